/*
 * Carries one OTC order record and packs it into an Android Parcel. It holds the text values from
 * a make response, plus trading-pair and currency data that setCoinData copies from either
 * SelectPayWayVo or AcceptanceSelectVo. It also holds the payment method that setPayment copies
 * in. These calls are meant to run before the object is parceled. MakePaymentRespListBean entries
 * are parceled as a typed list inside the parent, and writeToParcel and the Parcel constructor
 * must handle the same fields in the same order.
 */
package im.apay.wallet.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OtcMakeRespVo implements Parcelable {

    private String makeCode;
    private String reallyName;
    private String nickName;
    private String loginMobile;
    private String coinCode;
    private String coinName;
    private String price;
    private String amount;
    private String money;
    private String methodCode;
    private String avatar;
    private String turnoverRate;

    // Filled in locally through setCoinData / setPayment
    private String otcCoinCode;
    /**
     * No setter exists for tradingDirection, tradeType, currencyCode, coinSymbol, currencyName,
     * currencySymbol or methodTitle. Within this class they are assigned only by setCoinData,
     * setPayment and the Parcel constructor, and the two ints stay 0 until then.
     */
    private int tradingDirection;
    private int tradeType;
    private String currencyCode;

    private String coinSymbol;

    private String currencyName;
    private String currencySymbol;

    private String methodTitle;


    /**
     * May be null: writeTypedList records a null list, so createTypedArrayList gives null back
     * rather than an empty list.
     */
    private List<MakePaymentRespListBean> makePaymentRespList;

    /**
     * Also overwrites coinName and coinCode, so a code set earlier through setCoinCode is replaced
     * by the selection's value; otcCoinCode is left untouched.
     */
    public void setCoinData(SelectPayWayVo data) {
        tradingDirection = data.getTradingDirection();
        tradeType = data.getTradeType();
        coinSymbol = data.getCoinSymbol();
        currencyCode = data.getCurrencyCode();
        coinName = data.getCoinName();
        coinCode = data.getCoinCode();
        currencyName = data.getCurrencyName();
        currencySymbol = data.getCurrencySymbol();
    }

    /**
     * Copies the same eight fields as the SelectPayWayVo overload, so either selection object
     * leaves the instance in the same shape.
     */
    public void setCoinData(AcceptanceSelectVo data) {
        tradingDirection = data.getTradingDirection();
        tradeType = data.getTradeType();
        coinSymbol = data.getCoinSymbol();
        currencyCode = data.getCurrencyCode();
        coinName = data.getCoinName();
        coinCode = data.getCoinCode();

        currencyName = data.getCurrencyName();
        currencySymbol = data.getCurrencySymbol();
    }

    /**
     * Sets title and code only; otcCoinCode keeps its previous value, unlike the OtcMakeRespVo
     * overload below.
     */
    public void setPayment(SelectPayWayVo.PaymentBean payment) {
        methodTitle = payment.getMethodTitle();
        methodCode = payment.getMethodCode();
    }
    /**
     * Copies method title, method code and otcCoinCode from another instance and leaves every
     * other field of this one as it was; a null argument throws NullPointerException.
     */
    public void setPayment(OtcMakeRespVo otcMakeRespVo){
        methodTitle = otcMakeRespVo.getMethodTitle();
        methodCode = otcMakeRespVo.getMethodCode();
        otcCoinCode = otcMakeRespVo.getOtcCoinCode();
    }
    public String getOtcCoinCode() {
        return otcCoinCode;
    }

    public void setOtcCoinCode(String otcCoinCode) {
        this.otcCoinCode = otcCoinCode;
    }

    public String getMethodTitle() {
        return methodTitle;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTurnoverRate() {
        return turnoverRate;
    }

    public void setTurnoverRate(String turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    public String getMakeCode() {
        return makeCode;
    }

    public void setMakeCode(String makeCode) {
        this.makeCode = makeCode;
    }

    public String getReallyName() {
        return reallyName;
    }

    public void setReallyName(String reallyName) {
        this.reallyName = reallyName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLoginMobile() {
        return loginMobile;
    }

    public void setLoginMobile(String loginMobile) {
        this.loginMobile = loginMobile;
    }

    public String getCoinCode() {
        return coinCode;
    }

    public void setCoinCode(String coinCode) {
        this.coinCode = coinCode;
    }

    public String getCoinName() {
        return coinName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMethodCode() {
        return methodCode;
    }

    public List<MakePaymentRespListBean> getMakePaymentRespList() {
        return makePaymentRespList;
    }

    public void setMakePaymentRespList(List<MakePaymentRespListBean> makePaymentRespList) {
        this.makePaymentRespList = makePaymentRespList;
    }

    public int getTradingDirection() {
        return tradingDirection;
    }

    public int getTradeType() {
        return tradeType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCoinSymbol() {
        return coinSymbol;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    /**
     * One entry of makePaymentRespList; it has its own writeToParcel and CREATOR so the parent can
     * write and rebuild the list with the typed-list calls.
     */
    public static class MakePaymentRespListBean implements Parcelable {

        private String methodCode;
        private String methodTitle;
        private String methodIcon;
        private boolean bestPrice;

        public String getMethodCode() {
            return methodCode;
        }

        public void setMethodCode(String methodCode) {
            this.methodCode = methodCode;
        }

        public String getMethodTitle() {
            return methodTitle;
        }

        public void setMethodTitle(String methodTitle) {
            this.methodTitle = methodTitle;
        }

        public String getMethodIcon() {
            return methodIcon;
        }

        public void setMethodIcon(String methodIcon) {
            this.methodIcon = methodIcon;
        }

        public boolean isBestPrice() {
            return bestPrice;
        }

        public void setBestPrice(boolean bestPrice) {
            this.bestPrice = bestPrice;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.methodCode);
            dest.writeString(this.methodTitle);
            dest.writeString(this.methodIcon);
            // The boolean travels as one byte, 1 for true and 0 for false; the constructor below
            // turns any non-zero byte back into true.
            dest.writeByte(this.bestPrice ? (byte) 1 : (byte) 0);
        }

        public MakePaymentRespListBean() {
        }

        /**
         * Reads the four values in exactly the order writeToParcel wrote them; swapping two string
         * reads would silently put the title into the code field.
         */
        protected MakePaymentRespListBean(Parcel in) {
            this.methodCode = in.readString();
            this.methodTitle = in.readString();
            this.methodIcon = in.readString();
            this.bestPrice = in.readByte() != 0;
        }

        /**
         * Used by createTypedArrayList in the parent's Parcel constructor to rebuild each list
         * element.
         */
        public static final Creator<MakePaymentRespListBean> CREATOR = new Creator<MakePaymentRespListBean>() {
            @Override
            public MakePaymentRespListBean createFromParcel(Parcel source) {
                return new MakePaymentRespListBean(source);
            }

            @Override
            public MakePaymentRespListBean[] newArray(int size) {
                return new MakePaymentRespListBean[size];
            }
        };
    }

    /**
     * 0 means no file descriptors are among the parceled values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order differs from declaration order: avatar follows money, and methodCode comes last
     * before the list. The Parcel constructor mirrors this field by field, so any new field must
     * go into both at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.makeCode);
        dest.writeString(this.reallyName);
        dest.writeString(this.nickName);
        dest.writeString(this.loginMobile);
        dest.writeString(this.coinCode);
        dest.writeString(this.coinName);
        dest.writeString(this.price);
        dest.writeString(this.amount);
        dest.writeString(this.money);
        dest.writeString(this.avatar);
        dest.writeString(this.turnoverRate);
        dest.writeString(this.otcCoinCode);
        dest.writeInt(this.tradingDirection);
        dest.writeInt(this.tradeType);
        dest.writeString(this.currencyCode);
        dest.writeString(this.coinSymbol);
        dest.writeString(this.currencyName);
        dest.writeString(this.currencySymbol);
        dest.writeString(this.methodTitle);
        dest.writeString(this.methodCode);
        // Written last, so the constructor must read it last; each element goes through
        // MakePaymentRespListBean.writeToParcel.
        dest.writeTypedList(this.makePaymentRespList);
    }

    /**
     * Leaves every String and the list null and both ints 0 until setters, setCoinData or
     * setPayment fill them.
     */
    public OtcMakeRespVo() {
    }

    /**
     * Reads values in the sequence writeToParcel wrote them. The two ints sit between otcCoinCode
     * and currencyCode, so a mismatch there would misread every later value.
     */
    protected OtcMakeRespVo(Parcel in) {
        this.makeCode = in.readString();
        this.reallyName = in.readString();
        this.nickName = in.readString();
        this.loginMobile = in.readString();
        this.coinCode = in.readString();
        this.coinName = in.readString();
        this.price = in.readString();
        this.amount = in.readString();
        this.money = in.readString();
        this.avatar = in.readString();
        this.turnoverRate = in.readString();
        this.otcCoinCode = in.readString();
        this.tradingDirection = in.readInt();
        this.tradeType = in.readInt();
        this.currencyCode = in.readString();
        this.coinSymbol = in.readString();
        this.currencyName = in.readString();
        this.currencySymbol = in.readString();
        this.methodTitle = in.readString();
        this.methodCode = in.readString();
        this.makePaymentRespList = in.createTypedArrayList(MakePaymentRespListBean.CREATOR);
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray supplies a typed array of
     * the given size.
     */
    public static final Parcelable.Creator<OtcMakeRespVo> CREATOR = new Parcelable.Creator<OtcMakeRespVo>() {
        @Override
        public OtcMakeRespVo createFromParcel(Parcel source) {
            return new OtcMakeRespVo(source);
        }

        @Override
        public OtcMakeRespVo[] newArray(int size) {
            return new OtcMakeRespVo[size];
        }
    };
}
