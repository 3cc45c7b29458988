// Stands in for the wallet's server, which can't be had: the OTC endpoints - coins for quick
// trade, adverts (makes) of the seeded merchants, orders (takes) with their life cycle (pay,
// confirm paid, release coins, cancel, time-out), payee channels, appeals and order history,
// plus the legacy v1 calls on the same orders.
//
// An order is seen from each party's side: tradingDirection 1 = this viewer buys coins (pays
// money), 2 = this viewer sells (releases coins). The buyer confirms payment and may cancel while
// unpaid; the seller releases. A seeded merchant acts through the same endpoints with its own
// userId (log in with its account, see State.seed()).
package walletserver;

import walletserver.WalletServer.Api;
import walletserver.WalletServer.ApiError;
import walletserver.WalletServer.Req;
import walletserver.State.Account;
import walletserver.State.Appeal;
import walletserver.State.Bill;
import walletserver.State.Coin;
import walletserver.State.Make;
import walletserver.State.PayWay;
import walletserver.State.Take;
import walletserver.State.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static walletserver.WalletServer.obj;
import static walletserver.WalletServer.page;

final class OtcApi {

    private OtcApi() {
    }

    static final String[] METHODS = {"0001", "0002", "0003"};

    static void register(Map<String, Api> m, State st) {
        m.put("otc/v2.0/getOtcCoin", r -> {
            User u = r.user();
            List<Object> list = new ArrayList<>();
            for (Coin c : st.coins.values()) {
                boolean traded = false;
                for (Make mk : st.makes.values()) {
                    traded |= mk.coin == c;
                }
                if (traded) {
                    list.add(obj("coinCode", c.code, "coinName", c.symbol, "otcCoinCode", c.otcCoinCode,
                            "amount", State.num(st.wallet(u, c).balance), "icon", st.baseUrl + "img/" + c.icon()));
                }
            }
            return Collections.singletonList(obj("currencyCode", "CNY", "currencyName", "Chinese Yuan",
                    "currencySymbol", "¥", "otcCoinList", list));
        });
        m.put("otc/v2.0/getMake", r -> getMake(st, r));
        m.put("otc/v2.0/getMakeList", r -> {
            User u = r.user();
            Coin c = otcCoin(st, r);
            int dir = r.integer("tradingDirection", 1) == 2 ? 2 : 1;
            int tradeType = r.integer("tradeType", 2) == 1 ? 1 : 2;
            BigDecimal input = input(r);
            String method = r.str("methodCode");
            List<Object> rows = new ArrayList<>();
            for (Make mk : st.makes.values()) {
                if (mk.coin == c && mk.direction == 3 - dir && mk.merchant != u
                        && (method.isEmpty() || mk.methods.contains(method))
                        && (input.signum() == 0 || fits(mk, tradeType, input))) {
                    rows.add(makeResp(st, mk, dir, tradeType, input, method.isEmpty() ? mk.methods.get(0) : method));
                }
            }
            Map<String, Object> out = coinData(c, dir, tradeType);
            out.put("makePage", page(rows, r.pageNum(), r.pageSize()));
            return out;
        });
        m.put("otc/v2.0/addTake", r -> addTake(st, r));
        m.put("otc/v2.0/getTakeByCode", r -> {
            User u = r.user();
            return takeView(st, party(st, r, u), u);
        });
        m.put("otc/v2.0/getTakePaymentByCode", r -> {
            User u = r.user();
            Take t = party(st, r, u);
            switchMethod(t, r.need("methodCode"));
            return payResp(t);
        });
        m.put("otc/v2.0/confirmPayment", r -> {
            User u = r.user();
            confirmPaid(st, party(st, r, u), u);
            return obj("takeCode", r.str("takeCode"), "takeStatus", 2);
        });
        m.put("otc/v2.0/confirmCurrency", r -> {
            User u = r.user();
            release(st, party(st, r, u), u);
            return obj("takeCode", r.str("takeCode"), "takeStatus", 4);
        });
        m.put("otc/v2.0/confirmCancel", r -> {
            User u = r.user();
            cancel(st, party(st, r, u), u);
            return obj("takeCode", r.str("takeCode"), "takeStatus", 3);
        });
        m.put("otc/v2.0/getAppeal", r -> {
            User u = r.user();
            Take t = party(st, r, u);
            List<Object> out = new ArrayList<>();
            for (Appeal a : t.appeals) {
                out.add(obj("userId", String.valueOf(a.userId), "appealContent", a.content, "images", a.images,
                        "processReason", a.processReason, "createTime", a.createTime, "takeCode", t.code));
            }
            return out;
        });
        m.put("otc/v2.0/addAppeal", r -> {
            User u = r.user();
            Take t = party(st, r, u);
            String content = r.need("appealContent");
            boolean pastPay = t.status == 1 && System.currentTimeMillis() > t.payDeadline;
            if (t.status != 2 && !pastPay) {
                throw new ApiError(12002, "This order can't be appealed now");
            }
            Appeal a = new Appeal();
            a.userId = u.id;
            a.content = content;
            for (String img : r.list("images")) {
                a.images.add(st.saveImage(img, "appeal"));
            }
            a.createTime = System.currentTimeMillis();
            t.appeals.add(a);
            if (t.appealUserId == null) {
                t.appealUserId = u.id;
            }
            t.updateTime = a.createTime;
            return obj("takeCode", t.code, "appealCount", t.appeals.size());
        });
        m.put("otc/v2.0/getTakeList", r -> {
            User u = r.user();
            int dir = r.integer("tradingDirection", 0);
            long start = r.number("startTime", 0);
            long end = r.number("endTime", 0);
            List<Object> rows = new ArrayList<>();
            List<Take> all = new ArrayList<>(st.takes.values());
            Collections.reverse(all);
            for (Take t : all) {
                if (t.taker != u && t.maker != u) {
                    continue;
                }
                st.refresh(t);
                int myDir = t.taker == u ? t.direction : 3 - t.direction;
                if ((dir == 1 || dir == 2) && myDir != dir) {
                    continue;
                }
                if ((start > 0 && t.createTime < millis(start)) || (end > 0 && t.createTime > millis(end))) {
                    continue;
                }
                User other = t.other(u);
                rows.add(obj("takeCode", t.code, "takeStatus", t.status, "nickName", other.nickName,
                        "avatar", other.avatar, "isAppeal", t.appealUserId != null, "appeal", t.appealUserId != null,
                        "takeUserId", t.taker.id, "makeUserId", t.maker.id, "userId", u.id,
                        "coinName", t.make.coin.symbol, "payMoney", State.num(t.money), "tradingDirection", myDir,
                        "amount", State.num(t.amount), "createTime", t.createTime));
            }
            return page(rows, r.pageNum(), r.pageSize());
        });

        // ---- legacy v1 calls on the same orders
        m.put("otc/v1.0/getTakeByStatus", r -> {
            User u = r.user();
            int dir = r.integer("tradingDirection", 0);
            List<Object> rows = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Take t : st.takes.values()) {
                st.refresh(t);
                int myDir = t.taker == u ? t.direction : 3 - t.direction;
                if ((t.taker == u || t.maker == u) && (t.status == 1 || t.status == 2) && (dir == 0 || dir == myDir)) {
                    rows.add(obj("takeCode", t.code, "amount", State.num(t.amount), "coinName", t.make.coin.symbol,
                            "countdown", t.status == 1 ? Math.max(0, (t.payDeadline - now) / 1000) : 0,
                            "coinCountdown", t.status == 2 ? Math.max(0, (t.coinDeadline - now) / 1000) : 0,
                            "createTime", t.createTime, "orderMoney", State.num(t.money)));
                }
            }
            return page(rows, 1, Math.max(1, rows.size()));
        });
        m.put("otc/v1.0/cancelTakeOrder", r -> {
            User u = r.user();
            int n = 0;
            for (String code : r.list("takeCodes")) {
                for (String c : code.split(",")) {
                    Take t = st.takes.get(c.trim());
                    if (t != null && (t.taker == u || t.maker == u)) {
                        cancel(st, t, u);
                        n++;
                    }
                }
            }
            return obj("cancelled", n);
        });
        m.put("otc/v1.0/toPay", r -> {
            User u = r.user();
            Take t = party(st, r, u);
            Make mk = t.make;
            List<Object> pays = new ArrayList<>();
            for (PayWay p : t.payee == null ? Collections.<PayWay>emptyList() : payeeOf(t).payWays) {
                pays.add(obj("userPaymentId", p.paymentId, "userId", p.userId, "methodCode", p.methodCode,
                        "methodTitle", methodTitle(p.methodCode), "detailCode", p.methodCode, "reallyName", p.reallyName,
                        "account", p.account, "qrCode", p.qrCode, "bankBranch", p.bankBranch,
                        "isDefault", p.methodCode.equals(t.methodCode) ? 1 : 0, "status", 1));
            }
            User other = t.other(u);
            return obj("makeCode", mk.code, "makeUserId", mk.merchant.id, "userId", u.id, "takeCode", t.code,
                    "coinCode", mk.coin.code, "coinName", mk.coin.symbol, "coinIcon", st.baseUrl + "img/" + mk.coin.icon(),
                    "tradingDirection", t.taker == u ? t.direction : 3 - t.direction, "price", State.num(t.price),
                    "amount", State.num(t.amount), "remainAmount", State.num(mk.remaining), "minQuota", State.num(mk.minMoney),
                    "maxQuota", State.num(mk.maxMoney), "tradeType", t.tradeType, "nickName", other.nickName,
                    "reallyName", other.realName() == null ? "" : other.realName(), "avatar", other.avatar,
                    "turnoverRate", mk.turnoverRate, "loginMobile", other.maskedAccount(),
                    "operatingAmount", State.num(t.money) + "", "paymentMethodCode", t.methodCode,
                    "merchantNickName", mk.merchant.nickName, "merchantAvatar", mk.merchant.avatar,
                    "isExternal", false, "userPaymentDTOS", pays);
        });
        m.put("otc/v1.0/getPayMoney", r -> {
            User u = r.user();
            Take t = party(st, r, u);
            if (r.has("methodCode")) {
                switchMethod(t, r.str("methodCode"));
            }
            return obj("detailCode", t.methodCode, "methodCode", t.methodCode, "payMoney", State.num(t.money),
                    "qrCode", t.payee.qrCode, "reallyName", t.payee.reallyName, "takePaymentId", t.payee.paymentId);
        });
        m.put("otc/v1.0/addTakePayment", r -> {
            User u = r.user();
            Take t = party(st, r, u);
            confirmPaid(st, t, u);
            return obj("takeCode", t.code, "takePaymentId", t.payee.paymentId, "paymentMethodCode", t.methodCode,
                    "paymentDetailCode", t.methodCode, "account", t.payee.account, "qrCode", t.payee.qrCode,
                    "reallyName", t.payee.reallyName, "payMoney", State.num(t.money), "isDefault", 1);
        });
        m.put("otc/v1.0/coinRelease", r -> {
            User u = r.user();
            release(st, party(st, r, u), u);
            return obj("takeCode", r.str("takeCode"), "takeStatus", 4);
        });
        m.put("otc/v1.0/getUserPayment", r -> {
            User u = r.user();
            if (u.payWays.isEmpty()) {
                throw new ApiError(12005, "Please bind a receiving payment method first");
            }
            PayWay p = u.payWays.get(0);
            return obj("account", p.account, "bankBranch", p.bankBranch, "detailCode", p.methodCode, "isDefault", 1,
                    "methodCode", p.methodCode, "qrCode", p.qrCode, "reallyName", p.reallyName, "userId", u.id,
                    "userPaymentId", p.paymentId);
        });
    }

    // -------------------------------------------------------------------------------------------

    private static long millis(long t) {
        return t < 100000000000L ? t * 1000 : t;
    }

    private static Coin otcCoin(State st, Req r) throws ApiError {
        if (r.has("coinCode")) {
            return st.coin(r.str("coinCode"));
        }
        String otc = r.need("otcCoinCode");
        for (Coin c : st.coins.values()) {
            if (c.otcCoinCode.equalsIgnoreCase(otc)) {
                return c;
            }
        }
        throw new ApiError(10303, "Coin not found: " + otc);
    }

    /** What the user typed: "money" holds it in both modes, "amount" is the fallback. */
    private static BigDecimal input(Req r) throws ApiError {
        BigDecimal money = r.decimal("money");
        if (money != null && money.signum() > 0) {
            return money;
        }
        BigDecimal amount = r.decimal("amount");
        return amount == null || amount.signum() < 0 ? BigDecimal.ZERO : amount;
    }

    /** Quantity of coins for an input: tradeType 1 = the input is a quantity, 2 = a sum of money. */
    private static BigDecimal qty(Make mk, int tradeType, BigDecimal input) {
        return tradeType == 1 ? input : input.divide(mk.price, 8, RoundingMode.DOWN);
    }

    private static BigDecimal money(Make mk, int tradeType, BigDecimal input) {
        return tradeType == 1 ? input.multiply(mk.price).setScale(2, RoundingMode.HALF_UP) : input.setScale(2, RoundingMode.HALF_UP);
    }

    private static boolean fits(Make mk, int tradeType, BigDecimal input) {
        BigDecimal q = qty(mk, tradeType, input);
        BigDecimal money = money(mk, tradeType, input);
        return q.signum() > 0 && mk.remaining.compareTo(q) >= 0
                && money.compareTo(mk.minMoney) >= 0 && money.compareTo(mk.maxMoney) <= 0;
    }

    static String methodTitle(String code) {
        return code.equals("0001") ? "Alipay" : code.equals("0002") ? "WeChat Pay" : code.equals("0003") ? "Bank card" : code;
    }

    private static String methodIcon(State st, String code) {
        return st.baseUrl + "img/method/" + code + ".png";
    }

    private static Map<String, Object> coinData(Coin c, int dir, int tradeType) {
        return obj("coinCode", c.code, "coinName", c.symbol, "coinSymbol", c.symbol, "currencyCode", "CNY",
                "currencyName", "Chinese Yuan", "currencySymbol", "¥", "tradeType", tradeType, "tradingDirection", dir);
    }

    /** An advert as the app's OtcMakeRespVo reads it, for an order of this input. */
    private static Map<String, Object> makeResp(State st, Make mk, int dir, int tradeType, BigDecimal input, String method) {
        List<Object> methods = new ArrayList<>();
        for (String code : mk.methods) {
            methods.add(obj("methodCode", code, "methodTitle", methodTitle(code), "methodIcon", methodIcon(st, code),
                    "bestPrice", false));
        }
        User mer = mk.merchant;
        Map<String, Object> m = obj("makeCode", mk.code, "reallyName", mer.realName() == null ? "" : mer.realName(),
                "nickName", mer.nickName, "loginMobile", mer.maskedAccount(), "avatar", mer.avatar,
                "coinCode", mk.coin.code, "coinName", mk.coin.symbol, "coinSymbol", mk.coin.symbol,
                "otcCoinCode", mk.coin.otcCoinCode, "price", State.scale8(mk.price).toPlainString(),
                "turnoverRate", String.valueOf(mk.turnoverRate), "tradingDirection", dir, "tradeType", tradeType,
                "currencyCode", "CNY", "currencyName", "Chinese Yuan", "currencySymbol", "¥",
                "methodCode", method, "methodTitle", methodTitle(method), "makePaymentRespList", methods,
                "minQuota", State.num(mk.minMoney), "maxQuota", State.num(mk.maxMoney), "remainAmount", State.num(mk.remaining));
        if (input.signum() > 0) {
            m.put("amount", State.scale8(qty(mk, tradeType, input)).toPlainString());
            m.put("money", money(mk, tradeType, input).toPlainString());
        } else {
            m.put("amount", State.scale8(mk.remaining).toPlainString());
            m.put("money", mk.remaining.multiply(mk.price).setScale(2, RoundingMode.DOWN).toPlainString());
        }
        return m;
    }

    private static Object getMake(State st, Req r) throws ApiError {
        User u = r.user();
        Coin c = otcCoin(st, r);
        int dir = r.integer("tradingDirection", 1) == 2 ? 2 : 1;
        int tradeType = r.integer("tradeType", 2) == 1 ? 1 : 2;
        BigDecimal input = input(r);
        if (input.signum() <= 0) {
            throw new ApiError(10001, "Please enter an amount");
        }
        Take busy = st.inProgressTake(u);
        List<Map<String, Object>> payments = new ArrayList<>();
        BigDecimal bestPrice = null;
        for (String method : METHODS) {
            Make best = null;
            for (Make mk : st.makes.values()) {
                if (mk.coin != c || mk.direction != 3 - dir || mk.merchant == u || !mk.methods.contains(method)
                        || !fits(mk, tradeType, input)) {
                    continue;
                }
                if (best == null || (dir == 1 ? mk.price.compareTo(best.price) < 0 : mk.price.compareTo(best.price) > 0)) {
                    best = mk;
                }
            }
            if (best != null) {
                payments.add(obj("methodCode", method, "methodTitle", methodTitle(method), "methodIcon", methodIcon(st, method),
                        "bestPrice", false, "isBestPrice", false, "price", best.price,
                        "otcMakeResp", makeResp(st, best, dir, tradeType, input, method)));
                if (bestPrice == null || (dir == 1 ? best.price.compareTo(bestPrice) < 0 : best.price.compareTo(bestPrice) > 0)) {
                    bestPrice = best.price;
                }
            }
        }
        if (payments.isEmpty()) {
            if (busy != null) {
                throw new ApiError(12006, "An OTC order is still in progress: " + busy.code);
            }
            throw new ApiError(12004, "No merchant can serve this amount now");
        }
        for (Map<String, Object> p : payments) {
            boolean best = ((BigDecimal) p.remove("price")).compareTo(bestPrice) == 0;
            p.put("bestPrice", best);
            p.put("isBestPrice", best);
        }
        Map<String, Object> out = coinData(c, dir, tradeType);
        out.put("payment", payments);
        out.put("hasInProgress", busy != null);
        out.put("inProgressTakeCode", busy == null ? "" : busy.code);
        return out;
    }

    private static Object addTake(State st, Req r) throws ApiError {
        User u = r.user();
        Make mk = st.makes.get(r.need("makeCode"));
        if (mk == null) {
            throw new ApiError(12004, "Advert not found");
        }
        if (mk.merchant == u) {
            throw new ApiError(12003, "You can't trade with your own advert");
        }
        Take busy = st.inProgressTake(u);
        if (busy != null) {
            throw new ApiError(12006, "An OTC order is still in progress: " + busy.code);
        }
        int tradeType = r.integer("tradeType", 2) == 1 ? 1 : 2;
        BigDecimal input = tradeType == 1 ? (r.has("amount") ? r.amount("amount") : r.amount("money"))
                : (r.has("money") ? r.amount("money") : r.amount("amount"));
        String method = r.need("methodCode");
        if (!mk.methods.contains(method)) {
            throw new ApiError(12004, "This advert doesn't take " + methodTitle(method));
        }
        if (!fits(mk, tradeType, input)) {
            throw new ApiError(12004, "The order must be " + mk.minMoney.toPlainString() + "-"
                    + mk.maxMoney.toPlainString() + " CNY and within the advert's amount");
        }
        BigDecimal qty = qty(mk, tradeType, input);
        Take t = new Take();
        t.make = mk;
        t.taker = u;
        t.maker = mk.merchant;
        t.direction = mk.direction == 2 ? 1 : 2;
        t.amount = qty;
        t.price = mk.price;
        t.money = money(mk, tradeType, input);
        t.tradeType = tradeType;
        t.methodCode = method;
        if (t.direction == 1) {
            t.payee = payWay(mk.merchant, method);
        } else {
            t.payee = payWay(u, method);
            if (t.payee == null) {
                throw new ApiError(12005, "Please bind a " + methodTitle(method) + " receiving method first");
            }
            st.freeze(st.wallet(u, mk.coin), qty);
        }
        if (t.payee == null) {
            throw new ApiError(12004, "This advert doesn't take " + methodTitle(method));
        }
        mk.remaining = mk.remaining.subtract(qty);
        long now = System.currentTimeMillis();
        t.code = st.newCode("T");
        t.createTime = now;
        t.updateTime = now;
        t.payDeadline = now + State.PAY_MINUTES * 60_000L;
        t.graceDeadline = t.payDeadline + State.GRACE_MINUTES * 60_000L;
        st.takes.put(t.code, t);
        return obj("takeCode", t.code);
    }

    private static PayWay payWay(User u, String method) {
        for (PayWay p : u.payWays) {
            if (p.methodCode.equals(method)) {
                return p;
            }
        }
        return null;
    }

    private static User payeeOf(Take t) {
        return t.direction == 1 ? t.maker : t.taker;
    }

    /** The order named by "takeCode", if the user is one of its two parties. */
    private static Take party(State st, Req r, User u) throws ApiError {
        Take t = st.takes.get(r.need("takeCode"));
        if (t == null) {
            throw new ApiError(12001, "Order not found");
        }
        if (t.taker != u && t.maker != u) {
            throw new ApiError(12003, "This is not your order");
        }
        st.refresh(t);
        return t;
    }

    private static void switchMethod(Take t, String method) throws ApiError {
        if (t.status != 1) {
            throw new ApiError(12002, "The payment method can only change before payment");
        }
        PayWay p = payWay(payeeOf(t), method);
        if (p == null) {
            throw new ApiError(12005, "The payee has no " + methodTitle(method) + " method");
        }
        t.methodCode = method;
        t.payee = p;
        t.updateTime = System.currentTimeMillis();
    }

    private static void confirmPaid(State st, Take t, User u) throws ApiError {
        if (u != t.payer()) {
            throw new ApiError(12003, "Only the buyer confirms the payment");
        }
        if (t.status != 1) {
            throw new ApiError(12002, t.status == 3 ? "The order was cancelled" : "The payment was already confirmed");
        }
        long now = System.currentTimeMillis();
        t.status = 2;
        t.updateTime = now;
        t.coinDeadline = now + State.RELEASE_MINUTES * 60_000L;
    }

    private static void release(State st, Take t, User u) throws ApiError {
        if (u != t.releaser()) {
            throw new ApiError(12003, "Only the seller releases the coins");
        }
        if (t.status != 1 && t.status != 2) {
            throw new ApiError(12002, t.status == 3 ? "The order was cancelled" : "The coins were already released");
        }
        Coin c = t.make.coin;
        User buyer = t.payer();
        User seller = t.releaser();
        Account from = st.wallet(seller, c);
        Account to = st.wallet(buyer, c);
        from.frozen = from.frozen.subtract(t.amount);
        to.balance = to.balance.add(t.amount);
        Bill in = st.bill(buyer, to, 1, t.amount, "0005");
        in.targets.add(t.code);
        in.counterName = seller.nickName;
        in.counterAvatar = seller.avatar;
        Bill out = st.bill(seller, from, 2, t.amount, "0006");
        out.targets.add(t.code);
        out.counterName = buyer.nickName;
        out.counterAvatar = buyer.avatar;
        t.status = 4;
        t.updateTime = System.currentTimeMillis();
    }

    private static void cancel(State st, Take t, User u) throws ApiError {
        if (u != t.payer()) {
            throw new ApiError(12003, "Only the buyer can cancel the order");
        }
        if (t.status != 1) {
            throw new ApiError(12002, t.status == 3 ? "The order was already cancelled" : "A paid order can't be cancelled");
        }
        st.cancelTake(t);
    }

    private static Map<String, Object> payResp(Take t) {
        PayWay p = t.payee;
        int qrType = p.methodCode.equals("0001") ? 1 : p.methodCode.equals("0002") ? 2 : 0;
        return obj("methodCode", p.methodCode, "methodTitle", methodTitle(p.methodCode), "methodIcon", "",
                "detailCode", p.methodCode, "userPaymentId", p.paymentId, "reallyName", p.reallyName,
                "account", p.account, "bankBranch", p.bankBranch, "qrCode", p.qrCode == null ? "" : p.qrCode,
                "linkUp", "", "money", State.num(t.money) + "", "isCall", 0, "isAutoConfirm", 0, "qrType", qrType,
                "expireTime", t.payDeadline, "isOpenQrCode", p.qrCode == null || p.qrCode.isEmpty() ? 0 : 1);
    }

    /** An order as OtcDetailsVo reads it, from the viewer's side. */
    static Map<String, Object> takeView(State st, Take t, User viewer) {
        long now = System.currentTimeMillis();
        int dir = viewer == t.taker ? t.direction : 3 - t.direction;
        User other = t.other(viewer);
        boolean payer = viewer == t.payer();
        int flag;
        switch (t.status) {
            case 1:
                flag = payer ? 0x01 | 0x08 | 0x10 : 0x20;
                if (now > t.payDeadline) {
                    flag |= 0x04;
                }
                break;
            case 2:
                flag = payer ? 0x04 | 0x20 : 0x02 | 0x04;
                break;
            default:
                flag = 0x20;
        }
        Coin c = t.make.coin;
        Map<String, Object> m = obj("userId", viewer.id, "takeCode", t.code, "orderCode", t.code, "makeCode", t.make.code,
                "takeUserId", t.taker.id, "makeUserId", t.maker.id, "coinCode", c.code, "coinName", c.symbol,
                "coinSymbol", c.symbol, "coinIcon", st.baseUrl + "img/" + c.icon(), "otcCoinCode", c.otcCoinCode,
                "currencyCode", "CNY", "currencyName", "Chinese Yuan", "currencySymbol", "¥",
                "amount", State.scale8(t.amount).toPlainString(), "price", State.scale8(t.price).toPlainString(),
                "payMoney", t.money.toPlainString(), "takePaymentId", t.payee.paymentId,
                "nickName", other.nickName, "loginMobile", other.maskedAccount(),
                "methodCode", t.methodCode, "methodIcon", methodIcon(st, t.methodCode),
                "expireTime", State.PAY_MINUTES,
                "payCountdown", t.status == 1 ? Math.max(0, (t.payDeadline - now) / 1000) : 0,
                "paymentTimeout", t.status == 1 ? Math.max(0, (t.graceDeadline - Math.max(now, t.payDeadline)) / 1000) : 0,
                "coinCountdown", t.status == 2 ? Math.max(0, (t.coinDeadline - now) / 1000) : 0,
                "tradingDirection", dir, "createTime", t.createTime, "updateTime", t.updateTime, "takeStatus", t.status,
                "isAppeal", t.appealUserId != null, "appealCount", t.appeals.size(),
                "appealUserId", t.appealUserId == null ? "" : String.valueOf(t.appealUserId),
                "takePayResp", payResp(t), "flag", String.format(Locale.ROOT, "0x%02x", flag),
                "toUserId", String.valueOf(other.id), "toUserNickName", other.nickName, "toUserAvatar", other.avatar);
        return m;
    }
}
