// Stands in for the wallet's server, which can't be had: the asset endpoints - coin list and
// balances, coin management, bills (order records), deposit addresses, transfers and withdrawals
// with their fees and quotas, payment codes, merchant payment orders, wealth products and pledges,
// wealth accounts, and the APT activity (subscription, releases, commissions).
package walletserver;

import walletserver.WalletServer.Api;
import walletserver.WalletServer.ApiError;
import walletserver.WalletServer.Req;
import walletserver.State.Account;
import walletserver.State.Bill;
import walletserver.State.Coin;
import walletserver.State.FeeTemplate;
import walletserver.State.Investment;
import walletserver.State.Pledge;
import walletserver.State.Product;
import walletserver.State.Quota;
import walletserver.State.Reward;
import walletserver.State.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static walletserver.WalletServer.obj;
import static walletserver.WalletServer.page;

final class AssetApi {

    private AssetApi() {
    }

    /**
     * The activity (APT subscription): USDT in, APT out at the two coins' prices (10% more with an
     * invitation code), one APS node per 1000 USDT, as ExchangeSetAmountAty previews them.
     */
    static final long ACTIVITY_ID = 1;
    static final long RELEASES_ID = 1;
    static final BigDecimal ACTIVITY_MIN = new BigDecimal("100");
    static final BigDecimal ACTIVITY_COMMISSION = new BigDecimal("0.1");
    static final BigDecimal ACTIVITY_INVITED = new BigDecimal("1.1");
    static final BigDecimal ACTIVITY_NODE = new BigDecimal("1000");

    static void register(Map<String, Api> m, State st) {
        // ---- coin list and management
        m.put("assets/v1.0/getUserRightsList", r -> {
            User u = r.user();
            List<Object> list = new ArrayList<>();
            BigDecimal rmb = BigDecimal.ZERO;
            for (Account a : shownAccounts(u)) {
                list.add(coinBean(st, a, false));
                rmb = rmb.add(a.balance.multiply(a.coin.priceCny));
            }
            BigDecimal usdt = rmb.divide(st.coinBySymbol("USDT").priceCny, 8, RoundingMode.DOWN);
            return obj("totalWalletAssets", State.num(usdt), "totalRMB", State.num(rmb.setScale(2, RoundingMode.DOWN)),
                    "urlPrefix", st.baseUrl + "img/", "activeList", "", "userWalletList", list);
        });
        m.put("currency/v1.0/currencySort", r -> {
            User u = r.user();
            int sort = 0;
            for (String id : r.need("accountIds").split(",")) {
                if (!id.trim().isEmpty()) {
                    st.ownAccount(u, id).sort = sort++;
                }
            }
            return obj("sorted", sort);
        });
        m.put("currency/v1.0/hiddenCurrency", r -> {
            User u = r.user();
            Account first = null;
            for (String id : r.need("accountIds").split(",")) {
                if (!id.trim().isEmpty()) {
                    Account a = st.ownAccount(u, id);
                    a.shown = false;
                    first = first == null ? a : first;
                }
            }
            return first == null ? obj() : coinBean(st, first, true);
        });
        m.put("currency/v1.0/getNotShownCurrency", r -> {
            User u = r.user();
            List<Object> out = new ArrayList<>();
            for (Coin c : st.coins.values()) {
                Account a = st.wallet(u, c);
                if (!a.shown) {
                    out.add(obj("code", c.code, "coinCode", c.code, "coinName", c.name, "symbol", c.symbol,
                            "icon", st.baseUrl + "img/" + c.icon(), "accountId", String.valueOf(a.id)));
                }
            }
            return out;
        });
        m.put("currency/v1.0/addCurrency", r -> {
            User u = r.user();
            Account a = st.wallet(u, st.coin(r.need("coinCode")));
            a.shown = true;
            a.sort = Integer.MAX_VALUE - 1000 + (int) (a.id % 1000);
            return coinBean(st, a, true);
        });

        // ---- bills
        m.put("order/v1.0/getOrderList", r -> orderList(st, r));
        m.put("order/v1.0/getOrderStatus", r -> {
            User u = r.user();
            List<Object> modes = new ArrayList<>();
            for (String[] md : State.MODES) {
                modes.add(obj("code", md[0], "title", md[1]));
            }
            List<Object> assets = new ArrayList<>();
            for (Account a : shownAccounts(u)) {
                assets.add(obj("code", a.coin.code, "title", a.coin.symbol));
            }
            List<Object> status = new ArrayList<>();
            for (String[] s : State.BILL_STATUS) {
                status.add(obj("code", s[0], "title", s[1]));
            }
            return obj("transactionMode", modes, "assets", assets, "status", status);
        });
        m.put("order/v1.0/getOrderDetails", r -> {
            User u = r.user();
            String code = r.need("billCode");
            for (Bill b : st.bills) {
                if (b.code.equals(code) && b.user == u) {
                    return billData(st, b);
                }
            }
            throw new ApiError(10303, "Order not found");
        });

        // ---- deposit, matching, transfer
        m.put("transaction/v1.0/getAddress", r -> {
            User u = r.user();
            Account a = st.ownAccount(u, r.need("accountId"));
            return obj("address", st.address(a, r.str("protocolType")), "protocolType", r.str("protocolType"),
                    "coinName", a.coin.symbol);
        });
        m.put("transaction/v1.0/matchAccount", r -> matchAccount(st, r));
        m.put("transaction/v1.0/getExchangeRate", r -> {
            r.user();
            Coin c = st.coin(r.need("symbol"));
            return obj("exchangeRate", State.num(c.priceCny), "symbol", c.symbol, "currency", "CNY");
        });
        m.put("transaction/v1.0/transfer", r -> transfer(st, r));
        m.put("transaction/v1.0/checkTransfer", r -> {
            User u = r.user();
            Coin c = st.coin(r.need("coinCode"));
            return obj("pass", resolve(st, r.need("targetAddress"), c) != u);
        });
        m.put("account/v1.0/getServiceCharge", r -> {
            User u = r.user();
            Coin c = st.coin(r.need("coinCode"));
            FeeTemplate t = st.feeTemplate(c, r.has("operateCode") ? r.str("operateCode") : "0002");
            return Collections.singletonList(feeTemplateData(st, u, t));
        });
        m.put("account/v1.0/getQuotaTemplate", r -> {
            User u = r.user();
            Coin c = st.coin(r.need("coinCode"));
            String op = r.has("operateCode") ? r.str("operateCode") : "0002";
            Quota q = st.quota(c, op);
            return obj("quotaTemplateId", q.id, "name", c.symbol + " " + State.modeTitle(op), "status", 1,
                    "singleMinQuota", State.num(q.singleMin), "singleQuota", State.num(q.single),
                    "dayQuota", State.num(q.day), "monthQuota", State.num(q.day.multiply(new BigDecimal(30))),
                    "yearQuota", State.num(q.day.multiply(new BigDecimal(365))), "createTime", "2020-01-01 00:00:00",
                    "usedToday", State.num(st.sentToday(u, c, op)));
        });
        m.put("account/v1.0/getValueCalculation", r -> {
            r.user();
            Coin c = st.coin(r.need("symbol"));
            BigDecimal balance = r.decimal("balance") == null ? BigDecimal.ZERO : r.decimal("balance");
            return obj("rmbSum", State.num(balance.multiply(c.priceCny).setScale(2, RoundingMode.DOWN)),
                    "symbol", c.symbol, "balance", State.num(balance));
        });
        m.put("account/v1.0/fetchPaymentCode", r -> {
            User u = r.user();
            StringBuilder sb = new StringBuilder("28");
            for (int i = 0; i < 16; i++) {
                sb.append(st.random.nextInt(10));
            }
            u.paymentCode = sb.toString();
            u.paymentCodeTime = System.currentTimeMillis();
            return obj("paymentCode", u.paymentCode, "expireSeconds", 60);
        });
        m.put("otcPayment/v1.0/verifyPaymentOrder", r -> verifyPaymentOrder(st, r));
        // "add money to a user account": the stand-in's way for a deposit to arrive
        m.put("rpc/order/v1.0/addAmountByUid", r -> {
            User u = r.has("mobile") ? st.userByAccount(r.str("mobile")) : st.userById(r.str("userId"));
            if (u == null) {
                throw new ApiError(10102, "Account is not registered");
            }
            Coin c = st.coin(r.need("coinId"));
            String billCode = st.credit(u.id, c.symbol, r.amount("amount").toPlainString());
            return obj("billCode", billCode, "balance", State.num(st.wallet(u, c).balance));
        });

        // ---- wealth
        m.put("wealth/v1.0/hotspotMiningByMortgageList", r -> {
            r.user();
            List<Object> out = new ArrayList<>();
            for (Product p : st.products) {
                if (p.hot) {
                    out.add(productData(st, p));
                }
            }
            return out;
        });
        m.put("wealth/v1.0/miningByMortgageAllList", r -> {
            r.user();
            List<Object> all = new ArrayList<>();
            for (Product p : st.products) {
                all.add(productData(st, p));
            }
            return page(all, r.pageNum(), r.pageSize()).get("records");
        });
        m.put("wealth/v1.0/getObtainingMortgage", r -> {
            User u = r.user();
            Product p = product(st, r.number("fiHoldProductId", -1));
            return obj("count", Math.max(0, p.ceiling - pledgeCount(st, u, p)));
        });
        m.put("wealth/v1.0/invitationCodeVerification", r -> {
            User u = r.user();
            User owner = st.userByInviteCode(r.need("invitationCode"));
            if (owner == null || owner == u) {
                throw new ApiError(14002, "Invitation code not found");
            }
            return obj("account", owner.maskedAccount(), "nickName", owner.nickName);
        });
        m.put("wealth/v1.0/miningByMortgage", r -> miningByMortgage(st, r));
        m.put("wealth/v1.0/fortuneProductList", r -> {
            User u = r.user();
            List<Object> all = new ArrayList<>();
            for (Product p : st.products) {
                if (pledgeCount(st, u, p) > 0) {
                    all.add(productData(st, p));
                }
            }
            return page(all, r.pageNum(), r.pageSize());
        });
        m.put("wealth/v1.0/mortgageRecord", r -> mortgageRecords(st, r, -1));
        m.put("wealth/v1.0/fortuneProductNodeList", r -> mortgageRecords(st, r, r.number("fiHoldProductId", -1)));
        m.put("wealth/v1.0/mortgageRecordDetails", r -> {
            User u = r.user();
            Pledge pl = null;
            for (Pledge p : st.pledges) {
                if (p.id == r.number("holdNodeId", -1) && p.user == u) {
                    pl = p;
                }
            }
            if (pl == null) {
                throw new ApiError(14001, "Pledge not found");
            }
            List<Object> subs = new ArrayList<>();
            for (Pledge p : st.pledges) {
                if (p.inviterPledgeId != null && p.inviterPledgeId == pl.id) {
                    BigDecimal commission = p.product.awardAmount.multiply(BigDecimal.valueOf(p.product.commissionRatio));
                    subs.add(obj("account", p.user.maskedAccount(), "source", "Direct invitation",
                            "commission", State.num(commission), "commissionCoinCode", p.product.award.code,
                            "commissionTime", p.createTime, "symbol", p.product.award.symbol,
                            "inviteCode", p.user.inviteCode, "supperInviteCode", u.inviteCode, "title", p.product.title,
                            "lowerLevelNumber", directInvites(st, p), "directInviteNumber", directInvites(st, p),
                            "awardAmount", State.num(p.product.awardAmount), "gradeCode", p.grade, "isReleased", "0"));
                }
            }
            return obj("recoverableNumber", subs.size(),
                    "supperInviteCode", pl.inviter == null ? "00000" : pl.inviter.inviteCode,
                    "list", page(subs, r.pageNum(), r.pageSize()));
        });
        m.put("wealth/v1.0/financialAccount", r -> {
            User u = r.user();
            st.wealth(u, st.coinBySymbol("USDT"));
            st.wealth(u, st.coinBySymbol("APT"));
            List<Object> out = new ArrayList<>();
            for (Account a : u.wealth.values()) {
                out.add(obj("accountAlias", a.coin.symbol + " wealth account", "accountId", a.id,
                        "balance", State.num(a.balance), "code", a.coin.code, "coinName", a.coin.name,
                        "icon", a.coin.icon(), "symbol", a.coin.symbol, "urlPrefix", st.baseUrl + "img/"));
            }
            return out;
        });
        m.put("wealth/v1.0/capitalTransfer", r -> {
            User u = r.user();
            Account from = st.ownAccount(u, r.need("accountId"));
            if (!from.isWealth) {
                throw new ApiError(10303, "Not a wealth account");
            }
            st.checkPaymentPassword(u, r.str("paymentPassword"));
            BigDecimal amount = r.amount("amount");
            Account to = r.has("toAccountId") ? st.ownAccount(u, r.str("toAccountId")) : st.wallet(u, from.coin);
            if (to.coin != from.coin) {
                throw new ApiError(10303, "Accounts hold different coins");
            }
            FeeTemplate t = st.feeTemplate(from.coin, "0060");
            st.debit(from, amount);
            BigDecimal arrive = amount.subtract(t.fee);
            to.balance = to.balance.add(arrive);
            Bill out = st.bill(u, from, 2, amount, "0016");
            out.fee = t.fee;
            out.targets.add(to.coin.symbol + " wallet");
            Bill in = st.bill(u, to, 1, arrive, "0060");
            in.targets.add(from.coin.symbol + " wealth account");
            in.interior = true;
            out.interior = true;
            return obj("billCode", out.code);
        });
        m.put("wealth/v1.0/freezingRecord", r -> {
            User u = r.user();
            List<Object> out = new ArrayList<>();
            for (Product p : st.products) {
                List<Object> rows = new ArrayList<>();
                for (Pledge pl : st.pledges) {
                    if (pl.user == u && pl.product == p) {
                        rows.add(obj("title", p.title, "symbol", p.hold.symbol, "inviteCode", u.inviteCode,
                                "pendingAmount", State.num(p.holdAmount), "unlockAmount", 0,
                                "unpendingSpeed", State.num(p.holdAmount.divide(new BigDecimal(p.releaseDuration), 8, RoundingMode.DOWN)),
                                "createTime", pl.createTime));
                    }
                }
                if (!rows.isEmpty()) {
                    out.add(obj("title", p.title, "fiHoldPendingRespDtos", rows));
                }
            }
            return out;
        });

        // ---- activity (APT subscription)
        m.put("system/activity/activeList", r -> {
            r.user();
            return Collections.singletonList(obj("activityId", ACTIVITY_ID, "title", "APT subscription",
                    "imgUrl", st.baseUrl + "img/activity/1.png", "activityUrlList", releases(st)));
        });
        m.put("rpc/activity/getActiveReleaseByActivityId", r -> {
            r.user();
            return releases(st);
        });
        m.put("system/activity/v1.0/verificationInvitationCode", r -> {
            User u = r.user();
            User owner = st.userByInviteCode(r.str("invitationCode"));
            // code 1: the code has an owner; 0: no owner (the subscription then goes on without one)
            if (owner == null || owner == u) {
                return obj("code", 0, "mobile", "");
            }
            return obj("code", 1, "mobile", owner.maskedAccount());
        });
        m.put("rpc/activity/getActiveInvestmentDetails", r -> activityDetails(st, r.user()));
        m.put("rpc/activity/activeInvestment", r -> {
            User u = r.user();
            BigDecimal amount = r.amount("amount");
            if (amount.compareTo(ACTIVITY_MIN) < 0) {
                throw new ApiError(10302, "The least amount is " + ACTIVITY_MIN.toPlainString() + " USDT");
            }
            User inviter = null;
            if (r.has("invitationCode")) {
                inviter = st.userByInviteCode(r.str("invitationCode"));
                if (inviter == null || inviter == u) {
                    throw new ApiError(14002, "Invitation code not found");
                }
            }
            Coin usdt = st.coinBySymbol("USDT");
            Coin apt = st.coinBySymbol("APT");
            Account pay = st.wallet(u, usdt);
            st.debit(pay, amount);
            st.bill(u, pay, 2, amount, "0009");
            Investment inv = new Investment();
            inv.id = st.nextId();
            inv.user = u;
            inv.amount = amount;
            inv.aptAmount = amount.multiply(aptPerUsdt(st, inviter != null)).setScale(8, RoundingMode.DOWN);
            inv.nodeNum = amount.divide(ACTIVITY_NODE, 8, RoundingMode.DOWN);
            inv.date = System.currentTimeMillis();
            st.investments.add(inv);
            reward(st, u, 1, apt, inv.aptAmount, "");
            if (inviter != null) {
                reward(st, inviter, 2, apt, inv.aptAmount.multiply(ACTIVITY_COMMISSION), u.maskedAccount());
            }
            return obj("investmentId", inv.id, "aptAmount", State.num(inv.aptAmount));
        });
        m.put("rpc/activity/v1.0/getAPTinvitationList", r -> {
            User u = r.user();
            List<Object> rows = new ArrayList<>();
            for (Reward w : st.rewards) {
                if (w.user == u && w.kind == 2) {
                    rows.add(obj("baCoinName", w.coin.symbol, "commission", State.num(w.amount), "mobile", w.fromMobile,
                            "insertTime", w.time));
                }
            }
            return page(rows, r.pageNum(), r.pageSize());
        });
        m.put("rpc/activity/v1.0/getAptMerchantNode", r -> {
            User u = r.user();
            List<Object> rows = new ArrayList<>();
            if (u.merchantReviewStatus == 2) {
                for (Investment inv : st.investments) {
                    if (inv.user == u) {
                        rows.add(obj("insertTime", inv.date, "nodeNum", State.num(inv.nodeNum), "node_name", "APS",
                                "merchantGiftFee", State.num(inv.aptAmount.multiply(new BigDecimal("0.05"))),
                                "merchantGiftFee_name", "APT"));
                    }
                }
            }
            return page(rows, r.pageNum(), r.pageSize());
        });
        m.put("rpc/activity/v1.0/getRecordBonusStatus", r -> {
            User u = r.user();
            int kind = "2".equals(r.str("recordStatus")) ? 2 : 1;
            List<Object> rows = new ArrayList<>();
            BigDecimal released = BigDecimal.ZERO;
            for (int i = st.rewards.size() - 1; i >= 0; i--) {
                Reward w = st.rewards.get(i);
                if (w.user == u && w.kind == kind) {
                    // release rows (APSChangeRecordAdapter) read milliseconds, bonus rows (APSChangeProfitAdapter) seconds
                    rows.add(obj("baCoinName", w.coin.symbol, "amount", State.num(w.amount),
                            "insertTime", kind == 2 ? w.time / 1000 : w.time));
                }
                if (w.user == u && w.kind == 1) {
                    released = released.add(w.amount);
                }
            }
            BigDecimal nodes = BigDecimal.ZERO;
            BigDecimal apt = BigDecimal.ZERO;
            for (Investment inv : st.investments) {
                if (inv.user == u) {
                    nodes = nodes.add(inv.nodeNum);
                    apt = apt.add(inv.aptAmount);
                }
            }
            return obj("releaseRate", releaseRates(), "releaseLevel", releaseLevel(nodes),
                    "apsNodeNum", State.num(nodes), "merchantNodeNum", u.merchantReviewStatus == 2 ? State.num(nodes) : 0,
                    "releaseAmountSum", State.num(apt), "alreadyReleaseAmount", State.num(released),
                    "merchantGiftFee", u.merchantReviewStatus == 2 ? State.num(apt.multiply(new BigDecimal("0.05"))) : 0,
                    "list", page(rows, r.pageNum(), r.pageSize()));
        });
    }

    // -------------------------------------------------------------------------------------------
    // coins and bills

    static List<Account> shownAccounts(User u) {
        List<Account> list = new ArrayList<>();
        for (Account a : u.wallet.values()) {
            if (a.shown) {
                list.add(a);
            }
        }
        list.sort((x, y) -> Integer.compare(x.sort, y.sort));
        return list;
    }

    /** CoinBean: icon is relative to urlPrefix in the list, a full URL elsewhere. */
    static Map<String, Object> coinBean(State st, Account a, boolean fullIcon) {
        return obj("accountId", String.valueOf(a.id), "balance", State.num(a.balance), "frozen", State.num(a.frozen),
                "symbol", a.coin.symbol, "coinName", a.coin.name, "icon", (fullIcon ? st.baseUrl + "img/" : "") + a.coin.icon(),
                "code", a.coin.code);
    }

    static Map<String, Object> billData(State st, Bill b) {
        Map<String, Object> m = obj("billCode", b.code, "code", b.code, "userId", b.user.id,
                "accountId", b.account.id, "accountType", b.account.isWealth ? 2 : 1,
                "coinCode", b.account.coin.code, "coinName", b.account.coin.symbol, "symbol", b.account.coin.symbol,
                "icon", st.baseUrl + "img/" + b.account.coin.icon(),
                "amount", State.num(b.amount), "fee", State.scale8(b.fee).toPlainString(), "feeCoinName", b.feeCoin,
                "tradingDirection", b.direction, "transactionMode", b.mode, "transactionModeName", State.modeTitle(b.mode),
                "billStatus", b.status, "billStatusName", b.status == 3 ? "Success" : b.status == 4 ? "Failed" : "Pending",
                "createTime", b.createTime, "targetAddress", b.targets.isEmpty() ? Collections.singletonList("") : b.targets,
                "isInterior", b.interior, "interior", b.interior, "avatar", b.counterAvatar, "remark", b.remark);
        if (b.counterName != null) {
            m.put("reallyName", b.counterName);
        }
        return m;
    }

    private static Object orderList(State st, Req r) throws ApiError {
        User u = r.user();
        int accountType = r.integer("accountType", 0);
        // coins (assets) and states come as comma lists, as the way filter does
        List<String> assets = Arrays.asList(r.str("assets").split(" *, *"));
        List<String> states = Arrays.asList(r.str("status").split(" *, *"));
        List<String> modes = new ArrayList<>();
        for (String md : r.str("transactionMode").split(",")) {
            if (!State.modeTitle(md.trim()).equals(md.trim())) {
                modes.add(md.trim());
            }
        }
        long begin = time(r.str("beginTime"), false);
        long end = time(r.str("endTime"), true);
        List<Object> rows = new ArrayList<>();
        for (int i = st.bills.size() - 1; i >= 0; i--) {
            Bill b = st.bills.get(i);
            if (b.user != u || b.account.isWealth != (accountType == 2)) {
                continue;
            }
            if (r.has("assets") && !assets.contains(String.valueOf(b.account.id)) && !assets.contains(b.account.coin.code)
                    && assets.stream().noneMatch(b.account.coin.symbol::equalsIgnoreCase)) {
                continue;
            }
            if (!modes.isEmpty() && !modes.contains(b.mode)) {
                continue;
            }
            if ((begin > 0 && b.createTime < begin) || (end > 0 && b.createTime > end)
                    || (r.has("status") && !states.contains(String.valueOf(b.status)))) {
                continue;
            }
            rows.add(billData(st, b));
        }
        return page(rows, r.pageNum(), r.pageSize());
    }

    /** Milliseconds, seconds, "yyyy-MM-dd[ HH:mm[:ss]]" or "yyyy-MM"; 0 when absent or unreadable. */
    private static long time(String s, boolean endOfRange) {
        if (s.isEmpty()) {
            return 0;
        }
        if (s.matches("\\d{9,13}")) {
            long v = Long.parseLong(s);
            return v < 100000000000L ? v * 1000 : v;
        }
        String[][] formats = {{"yyyy-MM-dd HH:mm:ss", "999"}, {"yyyy-MM-dd HH:mm", "59999"},
                {"yyyy-MM-dd", "86399999"}, {"yyyy-MM", "0"}, {"yyyy.MM.dd", "86399999"}, {"yyyy/MM/dd", "86399999"}};
        for (String[] f : formats) {
            try {
                SimpleDateFormat fmt = new SimpleDateFormat(f[0], Locale.ROOT);
                fmt.setLenient(false);
                long t = fmt.parse(s).getTime();
                if (endOfRange) {
                    if (f[0].equals("yyyy-MM")) {
                        java.util.Calendar c = java.util.Calendar.getInstance();
                        c.setTimeInMillis(t);
                        c.add(java.util.Calendar.MONTH, 1);
                        return c.getTimeInMillis() - 1;
                    }
                    return t + Long.parseLong(f[1]);
                }
                return t;
            } catch (ParseException e) {
                // try the next format
            }
        }
        return 0;
    }

    // -------------------------------------------------------------------------------------------
    // transfers

    /** A user by id or deposit address, or null for an outside address. */
    private static User resolve(State st, String target, Coin c) {
        if (target.matches("\\d{5,9}")) {
            User u = st.userById(target);
            if (u != null) {
                return u;
            }
        }
        Account a = st.addressBook.get(target.toLowerCase(Locale.ROOT));
        return a == null ? null : a.owner;
    }

    private static boolean validAddress(Coin c, String a, String protocol) {
        boolean eth = a.matches("0x[0-9a-fA-F]{40}");
        boolean btc = a.matches("[13][1-9A-HJ-NP-Za-km-z]{25,34}") || a.matches("bc1[0-9a-z]{8,87}");
        switch (c.symbol) {
            case "ETH":
            case "APT":
                return eth;
            case "BTC":
                return btc;
            case "USDT":
                return "ERC20".equalsIgnoreCase(protocol) ? eth : (eth || btc);
            case "EOS":
                return a.matches("[a-z1-5.]{1,12}(_[A-Za-z0-9]+)?");
            default:
                return !a.isEmpty();
        }
    }

    private static Object matchAccount(State st, Req r) throws ApiError {
        User me = r.user();
        String target = r.need("targetAddress");
        Coin coin = r.has("symbol") ? st.coin(r.str("symbol")) : null;
        List<Object> out = new ArrayList<>();
        if (target.length() < 23) {
            User u = st.userByAccount(target);
            if (u == null && target.matches("[a-z1-5.]{1,12}(_[A-Za-z0-9]+)?") && st.addressBook.containsKey(target)) {
                u = st.addressBook.get(target).owner;
            }
            if (u == null) {
                throw new ApiError(10304, "User not found");
            }
            if (u == me) {
                throw new ApiError(10304, "You can't transfer to yourself");
            }
            Coin c = coin != null ? coin : st.coinBySymbol("USDT");
            out.add(matchData(u, "", c));
            return out;
        }
        Account a = st.addressBook.get(target.toLowerCase(Locale.ROOT));
        if (a != null) {
            if (a.owner == me) {
                throw new ApiError(10304, "You can't transfer to yourself");
            }
            out.add(matchData(a.owner, target, a.coin));
            return out;
        }
        Coin c = coin;
        if (c == null) {
            c = target.startsWith("0x") ? st.coinBySymbol("ETH") : st.coinBySymbol("BTC");
        }
        if (!validAddress(c, target, "") && !validAddress(st.coinBySymbol("USDT"), target, "")) {
            throw new ApiError(10304, "Invalid address");
        }
        // an outside address has no account or nickname: the pay form then shows the address
        out.add(obj("toUserId", 0, "address", target, "innerStatus", 0, "identityCode", 0,
                "reallyName", "", "coinCode", c.code, "avatar", ""));
        return out;
    }

    private static Map<String, Object> matchData(User u, String address, Coin c) {
        Map<String, Object> m = obj("toUserId", u.id, "account", u.maskedAccount(), "address", address,
                "innerStatus", 1, "identityCode", u.certStatus(), "nikeName", u.nickName, "coinCode", c.code,
                "avatar", u.avatar);
        m.put("reallyName", u.realName() == null ? "" : u.realName());
        return m;
    }

    private static Object transfer(State st, Req r) throws ApiError {
        User u = r.user();
        Coin coin = st.coin(r.need("coinCode"));
        BigDecimal amount = r.amount("operateAmount");
        String target = r.need("targetAddress");
        String protocol = r.str("protocolType");
        r.idempotent();
        st.checkPaymentPassword(u, r.str("paymentPassword"));
        FeeTemplate chosen = st.feeTemplateById(r.integer("feeTemplateId", 0));
        User to = resolve(st, target, coin);
        if (to == u) {
            throw new ApiError(10304, "You can't transfer to yourself");
        }
        String op;
        if (to != null) {
            op = chosen != null && chosen.operateCode.equals("0046") ? "0046" : "0004";
        } else {
            if (!validAddress(coin, target, protocol)) {
                throw new ApiError(10304, "Invalid address");
            }
            op = coin.symbol.equals("USDT") && ("ERC20".equalsIgnoreCase(protocol) || target.startsWith("0x")) ? "0092" : "0002";
        }
        FeeTemplate fee = chosen != null && chosen.operateCode.equals(op) ? chosen : st.feeTemplate(coin, op);
        Quota q = st.quota(coin, op);
        if (q.singleMin.signum() > 0 && amount.compareTo(q.singleMin) < 0) {
            throw new ApiError(10302, "Below the least amount of " + q.singleMin.toPlainString() + " " + coin.symbol);
        }
        if (q.single.signum() > 0 && amount.compareTo(q.single) > 0) {
            throw new ApiError(10302, "Above the most amount of " + q.single.toPlainString() + " " + coin.symbol);
        }
        if (q.day.signum() > 0 && st.sentToday(u, coin, op).add(amount).compareTo(q.day) > 0) {
            throw new ApiError(10302, "Above today's limit of " + q.day.toPlainString() + " " + coin.symbol);
        }
        Account from = st.wallet(u, coin);
        Account feeFrom = st.wallet(u, fee.coin);
        BigDecimal need = fee.coin == coin ? amount.add(fee.fee) : amount;
        if (from.balance.compareTo(need) < 0 || feeFrom.balance.compareTo(fee.coin == coin ? need : fee.fee) < 0) {
            throw new ApiError(10301, "Insufficient balance");
        }
        st.debit(from, amount);
        st.debit(feeFrom, fee.fee);
        Bill out = st.bill(u, from, 2, amount, op);
        out.fee = fee.fee;
        out.feeCoin = fee.coin.symbol;
        out.remark = r.str("userBillCode");
        if (to != null) {
            Account in = st.wallet(to, coin);
            in.balance = in.balance.add(amount);
            out.interior = true;
            out.targets.add(to.maskedAccount());
            out.counterName = to.realName() != null ? to.realName() : to.nickName;
            out.counterAvatar = to.avatar;
            Bill got = st.bill(to, in, 1, amount, op);
            got.interior = true;
            got.targets.add(u.maskedAccount());
            got.counterName = u.realName() != null ? u.realName() : u.nickName;
            got.counterAvatar = u.avatar;
            got.remark = out.remark;
        } else {
            out.targets.add(target);
            out.targets.add("txid: 0x" + State.md5(out.code + target) + State.md5(target).substring(0, 32));
        }
        return obj("billCode", out.code, "balance", State.num(from.balance));
    }

    static Map<String, Object> feeTemplateData(State st, User u, FeeTemplate t) {
        return obj("feeTemplateId", t.id, "name", t.coin.symbol + " " + State.modeTitle(t.operateCode), "type", 0,
                "discount", 100, "coinCode", t.coin.code, "symbol", t.coin.symbol,
                "commissionMax", State.num(t.fee), "commissionMin", State.num(t.fee),
                "feeSections", Collections.singletonList(obj("price", 0, "feeRate", State.num(t.fee))),
                "blance", State.num(st.wallet(u, t.coin).balance), "exchangeRate", State.num(t.coin.priceCny),
                "effectiveDecimalDigits", 8);
    }

    private static Object verifyPaymentOrder(State st, Req r) throws ApiError {
        User u = r.user();
        User merchant = null;
        for (User m : st.users.values()) {
            // the app writes '+' in merchantId as "%2B" (MiniProgramAty, WebViewPayAty)
            if (r.need("merchantId").replace("%2B", "+").equals(m.merchantId)) {
                merchant = m;
            }
        }
        if (merchant == null) {
            throw new ApiError(15001, "Merchant not found");
        }
        if (merchant == u) {
            throw new ApiError(10304, "You can't pay yourself");
        }
        Coin c = st.coin(r.need("coinName"));
        BigDecimal money = r.amount("orderAmount");
        BigDecimal coinNum = money.divide(c.priceCny, 8, RoundingMode.UP);
        Account a = st.wallet(u, c);
        return obj("supportCoinPay", true, "supportOtcPay", true, "avatar", merchant.avatar, "coinCode", c.code,
                "merchantNickName", merchant.nickName, "merchantUserId", merchant.id, "coinCodeName", c.symbol,
                "coinNum", State.scale8(coinNum).toPlainString(), "merchantOrderCode", r.need("merchantOrderCode"),
                "otcCoinCode", c.otcCoinCode, "accountId", a.id, "coinSymbol", c.symbol,
                "orderAmount", State.num(money), "currencyName", r.has("currencyName") ? r.str("currencyName") : "CNY");
    }

    // -------------------------------------------------------------------------------------------
    // wealth

    private static Product product(State st, long id) throws ApiError {
        for (Product p : st.products) {
            if (p.id == id) {
                return p;
            }
        }
        throw new ApiError(14001, "Product not found");
    }

    private static int pledgeCount(State st, User u, Product p) {
        int n = 0;
        for (Pledge pl : st.pledges) {
            if (pl.user == u && pl.product == p) {
                n++;
            }
        }
        return n;
    }

    private static int directInvites(State st, Pledge pl) {
        int n = 0;
        for (Pledge p : st.pledges) {
            if (p.inviterPledgeId != null && p.inviterPledgeId == pl.id) {
                n++;
            }
        }
        return n;
    }

    static Map<String, Object> productData(State st, Product p) {
        return obj("holdProductId", p.id, "fiProductId", p.id, "title", p.title, "icon", "product/" + p.id + ".png",
                "urlPrefix", st.baseUrl + "img/", "totalNodes", p.totalNodes, "remainNodes", p.remainNodes,
                "holdBaCoinCode", p.hold.code, "holdCoinSymbol", p.hold.symbol, "holdAmount", State.num(p.holdAmount),
                "holdCoinIcon", p.hold.icon(), "releaseNeedNode", 1, "releaseDuration", p.releaseDuration,
                "aloneReleaseDuration", p.releaseDuration * 2, "awardBaCoinCode", p.award.code,
                "awardCoinSymbol", p.award.symbol, "awardCoinIcon", p.award.icon(), "awardAmount", State.num(p.awardAmount),
                "awardSpeed", State.num(p.awardSpeed), "startTime", p.startTime, "endTime", p.endTime, "status", p.status,
                "investmentCeiling", p.ceiling, "tags", p.tags, "seniorCommissionRatio", p.commissionRatio);
    }

    private static Object miningByMortgage(State st, Req r) throws ApiError {
        User u = r.user();
        Product p = product(st, r.number("baFiHoldProductId", -1));
        st.checkPaymentPassword(u, r.str("paymentPassword"));
        if (p.status != 0 || p.remainNodes <= 0) {
            throw new ApiError(14001, "This product is not open or is sold out");
        }
        if (pledgeCount(st, u, p) >= p.ceiling) {
            throw new ApiError(14001, "No pledges left for you on this product");
        }
        User inviter = st.userByInviteCode(r.need("invitationCode"));
        // a pledge on one's own (isAlone 1) names the user's own code and has no inviter
        boolean alone = r.integer("isAlone", 0) == 1 && inviter == u;
        if (inviter == null || (inviter == u && !alone)) {
            throw new ApiError(14002, "Invitation code not found");
        }
        if (alone) {
            inviter = null;
        }
        Account hold = st.wallet(u, p.hold);
        st.freeze(hold, p.holdAmount);
        Bill b = st.bill(u, hold, 2, p.holdAmount, "0013");
        b.targets.add(p.title);
        p.remainNodes--;
        Pledge pl = new Pledge();
        pl.id = st.nextId();
        pl.user = u;
        pl.product = p;
        pl.inviter = inviter;
        pl.isAlone = r.integer("isAlone", 0);
        pl.billCode = b.code;
        pl.createTime = System.currentTimeMillis();
        for (Pledge other : st.pledges) {
            if (other.user == inviter && other.product == p) {
                pl.inviterPledgeId = other.id;
            }
        }
        st.pledges.add(pl);
        if (pl.inviterPledgeId != null) {
            for (Pledge other : st.pledges) {
                if (other.id == pl.inviterPledgeId) {
                    int n = directInvites(st, other);
                    other.grade = n >= 5 ? "0004" : n >= 3 ? "0003" : "0002";
                }
            }
        }
        // the mining award and the inviter's commission go to the wealth accounts
        Account award = st.wealth(u, p.award);
        award.balance = award.balance.add(p.awardAmount);
        st.bill(u, award, 1, p.awardAmount, "0014").targets.add(p.title);
        if (inviter != null) {
            BigDecimal commission = p.awardAmount.multiply(BigDecimal.valueOf(p.commissionRatio));
            Account ia = st.wealth(inviter, p.award);
            ia.balance = ia.balance.add(commission);
            st.bill(inviter, ia, 1, commission, "0015").targets.add(u.maskedAccount());
        }
        return obj("holdNodeId", pl.id, "billCode", b.code);
    }

    private static Object mortgageRecords(State st, Req r, long productId) throws ApiError {
        User u = r.user();
        List<Object> rows = new ArrayList<>();
        for (int i = st.pledges.size() - 1; i >= 0; i--) {
            Pledge pl = st.pledges.get(i);
            if (pl.user != u || (productId > 0 && pl.product.id != productId)) {
                continue;
            }
            Product p = pl.product;
            int n = directInvites(st, pl);
            rows.add(obj("holdNodeId", pl.id, "holdProductId", p.id, "inviteFiHoldNodeId",
                    pl.inviterPledgeId == null ? 0 : pl.inviterPledgeId, "title", p.title, "createTime", pl.createTime,
                    "holdAmount", State.num(p.holdAmount), "holdBaCoinCode", p.hold.code, "holdCoinSymbol", p.hold.symbol,
                    "holdCoinIcon", p.hold.icon(), "awardAmount", State.num(p.awardAmount), "awardBaCoinCode", p.award.code,
                    "awardCoinSymbol", p.award.symbol, "awardCoinIcon", p.award.icon(), "awardSpeed", State.num(p.awardSpeed),
                    "urlPrefix", st.baseUrl + "img/", "baFiHoldGradeCode", pl.grade, "setupBaFiHoldGradeCode", "0001",
                    "coBillCode", pl.billCode, "coAccountId", st.wallet(u, p.hold).id, "coAccountPendingId", pl.id,
                    "directInviteNumber", n, "lowerLevelNumber", n, "inviteCode", u.inviteCode, "isAlone", pl.isAlone,
                    "isReleased", 0, "releaseFiHoldNodeIds", "", "releaseTime", pl.createTime + p.releaseDuration * 86400_000L,
                    "returnAmount", 0, "sameLevelReturnAmount", 0, "lockReleaseAmount", State.num(p.holdAmount),
                    "status", 1, "ucUserId", u.id));
        }
        return page(rows, r.pageNum(), r.pageSize());
    }

    // -------------------------------------------------------------------------------------------
    // activity

    private static List<Object> releases(State st) {
        return Collections.singletonList(obj("releasesId", RELEASES_ID, "releasesName", "APT release plan",
                "url", "activity/release.png", "urlPrefix", st.baseUrl + "img/", "isOpen", 1));
    }

    private static List<Object> releaseRates() {
        return Arrays.asList(obj("leve", 1, "minNum", 0, "maxNum", 10, "releaseRate", 0.5),
                obj("leve", 2, "minNum", 10, "maxNum", 50, "releaseRate", 0.8),
                obj("leve", 3, "minNum", 50, "maxNum", 1000000, "releaseRate", 1.0));
    }

    private static int releaseLevel(BigDecimal nodes) {
        return nodes.compareTo(new BigDecimal(50)) >= 0 ? 3 : nodes.compareTo(BigDecimal.TEN) >= 0 ? 2 : 1;
    }

    private static void reward(State st, User u, int kind, Coin c, BigDecimal amount, String from) {
        Reward w = new Reward();
        w.user = u;
        w.kind = kind;
        w.coin = c;
        w.amount = amount;
        w.time = System.currentTimeMillis();
        w.fromMobile = from;
        st.rewards.add(w);
        Account a = st.wallet(u, c);
        a.balance = a.balance.add(amount);
        st.bill(u, a, 1, amount, kind == 1 ? "0010" : "0015").targets.add("APT subscription");
    }

    private static Object activityDetails(State st, User u) {
        Coin usdt = st.coinBySymbol("USDT");
        BigDecimal sum = BigDecimal.ZERO, apt = BigDecimal.ZERO, nodes = BigDecimal.ZERO;
        List<Object> array = new ArrayList<>();
        for (Investment inv : st.investments) {
            if (inv.user == u) {
                sum = sum.add(inv.amount);
                apt = apt.add(inv.aptAmount);
                nodes = nodes.add(inv.nodeNum);
                array.add(obj("date", inv.date, "amount", State.num(inv.amount), "nodeNum", State.num(inv.nodeNum),
                        "aptAmount", State.num(inv.aptAmount)));
            }
        }
        BigDecimal direct = BigDecimal.ZERO;
        for (Reward w : st.rewards) {
            if (w.user == u && w.kind == 2) {
                direct = direct.add(w.amount);
            }
        }
        int level = releaseLevel(nodes);
        return obj("urlPrefix", st.baseUrl + "img/", "state", 0, "baCoidId", Integer.parseInt(usdt.code),
                "baCoinImg", usdt.icon(), "baCoinName", usdt.symbol, "startAmount", State.num(ACTIVITY_MIN),
                "invitationCode", u.inviteCode, "level", level, "releaseLevel", level, "releaseRate", releaseRates(),
                "amountSum", State.num(sum), "releaseAmountSum", State.num(apt), "alreadyReleaseAmountSum", State.num(apt),
                "directAmountSum", State.num(direct), "indirectAmountSum", 0, "inCommissionRate", 10,
                "reCommissionRate", 0.1, "invitationProportion", State.num(aptPerUsdt(st, true)),
                "proportion", State.num(aptPerUsdt(st, false)),
                "investmentArray", array, "apsNodeName", "APS node", "apsNode", State.scale8(nodes).toPlainString(),
                "apsNoRatio", BigDecimal.ONE.divide(ACTIVITY_NODE).toPlainString(), "aptName", "APT");
    }

    /** The activity's exchange rate: APT for one USDT, with or without an invitation code. */
    private static BigDecimal aptPerUsdt(State st, boolean invited) {
        BigDecimal rate = st.coinBySymbol("USDT").priceCny.divide(st.coinBySymbol("APT").priceCny, 8, RoundingMode.DOWN);
        return invited ? rate.multiply(ACTIVITY_INVITED) : rate;
    }
}
