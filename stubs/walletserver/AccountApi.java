// Stands in for the wallet's server, which can't be had: the account endpoints - codes, login,
// register, passwords, profile, bindings, Google authenticator, KYC, receiving payment methods,
// acceptor state, idempotency tokens, device init and the remote config.
package walletserver;

import walletserver.WalletServer.Api;
import walletserver.WalletServer.ApiError;
import walletserver.WalletServer.Req;
import walletserver.State.Account;
import walletserver.State.Coin;
import walletserver.State.Identity;
import walletserver.State.PayWay;
import walletserver.State.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static walletserver.WalletServer.obj;

final class AccountApi {

    private AccountApi() {
    }

    /** The coin and amount an acceptor pledges for the senior level. */
    static final String PLEDGE_COIN = "USDT";
    static final BigDecimal PLEDGE_AMOUNT = new BigDecimal("1000");
    /** What an inviter earns when an invitee becomes an acceptor. */
    static final BigDecimal INVITE_REBATE = new BigDecimal("10");

    static void register(Map<String, Api> m, State st) {
        // ---- idempotency, device init, config
        m.put("idempotent/v1.0/fetchIdeToken", r -> obj("ideToken", st.newIdeToken() + ",60"));
        // the app's init call (ServerApi.getInit) keeps its path in a missing annotation; this is it
        m.put("system/v1.0/init", r -> obj("public_key", "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAAPAYSTANDIN",
                "token", State.md5(r.str("uniqueIdentification") + r.str("phoneModel") + st.nextId())));
        m.put("config/v1.0/fetchNewestConfig", r -> obj("host", st.baseUrl, "configVersion", "1"));

        // ---- codes
        m.put("msg/v1.0/sendVerifyCode", r -> sendVerifyCode(st, r));
        m.put("msg/v1.0/checkVerifyCode", r -> {
            st.checkCode(r.need("account"), r.need("verifyCode"));
            return obj("account", r.str("account"), "verifyCodeType", r.str("verifyCodeType"), "pass", true);
        });
        m.put("msg/v1.0/getNationalCodeList", r -> nationalCodes());

        // ---- login, register, passwords
        m.put("user/v1.0/verifyCodeLogin", r -> {
            String account = r.need("account");
            checkMobile(account);
            st.checkCode(account, r.need("verifyCode"));
            r.idempotent();
            User u = st.userByAccount(account);
            if (u == null) {
                u = st.createUser(State.normaliseAccount(account), "");
            }
            st.useCode(account);
            st.login(u, "MOBILE");
            return loginData(u);
        });
        m.put("user/v1.0/passwordLogin", r -> {
            String account = r.need("account");
            String password = r.need("password");
            r.idempotent();
            User u = st.userByAccount(account);
            if (u == null) {
                throw new ApiError(10102, "Account is not registered");
            }
            if (u.loginPassword == null) {
                throw new ApiError(10104, "No login password set, please log in with a code");
            }
            if (!u.loginPassword.equals(password)) {
                throw new ApiError(10103, "Wrong account or password");
            }
            st.login(u, r.has("loginType") ? r.str("loginType") : (account.contains("@") ? "EMAIL" : "MOBILE"));
            return loginData(u);
        });
        m.put("user/v1.0/emailRegister", r -> {
            String email = r.need("account");
            if (!email.contains("@")) {
                throw new ApiError(10001, "Not an email address");
            }
            String password = checkLoginPassword(r.need("password"));
            st.checkCode(email, r.need("verifyCode"));
            r.idempotent();
            if (st.userByAccount(email) != null) {
                throw new ApiError(10101, "Email is already registered");
            }
            User u = st.createUser("", email);
            u.loginPassword = password;
            st.useCode(email);
            st.login(u, "EMAIL");
            return loginData(u);
        });
        m.put("user/v1.0/resetLoginPassword", r -> {
            String account = r.need("account");
            String password = checkLoginPassword(r.need("password"));
            st.checkCode(account, r.need("verifyCode"));
            r.idempotent();
            User u = st.userByAccount(account);
            if (u == null) {
                throw new ApiError(10102, "Account is not registered");
            }
            u.loginPassword = password;
            st.useCode(account);
            return obj("userId", u.id, "hasSetLoginPassword", true);
        });
        m.put("user/v1.0/setLoginPassword", r -> {
            User u = r.user();
            String password = checkLoginPassword(r.need("password"));
            ownCode(st, r, u);
            r.idempotent();
            u.loginPassword = password;
            st.useCode(r.str("account"));
            return obj("userId", u.id, "hasSetLoginPassword", true);
        });
        m.put("user/v1.0/setPaymentPassword", r -> {
            User u = r.user();
            String pwd = r.need("paymentPassword");
            if (!pwd.matches("\\d{6}")) {
                throw new ApiError(10001, "The payment password is 6 digits");
            }
            ownCode(st, r, u);
            r.idempotent();
            u.paymentPassword = pwd;
            st.useCode(r.str("account"));
            return obj("userId", u.id, "hasSetPaymentPassword", true);
        });
        m.put("user/v1.0/getPaymentPassword", r -> {
            User u = r.user();
            st.checkPaymentPassword(u, r.str("paymentPassword"));
            return obj("password", u.paymentPassword);
        });
        m.put("user/v1.0/signOut", r -> {
            User u = st.userById(r.str("userId"));
            if (u != null && (r.str("access_token").isEmpty() || r.str("access_token").equals(u.accessToken))) {
                u.loggedIn = false;
                u.accessToken = "";
            }
            return obj("signOut", true);
        });
        m.put("user/v1.0/getUserInfo", r -> userInfo(r.user()));

        // ---- bindings
        m.put("user/v1.0/bindingIdentifier", r -> {
            User u = r.user();
            String account = State.normaliseAccount(r.need("account"));
            boolean mobile = "MOBILE".equalsIgnoreCase(r.str("bindingType")) || !account.contains("@");
            if (mobile) {
                checkMobile(account);
            }
            User other = st.userByAccount(account);
            if (other != null && other != u) {
                throw new ApiError(10101, "This account is bound to another user");
            }
            st.checkCode(account, r.need("verifyCode"));
            r.idempotent();
            if (mobile) {
                u.mobile = account;
            } else {
                u.email = account;
            }
            st.useCode(account);
            return bindData(u);
        });
        m.put("user/v1.0/unBindingIdentifier", r -> {
            User u = r.user();
            String account = State.normaliseAccount(r.need("account"));
            boolean mobile = "MOBILE".equalsIgnoreCase(r.str("unBindingType")) || !account.contains("@");
            if (!account.equals(mobile ? u.mobile : u.email)) {
                throw new ApiError(10102, "This account is not bound to you");
            }
            if ((mobile ? u.email : u.mobile).isEmpty()) {
                throw new ApiError(10105, "The last login way can't be unbound");
            }
            st.checkCode(account, r.need("verifyCode"));
            r.idempotent();
            if (mobile) {
                u.mobile = "";
            } else {
                u.email = "";
            }
            st.useCode(account);
            return bindData(u);
        });
        m.put("user/v1.0/modifyBindingIdentifier", r -> {
            User u = r.user();
            String account = State.normaliseAccount(r.need("modifyBindingAccount"));
            boolean mobile = "MOBILE".equalsIgnoreCase(r.str("modifyBindingType")) || !account.contains("@");
            String old = mobile ? u.mobile : u.email;
            if (old.isEmpty()) {
                throw new ApiError(10102, "Nothing bound to change");
            }
            if (mobile) {
                checkMobile(account);
            }
            User other = st.userByAccount(account);
            if (other != null && other != u) {
                throw new ApiError(10101, "This account is bound to another user");
            }
            st.checkCode(old, r.need("originVerifyCode"));
            st.checkCode(account, r.need("modifyBindingVerifyCode"));
            r.idempotent();
            if (mobile) {
                u.mobile = account;
            } else {
                u.email = account;
            }
            st.useCode(old);
            st.useCode(account);
            return bindData(u);
        });

        // ---- Google authenticator
        m.put("user/v1.0/getGoogleValidatorInfo", r -> {
            User u = r.user();
            if (u.googleSecret == null) {
                u.googleSecret = st.newGoogleSecret();
            }
            return googleData(st, u);
        });
        m.put("user/v1.0/changeGoogleValidatorOpenStatus", r -> {
            User u = r.user();
            if (u.googleSecret == null) {
                throw new ApiError(10001, "Get the Google key first");
            }
            if (!State.totpMatches(u.googleSecret, r.need("googleCode"))) {
                throw new ApiError(10203, "Wrong Google verification code");
            }
            if (r.has("verifyCode")) {
                String account = r.has("account") ? r.str("account") : (u.mobile.isEmpty() ? u.email : u.mobile);
                st.checkCode(account, r.str("verifyCode"));
                st.useCode(account);
            }
            r.idempotent();
            u.googleOn = !u.googleOn;
            if (!u.googleOn) {
                // a new key is made when it is turned on again
                u.googleSecret = null;
            }
            return obj("open", u.googleOn, "ucGoogleId", u.ucGoogleId, "nickName", u.nickName,
                    "secret", u.googleSecret == null ? "" : u.googleSecret, "url", "");
        });

        // ---- profile
        m.put("personal/v1.0/updateNickName", r -> {
            User u = r.user();
            String nick = r.need("nickName");
            if (nick.length() > 20) {
                throw new ApiError(10001, "Nickname is too long");
            }
            u.nickName = nick;
            return obj("nickName", u.nickName);
        });
        m.put("personal/v1.0/uploadAvatar", r -> {
            User u = r.user();
            u.avatar = st.saveImage(r.need("avatarBase64"), "avatar");
            return obj("symbol", u.avatar);
        });
        m.put("personal/v1.0/uploadImages", r -> {
            r.user();
            List<String> urls = new ArrayList<>();
            for (String img : r.list("imagesBase64")) {
                urls.add(st.saveImage(img, "upload"));
            }
            if (urls.isEmpty()) {
                throw new ApiError(10001, "missing parameter: imagesBase64");
            }
            return obj("url", urls.get(0), "urls", urls);
        });
        m.put("user/v1.0/contactUs", r -> {
            User u = r.user();
            String content = r.has("content") ? r.str("content") : r.need("appealContent");
            List<String> urls = new ArrayList<>();
            for (String img : r.list("images")) {
                urls.add(st.saveImage(img, "upload"));
            }
            Map<String, Object> msg = obj("id", st.nextId(), "userId", u.id, "content", content,
                    "images", urls, "createTime", System.currentTimeMillis());
            st.messages.add(msg);
            return msg;
        });

        // ---- KYC
        m.put("cert/v1.0/getIdentityDetail", r -> identityData(r.user()));
        m.put("cert/v1.0/getCertByMobileAndMail", r -> {
            User me = r.user();
            User u = r.has("account") ? st.userByAccount(r.str("account")) : me;
            if (u == null) {
                throw new ApiError(10102, "Account is not registered");
            }
            return obj("account", r.str("account"), "hasCert", u.certStatus() == 1,
                    "certType", u.identity == null ? 0 : u.identity.certType,
                    "reallyName", u.realName() == null ? "" : mask(u.realName()));
        });
        m.put("cert/v1.0/uploadIdentityCard", r -> {
            User u = r.user();
            String name = r.need("reallyName");
            String number = r.need("cardNumber");
            String front = st.saveImage(r.need("photoPositive"), "cert");
            String back = st.saveImage(r.need("photoBack"), "cert");
            r.idempotent();
            checkNotBoundElsewhere(st, u, number);
            Identity id = new Identity();
            id.certType = 0;
            id.reallyName = name;
            id.cardNumber = number;
            id.photoPositive = front;
            id.photoBack = back;
            id.identityCode = 2;
            u.identity = id;
            return obj("state", 0);
        });
        m.put("cert/v1.0/livingIdentity", r -> {
            User u = r.user();
            String live = st.saveImage(r.need("photoImg"), "cert");
            r.idempotent();
            Identity id = u.identity;
            if (id == null || id.certType != 0 || !id.cardNumber.equals(r.str("cardNumber"))
                    || !id.reallyName.equals(r.str("reallyName"))) {
                throw new ApiError(11010, "Identity details don't match the uploaded card");
            }
            id.photoLive = live;
            id.identityCode = 1;
            return identityData(u);
        });
        m.put("cert/v1.0/passportCert", r -> {
            User u = r.user();
            String name = r.need("reallyName");
            String number = r.need("cardNumber");
            String passport = st.saveImage(r.need("passportImg"), "cert");
            String live = st.saveImage(r.need("liveImg"), "cert");
            r.idempotent();
            checkNotBoundElsewhere(st, u, number);
            Identity id = new Identity();
            id.certType = 1;
            id.reallyName = name;
            id.cardNumber = number;
            id.photoPositive = passport;
            id.photoLive = live;
            id.identityCode = 2;
            u.identity = id;
            return obj("state", 0);
        });
        m.put("cert/v1.0/bindingRealName", r -> {
            User u = r.user();
            String account = r.need("account");
            User owner = st.userByAccount(account);
            if (owner == null) {
                throw new ApiError(10102, "Account is not registered");
            }
            if ("EMAIL".equalsIgnoreCase(r.str("identifierType"))) {
                if (owner.loginPassword == null || !owner.loginPassword.equals(r.str("passWord"))) {
                    throw new ApiError(10103, "Wrong account or password");
                }
            } else {
                st.checkCode(account, r.need("verifyCode"));
            }
            r.idempotent();
            Identity oid = owner.identity;
            if (oid == null || oid.identityCode != 1 || !oid.cardNumber.equals(r.str("cardNumber"))
                    || !oid.reallyName.equals(r.str("reallyName"))) {
                throw new ApiError(11010, "Identity details don't match that account");
            }
            Identity id = new Identity();
            id.certType = r.integer("certType", oid.certType);
            id.reallyName = oid.reallyName;
            id.cardNumber = oid.cardNumber;
            id.photoPositive = oid.photoPositive;
            id.photoBack = oid.photoBack;
            id.photoLive = oid.photoLive;
            id.identityCode = 1;
            u.identity = id;
            st.useCode(account);
            return obj("reallyName", id.reallyName, "identityCode", 1);
        });

        // ---- receiving payment methods
        m.put("pay/v2.0/getPayBindingList", r -> {
            User u = r.user();
            List<Object> out = new ArrayList<>();
            for (PayWay p : u.payWays) {
                out.add(payWayData(p));
            }
            return out;
        });
        m.put("pay/v2.0/bindPayMent", r -> {
            User u = r.user();
            String method = r.need("methodCode");
            if (!method.equals("0001") && !method.equals("0002") && !method.equals("0003")) {
                throw new ApiError(10001, "Unknown payment method: " + method);
            }
            if (!method.equals("0003") && !r.has("qrCode")) {
                throw new ApiError(10001, "missing parameter: qrCode");
            }
            if (u.certStatus() == 1 && !u.identity.reallyName.equals(r.str("reallyName"))) {
                throw new ApiError(11010, "The name must be your verified real name");
            }
            PayWay p = null;
            for (PayWay old : u.payWays) {
                if (old.methodCode.equals(method)) {
                    p = old;
                }
            }
            if (p == null) {
                p = new PayWay();
                p.paymentId = st.nextId();
                p.userId = u.id;
                p.methodCode = method;
                u.payWays.add(p);
            }
            p.account = r.need("account");
            p.bankBranch = r.str("bankBranch");
            p.qrCode = r.str("qrCode");
            p.reallyName = r.need("reallyName");
            return payWayData(p);
        });

        // ---- acceptor
        m.put("acceptor/v1.0/queryAcceptorStatus", r -> acceptorData(st, r.user()));
        m.put("acceptor/v1.0/acceptorEnterMortgage", r -> {
            User u = r.user();
            if (u.merchantReviewStatus != 0) {
                throw new ApiError(13002, "You are already an acceptor");
            }
            User inviter = st.userByInviteCode(r.need("invitationCode"));
            if (inviter == null || inviter == u || inviter.merchantReviewStatus != 2) {
                throw new ApiError(13002, "Invitation code not found");
            }
            int level = r.integer("isMortgage", 0) == 1 ? 1 : 0;
            if (level == 1) {
                pledge(st, u);
            }
            u.merchantReviewStatus = 2;
            u.merchantLevel = level;
            u.invitedBy = inviter.id;
            Account rebate = st.wallet(inviter, st.coinBySymbol(PLEDGE_COIN));
            rebate.balance = rebate.balance.add(INVITE_REBATE);
            State.Bill b = st.bill(inviter, rebate, 1, INVITE_REBATE, "0015");
            b.counterName = u.nickName;
            b.targets.add(u.maskedAccount());
            return obj("merchantReviewStatus", u.merchantReviewStatus, "merchantLevel", u.merchantLevel);
        });
        m.put("acceptor/v1.0/updateAcceptorLevel", r -> {
            User u = r.user();
            if (u.merchantReviewStatus != 2) {
                throw new ApiError(13002, "Apply as an acceptor first");
            }
            if (u.merchantLevel == 1) {
                throw new ApiError(13002, "Already at the senior level");
            }
            pledge(st, u);
            u.merchantLevel = 1;
            return obj("merchantReviewStatus", u.merchantReviewStatus, "merchantLevel", u.merchantLevel);
        });
        m.put("acceptor/v1.0/logoutAcceptorRefundMortgage", r -> {
            User u = r.user();
            if (u.merchantReviewStatus == 0) {
                throw new ApiError(13002, "You are not an acceptor");
            }
            if (st.inProgressTake(u) != null) {
                throw new ApiError(12006, "An OTC order is still in progress");
            }
            if (u.merchantPledge.signum() > 0) {
                Account a = st.wallet(u, st.coinBySymbol(PLEDGE_COIN));
                st.unfreeze(a, u.merchantPledge);
                st.bill(u, a, 1, u.merchantPledge, "0008");
                u.merchantPledge = BigDecimal.ZERO;
            }
            u.merchantReviewStatus = 0;
            u.merchantLevel = 0;
            return obj("merchantReviewStatus", 0);
        });
        m.put("acceptor/v1.0/queryAcceptorInviteList", r -> {
            User u = r.user();
            List<Object> list = new ArrayList<>();
            BigDecimal sum = BigDecimal.ZERO;
            for (User other : st.users.values()) {
                if (other.invitedBy != null && other.invitedBy == u.id) {
                    list.add(obj("nickName", other.nickName, "mobile", other.maskedAccount(),
                            "rebateAmount", State.num(INVITE_REBATE), "coinName", PLEDGE_COIN,
                            "createTime", System.currentTimeMillis()));
                    sum = sum.add(INVITE_REBATE);
                }
            }
            return obj("invitationCode", u.inviteCode, "inviteeNumber", list.size(),
                    "allRebateAmount", State.num(sum), "rebateCoinName", PLEDGE_COIN, "rebateDetailList", list);
        });
    }

    // -------------------------------------------------------------------------------------------

    private static Object sendVerifyCode(State st, Req r) throws ApiError {
        String account = State.normaliseAccount(r.need("account"));
        String type = r.str("verifyCodeType");
        if (account.contains("@")) {
            if (!account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new ApiError(10001, "Not an email address");
            }
        } else {
            checkMobile(account);
        }
        User u = st.userByAccount(account);
        if (type.equals("EMAIL_REGISTER") && u != null) {
            throw new ApiError(10101, "Email is already registered");
        }
        if (type.endsWith("RESET_LOGIN_PASSWORD") && u == null) {
            throw new ApiError(10102, "Account is not registered");
        }
        st.sendCode(account, type);
        return obj("account", account, "verifyCodeType", type, "expireSeconds", 900);
    }

    /** Mobile accounts are "idd-number", e.g. "86-13800000000". */
    private static void checkMobile(String account) throws ApiError {
        if (!account.matches("\\d{1,4}-\\d{5,15}")) {
            throw new ApiError(10001, "Mobile number must be written as idd-number");
        }
    }

    private static String checkLoginPassword(String p) throws ApiError {
        if (p.length() < 6 || p.length() > 20 || !p.matches("[A-Za-z0-9]+")) {
            throw new ApiError(10001, "The password is 6-20 letters and digits");
        }
        return p;
    }

    /** The code must have been sent to one of the user's own login ways. */
    private static void ownCode(State st, Req r, User u) throws ApiError {
        String account = State.normaliseAccount(r.need("account"));
        if (!account.equals(u.mobile) && !account.equals(u.email)) {
            throw new ApiError(10102, "This account is not bound to you");
        }
        st.checkCode(account, r.need("verifyCode"));
    }

    static Map<String, Object> loginData(User u) {
        return obj("userId", u.id, "accessToken", u.accessToken, "nickName", u.nickName, "avatar", u.avatar,
                "mobile", u.mobile, "email", u.email, "loginType", u.loginType,
                "hasSetPaymentPassword", u.paymentPassword != null, "hasSetLoginPassword", u.loginPassword != null,
                "hasSetGoogleAuth", u.googleOn);
    }

    static Map<String, Object> userInfo(User u) {
        Map<String, Object> m = loginData(u);
        m.put("hasSetCert", u.identity != null);
        m.put("hasCertStatus", u.certStatus());
        m.put("hasPaymentMethod", !u.payWays.isEmpty());
        m.put("isMerchant", u.merchantReviewStatus == 2 ? 1 : 0);
        m.put("invitationCode", u.inviteCode);
        return m;
    }

    private static Map<String, Object> bindData(User u) {
        return obj("userId", u.id, "mobile", u.mobile, "email", u.email,
                "iddCode", u.mobile.contains("-") ? u.mobile.substring(0, u.mobile.indexOf('-')) : "");
    }

    private static Map<String, Object> googleData(State st, User u) {
        String url = "otpauth://totp/" + u.nickName + "?secret=" + u.googleSecret;
        // "url" is a base64 PNG the app shows next to the key (a generated picture, not a real QR)
        String png = java.util.Base64.getEncoder().encodeToString(State.png(url));
        return obj("secret", u.googleSecret, "nickName", u.nickName, "ucGoogleId", u.ucGoogleId,
                "url", png, "open", u.googleOn);
    }

    static Map<String, Object> identityData(User u) {
        Identity id = u.identity;
        int code = u.certStatus();
        String[] msgs = {"Not certified", "Certified", "Under review", "Certification failed"};
        return obj("identityCode", code, "identityMsg", msgs[code],
                "reallyName", id == null ? "" : id.reallyName, "cardNumber", id == null ? "" : mask(id.cardNumber),
                "certType", id == null ? 0 : id.certType, "mateFlag", code == 1,
                "photoPositive", id == null ? "" : id.photoPositive, "photoBack", id == null ? "" : id.photoBack,
                "photoLive", id == null ? "" : id.photoLive, "remark", code == 3 ? "Photos are not clear" : "");
    }

    private static String mask(String s) {
        if (s.length() <= 2) {
            return s.substring(0, 1) + "*";
        }
        if (s.length() <= 8) {
            return s.charAt(0) + "***" + s.charAt(s.length() - 1);
        }
        return s.substring(0, 4) + "**********" + s.substring(s.length() - 4);
    }

    private static void checkNotBoundElsewhere(State st, User u, String number) throws ApiError {
        for (User other : st.users.values()) {
            if (other != u && other.identity != null && other.identity.identityCode == 1
                    && other.identity.cardNumber.equalsIgnoreCase(number)) {
                throw new ApiError(11009, "This identity is already bound to another account");
            }
        }
    }

    static Map<String, Object> payWayData(PayWay p) {
        return obj("paymentId", p.paymentId, "userId", p.userId, "methodCode", p.methodCode, "account", p.account,
                "bankBranch", p.bankBranch, "qrCode", p.qrCode, "reallyName", p.reallyName);
    }

    private static void pledge(State st, User u) throws ApiError {
        Account a = st.wallet(u, st.coinBySymbol(PLEDGE_COIN));
        if (a.balance.compareTo(PLEDGE_AMOUNT) < 0) {
            throw new ApiError(13001, "Insufficient " + PLEDGE_COIN + " for the acceptor pledge");
        }
        st.freeze(a, PLEDGE_AMOUNT);
        u.merchantPledge = u.merchantPledge.add(PLEDGE_AMOUNT);
        st.bill(u, a, 2, PLEDGE_AMOUNT, "0007");
    }

    static Map<String, Object> acceptorData(State st, User u) {
        Coin c = st.coinBySymbol(PLEDGE_COIN);
        return obj("merchantReviewStatus", u.merchantReviewStatus, "merchantLevel", u.merchantLevel,
                "mortgageCoinCode", c.code, "mortgageCoinName", c.symbol, "mortgageCoinIcon", st.baseUrl + "img/" + c.icon(),
                "mortgageAmount", State.num(PLEDGE_AMOUNT), "isShowOnHome", true,
                "invitationCode", u.inviteCode);
    }

    private static List<Object> nationalCodes() {
        String[][] rows = {
                {"CN", "86", "China", "zhongguo", "^1[3-9]\\d{9}$", "1"},
                {"HK", "852", "Hong Kong", "xianggang", "^[5-9]\\d{7}$", "1"},
                {"TW", "886", "Taiwan", "taiwan", "^9\\d{8}$", "0"},
                {"SG", "65", "Singapore", "xinjiapo", "^[89]\\d{7}$", "0"},
                {"JP", "81", "Japan", "riben", "^[789]0\\d{8}$", "0"},
                {"KR", "82", "Korea", "hanguo", "^1\\d{8,9}$", "0"},
                {"US", "1", "United States", "meiguo", "^\\d{10}$", "1"},
                {"GB", "44", "United Kingdom", "yingguo", "^7\\d{9}$", "0"}};
        List<Object> out = new ArrayList<>();
        for (String[] row : rows) {
            out.add(obj("nationalCode", row[0], "iddCode", row[1], "nationalName", row[2], "pinyin", row[3],
                    "mobileRegular", row[4], "commonFlag", Integer.parseInt(row[5])));
        }
        return out;
    }
}
