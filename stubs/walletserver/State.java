// Stands in for the wallet's server, which can't be had: the in-memory state of the replacement
// server (users, login ways, codes, sessions, tokens, coins and balances, bills, OTC adverts and
// orders, wealth products and pledges, content) with the few operations the endpoints share.
// Seeded at start with coins, content, two demo users and two OTC merchants (see seed()).
package walletserver;

import walletserver.WalletServer.ApiError;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static walletserver.WalletServer.obj;

public class State {

    public final String baseUrl;
    final Random random = new Random();

    private long nextUserId = 10001;
    private long nextAccountId = 1001;
    private long nextId = 1;

    final Map<String, Coin> coins = new LinkedHashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Account> accounts = new HashMap<>();
    final Map<String, Account> addressBook = new HashMap<>();
    final List<Bill> bills = new ArrayList<>();
    final Map<String, SentCode> codes = new HashMap<>();
    final Map<String, Boolean> ideTokens = new HashMap<>();
    final List<FeeTemplate> feeTemplates = new ArrayList<>();
    final Map<String, Quota> quotas = new HashMap<>();
    final Map<String, Make> makes = new LinkedHashMap<>();
    final Map<String, Take> takes = new LinkedHashMap<>();
    final List<Product> products = new ArrayList<>();
    final List<Pledge> pledges = new ArrayList<>();
    final List<Investment> investments = new ArrayList<>();
    final List<Reward> rewards = new ArrayList<>();
    final List<Article> articles = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<AppItem> apps = new ArrayList<>();
    final List<String> appGroups = new ArrayList<>();
    final List<Map<String, Object>> messages = new ArrayList<>();
    final Map<String, FileData> files = new HashMap<>();

    // version info served at update/update.json (see setLatestVersion / setServerNotice)
    int versionTag = 1;
    boolean forceUpdate = false;
    String versionDescription = "Bug fixes.";
    int serverState = 0;
    String serverMessage = "";

    State(String baseUrl) {
        this.baseUrl = baseUrl;
        seed();
    }

    // =========================================================================================
    // model

    static class Coin {
        String code;
        String symbol;
        String name;
        BigDecimal priceCny;
        String otcCoinCode;
        boolean shownByDefault;

        String icon() {
            return "coin/" + symbol + ".png";
        }
    }

    static class Identity {
        int certType;          // 0 ID card, 1 passport
        String reallyName = "";
        String cardNumber = "";
        String photoPositive = "";
        String photoBack = "";
        String photoLive = "";
        int identityCode;      // 0 none, 1 certified, 2 under review, 3 failed
    }

    static class PayWay {
        long paymentId;
        long userId;
        String methodCode;     // 0001 Alipay, 0002 WeChat, 0003 bank
        String account = "";
        String bankBranch = "";
        String qrCode = "";
        String reallyName = "";
    }

    static class User {
        long id;
        String mobile = "";    // "idd-number"
        String email = "";
        String nickName = "";
        String avatar = "";
        String loginPassword;
        String paymentPassword;
        boolean loggedIn;
        String accessToken = "";
        String loginType = "";
        String googleSecret;
        boolean googleOn;
        int ucGoogleId;
        Identity identity;
        final List<PayWay> payWays = new ArrayList<>();
        String inviteCode;
        Long invitedBy;
        // acceptor
        int merchantReviewStatus;   // 0 none, 1 under review, 2 approved
        int merchantLevel;          // 0 primary, 1 senior (pledged)
        BigDecimal merchantPledge = BigDecimal.ZERO;
        boolean otcMerchant;        // seeded OTC merchant that posts adverts
        String merchantId;          // merchant id for mini-program payments
        final Map<String, Account> wallet = new LinkedHashMap<>();
        final Map<String, Account> wealth = new LinkedHashMap<>();
        List<Long> myApps = new ArrayList<>();
        final List<Long> favourites = new ArrayList<>();
        final Map<Long, Integer> articleVotes = new HashMap<>();
        String paymentCode = "";
        long paymentCodeTime;

        String displayAccount() {
            if (!mobile.isEmpty()) {
                return mobile.substring(mobile.indexOf('-') + 1);
            }
            return email;
        }

        String maskedAccount() {
            String a = displayAccount();
            if (a.contains("@")) {
                int at = a.indexOf('@');
                return a.substring(0, Math.min(2, at)) + "***" + a.substring(at);
            }
            return a.length() > 7 ? a.substring(0, 3) + "****" + a.substring(a.length() - 4) : a;
        }

        int certStatus() {
            return identity == null ? 0 : identity.identityCode;
        }

        String realName() {
            return identity != null && identity.identityCode == 1 ? identity.reallyName : null;
        }
    }

    static class Account {
        long id;
        User owner;
        Coin coin;
        boolean isWealth;
        BigDecimal balance = BigDecimal.ZERO;
        BigDecimal frozen = BigDecimal.ZERO;
        boolean shown;
        int sort;
        final Map<String, String> addresses = new HashMap<>();
    }

    static class Bill {
        String code;
        User user;
        Account account;
        int direction;          // 1 in (+), 2 out (-)
        BigDecimal amount;
        BigDecimal fee = BigDecimal.ZERO;
        String feeCoin = "";
        String mode;            // transaction mode code, see MODES
        int status = 3;         // 1 pending, 3 success, 4 failed
        long createTime;
        List<String> targets = new ArrayList<>();
        boolean interior;
        String counterName;
        String counterAvatar = "";
        String remark = "";
    }

    static class FeeTemplate {
        int id;
        String operateCode;
        Coin coin;
        BigDecimal fee;
    }

    static class Quota {
        int id;
        BigDecimal singleMin = BigDecimal.ZERO;
        BigDecimal single = BigDecimal.ZERO;
        BigDecimal day = BigDecimal.ZERO;
    }

    static class Make {
        String code;
        User merchant;
        Coin coin;
        int direction;          // merchant's side: 1 merchant buys, 2 merchant sells
        BigDecimal price;
        BigDecimal remaining;
        BigDecimal minMoney;
        BigDecimal maxMoney;
        List<String> methods = new ArrayList<>();
        int turnoverRate;
    }

    static class Appeal {
        long userId;
        String content;
        List<String> images = new ArrayList<>();
        String processReason = "";
        long createTime;
    }

    static class Take {
        String code;
        Make make;
        User taker;
        User maker;
        int direction;          // taker's side: 1 taker buys, 2 taker sells
        BigDecimal amount;
        BigDecimal price;
        BigDecimal money;
        int tradeType;
        String methodCode;
        PayWay payee;
        int status = 1;         // 1 wait pay, 2 wait release, 3 cancelled, 4 done
        long createTime;
        long updateTime;
        long payDeadline;
        long graceDeadline;
        long coinDeadline;
        final List<Appeal> appeals = new ArrayList<>();
        Long appealUserId;

        User payer() {
            return direction == 1 ? taker : maker;
        }

        User releaser() {
            return direction == 1 ? maker : taker;
        }

        User other(User u) {
            return u == taker ? maker : taker;
        }
    }

    static class Product {
        long id;
        String title;
        Coin hold;
        BigDecimal holdAmount;
        Coin award;
        BigDecimal awardAmount;
        BigDecimal awardSpeed;
        int totalNodes;
        int remainNodes;
        int releaseDuration;
        int ceiling;
        int status;             // 0 open, 1 ended, 2 coming
        boolean hot;
        long startTime;
        long endTime;
        List<String> tags;
        double commissionRatio;
    }

    static class Pledge {
        long id;
        User user;
        Product product;
        User inviter;
        Long inviterPledgeId;
        int isAlone;
        String billCode;
        long createTime;
        String grade = "0001";
    }

    static class Investment {
        long id;
        User user;
        BigDecimal amount;
        BigDecimal aptAmount;
        BigDecimal nodeNum;
        long date;
    }

    static class Reward {
        User user;
        int kind;               // 1 release record, 2 profit (commission) record
        Coin coin;
        BigDecimal amount;
        long time;
        String fromMobile = "";
    }

    static class Article {
        long id;
        String typeCode;
        String title;
        String author;
        String summary;
        String content;
        long createTime;
        int readings;
        int positives;
        int negatives;
        final List<Map<String, Object>> comments = new ArrayList<>();
    }

    static class Notice {
        long id;
        String title;
        String summary;
        String text;
        long createTime;
    }

    static class AppItem {
        long id;
        String group;
        String title;
        String link;
    }

    static class SentCode {
        String code;
        String type;
        long time;
    }

    public static class FileData {
        final String contentType;
        final byte[] bytes;

        FileData(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Transaction modes: code and title, as getOrderStatus lists them. */
    static final String[][] MODES = {
            {"0001", "Deposit"}, {"0002", "Withdrawal"}, {"0004", "Internal transfer"},
            {"0046", "Merchant payment"}, {"0005", "OTC buy"}, {"0006", "OTC sell"},
            {"0007", "Acceptor pledge"}, {"0008", "Acceptor pledge refund"}, {"0009", "Activity subscription"},
            {"0010", "Activity reward"}, {"0013", "Pledge mining"}, {"0014", "Mining award"},
            {"0015", "Invitation commission"}, {"0016", "Transfer to wallet"}, {"0060", "Transfer from wealth account"}};

    static final String[][] BILL_STATUS = {{"1", "Pending"}, {"3", "Success"}, {"4", "Failed"}};

    static String modeTitle(String code) {
        for (String[] m : MODES) {
            if (m[0].equals(code)) {
                return m[1];
            }
        }
        return code;
    }

    // =========================================================================================
    // test helpers: what a tester reads or does outside the app

    /** The last verification code "sent" to an account ("86-138..." or an email), as an SMS is read. */
    public synchronized String lastCode(String account) {
        SentCode c = codes.get(normaliseAccount(account));
        return c == null ? null : c.code;
    }

    /** The current Google-authenticator code of a user (as the authenticator app would show). */
    public synchronized String googleCode(long userId) {
        User u = users.get(userId);
        return u == null || u.googleSecret == null ? null : totp(u.googleSecret, System.currentTimeMillis());
    }

    /** The id of the user with this login account, or -1. */
    public synchronized long userIdOf(String account) {
        User u = userByAccount(account);
        return u == null ? -1 : u.id;
    }

    /** An on-chain deposit arrives at the user's deposit address: credits the wallet, adds a bill. */
    public synchronized String credit(long userId, String symbol, String amount) {
        User u = users.get(userId);
        Coin c = coinBySymbol(symbol);
        if (u == null || c == null) {
            throw new IllegalArgumentException("unknown user or coin");
        }
        Account a = wallet(u, c);
        BigDecimal amt = new BigDecimal(amount);
        a.balance = a.balance.add(amt);
        Bill b = bill(u, a, 1, amt, "0001");
        b.targets.add(a.addresses.isEmpty() ? "" : a.addresses.values().iterator().next());
        return b.code;
    }

    /** The wallet balance of a user in a coin (by symbol). */
    public synchronized BigDecimal balance(long userId, String symbol) {
        User u = users.get(userId);
        Coin c = coinBySymbol(symbol);
        return u == null || c == null ? null : wallet(u, c).balance;
    }

    /** Another user signs up with the demo passwords (abc12345, payment 123456); returns the id. */
    public synchronized long addUser(String mobile, String nickName) {
        User u = userByAccount(mobile);
        return (u != null ? u : demoUser(mobile, null, nickName)).id;
    }

    /** The invitation code a user shares (as the app shows it to them). */
    public synchronized String inviteCode(long userId) {
        User u = users.get(userId);
        return u == null ? null : u.inviteCode;
    }

    /** Ends the review of a passport identity: approved gives code 1, rejected 3. */
    public synchronized void reviewIdentity(long userId, boolean approved) {
        User u = users.get(userId);
        if (u != null && u.identity != null) {
            u.identity.identityCode = approved ? 1 : 3;
        }
    }

    /** The status of an OTC order (1 wait pay, 2 wait release, 3 cancelled, 4 done), or -1. */
    public synchronized int takeStatus(String takeCode) {
        Take t = takes.get(takeCode);
        if (t == null) {
            return -1;
        }
        refresh(t);
        return t.status;
    }

    /** The QR code content of a user's bound receiving method (0001 Alipay, 0002 WeChat), or null. */
    public synchronized String payQrCode(long userId, String methodCode) {
        User u = users.get(userId);
        if (u != null) {
            for (PayWay p : u.payWays) {
                if (p.methodCode.equals(methodCode)) {
                    return p.qrCode;
                }
            }
        }
        return null;
    }

    /** Sets the version the update check offers. */
    public synchronized void setLatestVersion(int versionTag, boolean force, String description) {
        this.versionTag = versionTag;
        this.forceUpdate = force;
        this.versionDescription = description;
    }

    /** Sets the server notice the update check carries (serverState 1 shows it once). */
    public synchronized void setServerNotice(int state, String message) {
        this.serverState = state;
        this.serverMessage = message == null ? "" : message;
    }

    /** The titles of the apps on a user's home grid, in order. */
    public synchronized List<String> homeApps(long userId) {
        List<String> out = new ArrayList<>();
        for (Long id : users.get(userId).myApps) {
            for (AppItem a : apps) {
                if (a.id == id) {
                    out.add(a.title);
                }
            }
        }
        return out;
    }

    /** The titles of a user's favourite articles. */
    public synchronized List<String> favourites(long userId) {
        List<String> out = new ArrayList<>();
        for (Long id : users.get(userId).favourites) {
            for (Article a : articles) {
                if (a.id == id) {
                    out.add(a.title);
                }
            }
        }
        return out;
    }

    /** The texts of the comments on an article, oldest first. */
    public synchronized List<String> comments(long articleId) {
        List<String> out = new ArrayList<>();
        for (Article a : articles) {
            if (a.id == articleId) {
                for (Map<String, Object> c : a.comments) {
                    out.add(String.valueOf(c.get("content")));
                }
            }
        }
        return out;
    }

    /** A user's vote on an article: 1 like, 2 dislike, 0 none. */
    public synchronized int vote(long userId, long articleId) {
        Integer v = users.get(userId).articleVotes.get(articleId);
        return v == null ? 0 : v;
    }

    // =========================================================================================
    // users, sessions, codes, tokens

    User sessionUser(String userId) throws ApiError {
        User u = null;
        try {
            u = users.get(Long.parseLong(userId.trim()));
        } catch (NumberFormatException e) {
            // falls through to the error below
        }
        if (u == null || !u.loggedIn) {
            throw new ApiError(10905, "Login has expired, please log in again");
        }
        return u;
    }

    /** "86-138..." stays as is, emails are lower-cased. */
    static String normaliseAccount(String account) {
        String a = account == null ? "" : account.trim();
        return a.contains("@") ? a.toLowerCase(Locale.ROOT) : a;
    }

    /** A user by "idd-number", plain number or email. */
    User userByAccount(String account) {
        String a = normaliseAccount(account);
        if (a.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (a.equals(u.email) || a.equals(u.mobile)) {
                return u;
            }
        }
        if (!a.contains("@") && !a.contains("-")) {
            for (User u : users.values()) {
                if (!u.mobile.isEmpty() && u.mobile.endsWith("-" + a)) {
                    return u;
                }
            }
        }
        return null;
    }

    User userById(String id) {
        try {
            return users.get(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    String sendCode(String account, String type) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        SentCode c = new SentCode();
        c.code = code;
        c.type = type;
        c.time = System.currentTimeMillis();
        codes.put(normaliseAccount(account), c);
        return code;
    }

    /** Checks the last code sent to an account (valid 15 minutes). */
    void checkCode(String account, String code) throws ApiError {
        SentCode c = codes.get(normaliseAccount(account));
        if (c == null || code == null || !c.code.equals(code.trim())
                || System.currentTimeMillis() - c.time > 15 * 60 * 1000L) {
            throw new ApiError(10002, "Verification code is wrong or has expired");
        }
    }

    /** Uses up a code after the action it allowed is done. */
    void useCode(String account) {
        codes.remove(normaliseAccount(account));
    }

    String newIdeToken() {
        String t = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(nextId++);
        ideTokens.put(t, Boolean.FALSE);
        return t;
    }

    void useIdeToken(String token) throws ApiError {
        Boolean used = ideTokens.get(token);
        if (used == null || used) {
            throw new ApiError(10003, "Repeated submission, please try again");
        }
        ideTokens.put(token, Boolean.TRUE);
    }

    User createUser(String mobile, String email) {
        User u = new User();
        u.id = nextUserId++;
        u.mobile = mobile == null ? "" : mobile;
        u.email = email == null ? "" : normaliseAccount(email);
        u.nickName = "User" + u.id;
        u.avatar = baseUrl + "img/avatar/default.png";
        u.inviteCode = newInviteCode();
        u.ucGoogleId = (int) u.id;
        for (Coin c : coins.values()) {
            Account a = wallet(u, c);
            a.shown = c.shownByDefault;
        }
        for (AppItem app : apps) {
            if (u.myApps.size() < 7) {
                u.myApps.add(app.id);
            }
        }
        users.put(u.id, u);
        return u;
    }

    String login(User u, String loginType) {
        u.loggedIn = true;
        u.loginType = loginType;
        u.accessToken = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(u.id);
        return u.accessToken;
    }

    private String newInviteCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 5; i++) {
                sb.append(chars.charAt(random.nextInt(chars.length())));
            }
            String code = sb.toString();
            if (userByInviteCode(code) == null) {
                return code;
            }
        }
    }

    User userByInviteCode(String code) {
        for (User u : users.values()) {
            if (u.inviteCode.equalsIgnoreCase(code == null ? "" : code.trim())) {
                return u;
            }
        }
        return null;
    }

    void checkPaymentPassword(User u, String typed) throws ApiError {
        if (u.paymentPassword == null) {
            throw new ApiError(10202, "Please set a payment password first");
        }
        if (typed == null || !u.paymentPassword.equals(typed.trim())) {
            throw new ApiError(10201, "Wrong payment password");
        }
    }

    // =========================================================================================
    // coins, accounts, bills

    Coin coin(String code) throws ApiError {
        Coin c = coins.get(code == null ? "" : code.trim());
        if (c == null) {
            c = coinBySymbol(code);
        }
        if (c == null) {
            throw new ApiError(10303, "Coin not found: " + code);
        }
        return c;
    }

    Coin coinBySymbol(String symbol) {
        for (Coin c : coins.values()) {
            if (c.symbol.equalsIgnoreCase(symbol == null ? "" : symbol.trim())) {
                return c;
            }
        }
        return null;
    }

    Account wallet(User u, Coin c) {
        Account a = u.wallet.get(c.code);
        if (a == null) {
            a = newAccount(u, c, false);
            u.wallet.put(c.code, a);
        }
        return a;
    }

    Account wealth(User u, Coin c) {
        Account a = u.wealth.get(c.code);
        if (a == null) {
            a = newAccount(u, c, true);
            u.wealth.put(c.code, a);
        }
        return a;
    }

    private Account newAccount(User u, Coin c, boolean isWealth) {
        Account a = new Account();
        a.id = nextAccountId++;
        a.owner = u;
        a.coin = c;
        a.isWealth = isWealth;
        a.sort = (int) a.id;
        accounts.put(a.id, a);
        return a;
    }

    /** One of the user's own accounts by id. */
    Account ownAccount(User u, String accountId) throws ApiError {
        Account a = null;
        try {
            a = accounts.get(Long.parseLong(accountId.trim()));
        } catch (NumberFormatException e) {
            // falls through
        }
        if (a == null || a.owner != u) {
            throw new ApiError(10303, "Account not found");
        }
        return a;
    }

    /** The deposit address of an account for a chain ("" = the coin's default chain). */
    String address(Account a, String protocol) {
        String p = protocol == null ? "" : protocol.trim().toUpperCase(Locale.ROOT);
        String sym = a.coin.symbol;
        if (sym.equals("ETH") || sym.equals("APT")) {
            p = "ERC20";
        } else if (!sym.equals("USDT")) {
            p = "";
        }
        String addr = a.addresses.get(p);
        if (addr == null) {
            if (sym.equals("EOS")) {
                addr = "apaywallet11_" + (10000000 + a.id);
            } else if (p.equals("ERC20")) {
                addr = "0x" + hex(40);
            } else {
                addr = "1" + base58(33);
            }
            a.addresses.put(p, addr);
            addressBook.put(addr.toLowerCase(Locale.ROOT), a);
        }
        return addr;
    }

    private String hex(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append("0123456789abcdef".charAt(random.nextInt(16)));
        }
        return sb.toString();
    }

    private String base58(int n) {
        String chars = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    void debit(Account a, BigDecimal amount) throws ApiError {
        if (a.balance.compareTo(amount) < 0) {
            throw new ApiError(10301, "Insufficient balance");
        }
        a.balance = a.balance.subtract(amount);
    }

    void freeze(Account a, BigDecimal amount) throws ApiError {
        debit(a, amount);
        a.frozen = a.frozen.add(amount);
    }

    void unfreeze(Account a, BigDecimal amount) {
        a.frozen = a.frozen.subtract(amount);
        a.balance = a.balance.add(amount);
    }

    /** Adds a bill (order record) for a balance change that has been made. */
    Bill bill(User u, Account a, int direction, BigDecimal amount, String mode) {
        Bill b = new Bill();
        b.code = newCode("B");
        b.user = u;
        b.account = a;
        b.direction = direction;
        b.amount = amount;
        b.mode = mode;
        b.createTime = System.currentTimeMillis();
        b.feeCoin = a.coin.symbol;
        bills.add(b);
        return b;
    }

    String newCode(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date())
                + String.format(Locale.ROOT, "%05d", nextId++);
    }

    long nextId() {
        return nextId++;
    }

    FeeTemplate feeTemplate(Coin c, String operateCode) {
        for (FeeTemplate t : feeTemplates) {
            if (t.coin == c && t.operateCode.equals(operateCode)) {
                return t;
            }
        }
        FeeTemplate t = new FeeTemplate();
        t.id = feeTemplates.size() + 1;
        t.coin = c;
        t.operateCode = operateCode;
        t.fee = BigDecimal.ZERO;
        feeTemplates.add(t);
        return t;
    }

    FeeTemplate feeTemplateById(int id) {
        for (FeeTemplate t : feeTemplates) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    Quota quota(Coin c, String operateCode) {
        Quota q = quotas.get(c.code + "/" + operateCode);
        if (q == null) {
            q = new Quota();
            q.id = quotas.size() + 1;
            quotas.put(c.code + "/" + operateCode, q);
        }
        return q;
    }

    /** What the user sent out today with these modes from this coin's wallet. */
    BigDecimal sentToday(User u, Coin c, String... modes) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        BigDecimal sum = BigDecimal.ZERO;
        List<String> m = Arrays.asList(modes);
        for (Bill b : bills) {
            if (b.user == u && b.account.coin == c && !b.account.isWealth && b.direction == 2
                    && m.contains(b.mode) && b.createTime >= cal.getTimeInMillis()) {
                sum = sum.add(b.amount);
            }
        }
        return sum;
    }

    // =========================================================================================
    // OTC

    static final long PAY_MINUTES = 15;
    static final long GRACE_MINUTES = 5;
    static final long RELEASE_MINUTES = 15;

    /** Applies what time has done to an order: an unpaid order past its grace time is cancelled. */
    void refresh(Take t) {
        if (t.status == 1 && System.currentTimeMillis() > t.graceDeadline && t.appealUserId == null) {
            cancelTake(t);
        }
    }

    void cancelTake(Take t) {
        t.status = 3;
        t.updateTime = System.currentTimeMillis();
        if (t.direction == 1) {
            // coins held for the advert go back to it
            t.make.remaining = t.make.remaining.add(t.amount);
        } else {
            unfreeze(wallet(t.taker, t.make.coin), t.amount);
            t.make.remaining = t.make.remaining.add(t.amount);
        }
    }

    Take inProgressTake(User u) {
        for (Take t : takes.values()) {
            refresh(t);
            if ((t.taker == u || t.maker == u) && (t.status == 1 || t.status == 2)) {
                return t;
            }
        }
        return null;
    }

    // =========================================================================================
    // files and images

    /** Stores an uploaded base64 image and answers its URL. */
    String saveImage(String base64, String folder) throws ApiError {
        String s = base64 == null ? "" : base64.trim();
        int comma = s.indexOf(',');
        if (s.startsWith("data:") && comma > 0) {
            s = s.substring(comma + 1);
        }
        byte[] bytes;
        try {
            // the app writes '+' as "%2B" (ImgBase64) in a field that form encoding escapes again
            bytes = Base64.getMimeDecoder().decode(s.replace("%2B", "+").replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            throw new ApiError(10001, "Image is not base64");
        }
        if (bytes.length == 0) {
            throw new ApiError(10001, "Empty image");
        }
        boolean png = bytes.length > 4 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P';
        String path = "img/" + folder + "/" + nextId() + (png ? ".png" : ".jpg");
        files.put(path, new FileData(png ? "image/png" : "image/jpeg", bytes));
        return baseUrl + path;
    }

    /** A small generated PNG: a coloured square with a lighter inner square, colour from the name. */
    static byte[] png(String name) {
        int size = 48;
        int h = name.hashCode();
        int r = 60 + (h & 0x7f), g = 60 + ((h >> 8) & 0x7f), b = 60 + ((h >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                boolean inner = x > 12 && x < 36 && y > 12 && y < 36;
                raw.write(inner ? Math.min(255, r + 80) : r);
                raw.write(inner ? Math.min(255, g + 80) : g);
                raw.write(inner ? Math.min(255, b + 80) : b);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) {
            int n = d.deflate(buf);
            z.write(buf, 0, n);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        out.write('P');
        out.write('N');
        out.write('G');
        out.write(0x0d);
        out.write(0x0a);
        out.write(0x1a);
        out.write(0x0a);
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int len = data.length;
        out.write(len >>> 24);
        out.write(len >>> 16);
        out.write(len >>> 8);
        out.write(len);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write((int) (c >>> 24));
        out.write((int) (c >>> 16));
        out.write((int) (c >>> 8));
        out.write((int) c);
    }

    // =========================================================================================
    // Google authenticator (RFC 6238 TOTP, 30 s steps, 6 digits)

    String newGoogleSecret() {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(alphabet.charAt(random.nextInt(32)));
        }
        return sb.toString();
    }

    static String totp(String base32Secret, long millis) {
        try {
            byte[] key = base32(base32Secret);
            long step = millis / 30000L;
            byte[] msg = new byte[8];
            for (int i = 7; i >= 0; i--) {
                msg[i] = (byte) step;
                step >>>= 8;
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            byte[] hash = mac.doFinal(msg);
            int off = hash[hash.length - 1] & 0x0f;
            int bin = ((hash[off] & 0x7f) << 24) | ((hash[off + 1] & 0xff) << 16)
                    | ((hash[off + 2] & 0xff) << 8) | (hash[off + 3] & 0xff);
            return String.format(Locale.ROOT, "%06d", bin % 1000000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Accepts the code of this 30 s step or of the one before or after. */
    static boolean totpMatches(String secret, String code) {
        long now = System.currentTimeMillis();
        String c = code == null ? "" : code.trim();
        return c.equals(totp(secret, now)) || c.equals(totp(secret, now - 30000L))
                || c.equals(totp(secret, now + 30000L));
    }

    private static byte[] base32(String s) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0, bits = 0;
        for (char ch : s.toUpperCase(Locale.ROOT).toCharArray()) {
            int v = alphabet.indexOf(ch);
            if (v < 0) {
                continue;
            }
            buffer = (buffer << 5) | v;
            bits += 5;
            if (bits >= 8) {
                out.write((buffer >> (bits - 8)) & 0xff);
                bits -= 8;
            }
        }
        return out.toByteArray();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A number for the JSON answers: 8 decimals at most. */
    static double num(BigDecimal d) {
        return d == null ? 0 : d.setScale(8, RoundingMode.DOWN).doubleValue();
    }

    static BigDecimal scale8(BigDecimal d) {
        return d.setScale(8, RoundingMode.DOWN).stripTrailingZeros();
    }

    // =========================================================================================
    // seed data

    private void seed() {
        addCoin("10000001", "USDT", "Tether USD", "7.00", true);
        addCoin("10000002", "BTC", "Bitcoin", "300000", true);
        addCoin("10000003", "ETH", "Ethereum", "15000", true);
        addCoin("10000004", "EOS", "EOS", "5.00", false);
        addCoin("10000005", "APT", "APay Token", "1.00", false);

        // fees: internal transfers and merchant payments are free; withdrawals cost a fixed fee
        String[][] fees = {{"USDT", "2"}, {"BTC", "0.0005"}, {"ETH", "0.005"}, {"EOS", "0.1"}, {"APT", "5"}};
        String[][] limits = {{"USDT", "10", "50000", "100000"}, {"BTC", "0.001", "5", "10"},
                {"ETH", "0.01", "100", "200"}, {"EOS", "1", "10000", "20000"}, {"APT", "10", "100000", "200000"}};
        for (Coin c : coins.values()) {
            feeTemplate(c, "0004");
            feeTemplate(c, "0046");
            feeTemplate(c, "0060");
        }
        for (String[] f : fees) {
            feeTemplate(coinBySymbol(f[0]), "0002").fee = new BigDecimal(f[1]);
        }
        feeTemplate(coinBySymbol("USDT"), "0092").fee = new BigDecimal("5");
        for (String[] l : limits) {
            Coin c = coinBySymbol(l[0]);
            for (String op : new String[]{"0002", "0092"}) {
                Quota q = quota(c, op);
                q.singleMin = new BigDecimal(l[1]);
                q.single = new BigDecimal(l[2]);
                q.day = new BigDecimal(l[3]);
            }
        }

        // home app grid (diamond areas)
        appGroups.add("Finance");
        appGroups.add("Life");
        addApp("Finance", "Quick buy", "deal");
        addApp("Finance", "Wealth", baseUrl + "mini/wealth.html");
        addApp("Finance", "Exchange", baseUrl + "mini/exchange.html");
        addApp("Life", "Shop", baseUrl + "mini/shop.html");
        addApp("Life", "Top-up", baseUrl + "mini/topup.html");
        addApp("Life", "Travel", baseUrl + "mini/travel.html");
        addApp("Life", "Games", "");

        // news
        long now = System.currentTimeMillis();
        addArticle("0001", "Wallet 2.1 released", "The new version brings quick OTC trading.", now - 3600_000L);
        addArticle("0001", "How to keep your coins safe", "Set a payment password and turn on Google authentication.", now - 7200_000L);
        addArticle("0002", "BTC weekly review", "Prices moved sideways this week.", now - 86400_000L);
        addArticle("0002", "What is pledge mining", "Pledge coins to earn mining awards.", now - 2 * 86400_000L);
        addArticle("0003", "Acceptors wanted", "Become a USDT acceptor and earn commissions.", now - 3 * 86400_000L);
        addNotice("System maintenance", "The service pauses Sunday 02:00-03:00.", now - 1800_000L);
        addNotice("New coin listed: APT", "APT can now be added to your wallet.", now - 86400_000L);
        addNotice("Quick OTC is open", "Buy and sell USDT with Alipay, WeChat or bank card.", now - 2 * 86400_000L);

        // wealth products
        addProduct("USDT pledge node", "USDT", "500", "APT", "50", 100, 0, true, 5);
        addProduct("ETH pledge node", "ETH", "1", "APT", "200", 50, 0, true, 3);
        addProduct("BTC super node", "BTC", "0.1", "APT", "1000", 20, 2, false, 2);

        // demo users and OTC merchants
        User alice = demoUser("86-13800000001", "alice@wallet.example", "Alice");
        wallet(alice, coinBySymbol("USDT")).balance = new BigDecimal("1000");
        wallet(alice, coinBySymbol("BTC")).balance = new BigDecimal("0.5");
        wallet(alice, coinBySymbol("ETH")).balance = new BigDecimal("5");
        User bob = demoUser("86-13800000002", "bob@wallet.example", "Bob");
        wallet(bob, coinBySymbol("USDT")).balance = new BigDecimal("500");

        User wang = demoUser("86-13900000001", "wang@merchant.example", "Merchant Wang");
        merchant(wang, "M10001");
        User li = demoUser("86-13900000002", "li@merchant.example", "Merchant Li");
        merchant(li, "M10002");
        addMake(wang, "USDT", 2, "7.05", "50000", "100", "50000", "0001", "0002", "0003");
        addMake(wang, "USDT", 1, "6.95", "50000", "100", "50000", "0001", "0002", "0003");
        addMake(li, "USDT", 2, "7.02", "20000", "50", "20000", "0001");
        addMake(li, "USDT", 1, "6.98", "20000", "50", "20000", "0003");
        addMake(wang, "BTC", 2, "301000", "2", "1000", "300000", "0001", "0003");
        addMake(wang, "BTC", 1, "299000", "2", "1000", "300000", "0001", "0003");
        addMake(li, "ETH", 2, "15050", "20", "500", "100000", "0001", "0002");
        addMake(li, "ETH", 1, "14950", "20", "500", "100000", "0002");
    }

    private void addCoin(String code, String symbol, String name, String price, boolean shown) {
        Coin c = new Coin();
        c.code = code;
        c.symbol = symbol;
        c.name = name;
        c.priceCny = new BigDecimal(price);
        c.otcCoinCode = "OTC_" + symbol;
        c.shownByDefault = shown;
        coins.put(code, c);
    }

    private void addApp(String group, String title, String link) {
        AppItem a = new AppItem();
        a.id = apps.size() + 1;
        a.group = group;
        a.title = title;
        a.link = link;
        apps.add(a);
    }

    private void addArticle(String type, String title, String summary, long time) {
        Article a = new Article();
        a.id = articles.size() + 1;
        a.typeCode = type;
        a.title = title;
        a.author = "APay News";
        a.summary = summary;
        a.content = summary + " " + summary;
        a.createTime = time;
        a.readings = 10 * (int) a.id;
        articles.add(a);
    }

    private void addNotice(String title, String text, long time) {
        Notice n = new Notice();
        n.id = notices.size() + 1;
        n.title = title;
        n.summary = text;
        n.text = text;
        n.createTime = time;
        notices.add(n);
    }

    private void addProduct(String title, String hold, String holdAmount, String award, String awardAmount,
                            int nodes, int status, boolean hot, int ceiling) {
        Product p = new Product();
        p.id = products.size() + 1;
        p.title = title;
        p.hold = coinBySymbol(hold);
        p.holdAmount = new BigDecimal(holdAmount);
        p.award = coinBySymbol(award);
        p.awardAmount = new BigDecimal(awardAmount);
        p.awardSpeed = p.awardAmount.divide(new BigDecimal(30), 8, RoundingMode.DOWN);
        p.totalNodes = nodes;
        p.remainNodes = nodes;
        p.releaseDuration = 30;
        p.ceiling = ceiling;
        p.status = status;
        p.hot = hot;
        long now = System.currentTimeMillis();
        p.startTime = status == 2 ? now + 7 * 86400_000L : now - 86400_000L;
        p.endTime = p.startTime + 90 * 86400_000L;
        p.tags = Arrays.asList("Pledge " + hold, "Earn " + award);
        p.commissionRatio = 0.1;
        products.add(p);
    }

    private User demoUser(String mobile, String email, String nick) {
        User u = createUser(mobile, email);
        u.nickName = nick;
        u.loginPassword = "abc12345";
        u.paymentPassword = "123456";
        Identity id = new Identity();
        id.reallyName = nick;
        id.cardNumber = "1101011990010" + String.format(Locale.ROOT, "%05d", u.id);
        id.identityCode = 1;
        u.identity = id;
        return u;
    }

    private void merchant(User u, String merchantId) {
        u.otcMerchant = true;
        u.merchantId = merchantId;
        u.merchantReviewStatus = 2;
        u.merchantLevel = 1;
        for (String m : new String[]{"0001", "0002", "0003"}) {
            PayWay p = new PayWay();
            p.paymentId = nextId();
            p.userId = u.id;
            p.methodCode = m;
            p.reallyName = u.identity.reallyName;
            p.account = m.equals("0003") ? "6222 0000 0000 " + (u.id % 10000) : u.mobile.substring(3);
            p.bankBranch = m.equals("0003") ? "Bank of Example, Main Branch" : "";
            p.qrCode = m.equals("0003") ? "" : (m.equals("0001") ? "https://qr.alipay.example/" : "wxp://pay.example/") + u.id;
            u.payWays.add(p);
        }
    }

    private void addMake(User merchant, String symbol, int direction, String price, String amount,
                         String min, String max, String... methods) {
        Make m = new Make();
        m.code = "M" + (makes.size() + 100001);
        m.merchant = merchant;
        m.coin = coinBySymbol(symbol);
        m.direction = direction;
        m.price = new BigDecimal(price);
        m.remaining = new BigDecimal(amount);
        m.minMoney = new BigDecimal(min);
        m.maxMoney = new BigDecimal(max);
        m.methods.addAll(Arrays.asList(methods));
        m.turnoverRate = 95 + makes.size() % 5;
        if (direction == 2) {
            // the coins a merchant sells are held (frozen) for the advert
            wallet(merchant, m.coin).frozen = wallet(merchant, m.coin).frozen.add(m.remaining);
        }
        makes.put(m.code, m);
    }

    /** The JSON of a user for lists that show a counterpart. */
    Map<String, Object> person(User u) {
        return obj("userId", u.id, "nickName", u.nickName, "avatar", u.avatar, "mobile", u.maskedAccount());
    }
}
