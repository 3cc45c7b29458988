/*
 * Holds the details of one OTC order and lets Android pass it between components as a Parcelable.
 * Those details are coin, currency, parties, amount, price, payment method, countdowns, status,
 * appeal data and the counterpart user. writeToParcel writes every field in a fixed sequence, and
 * the protected Parcel constructor reads them back in that same sequence with matching types.
 * CREATOR is how Android reaches that constructor, and the nested TakePayRespBean travels as its
 * own Parcelable inside the stream. Accessors are plain field reads and writes, except
 * getAppealUserId, which replaces a null value with an empty string.
 */
package im.apay.wallet.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OtcDetailsVo implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR when unparcelling. createFromParcel
     * defers to the Parcel constructor, and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<OtcDetailsVo> CREATOR = new Creator<OtcDetailsVo>() {
        @Override
        public OtcDetailsVo createFromParcel(Parcel source) {
            return new OtcDetailsVo(source);
        }

        @Override
        public OtcDetailsVo[] newArray(int size) {
            return new OtcDetailsVo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userId);
        dest.writeString(this.appealUserId);
        dest.writeInt(this.appealCount);
        dest.writeString(this.coinCode);
        dest.writeString(this.coinName);
        dest.writeString(this.coinIcon);
        dest.writeString(this.coinSymbol);
        dest.writeString(this.currencyCode);
        dest.writeString(this.currencyName);
        dest.writeString(this.currencySymbol);
        dest.writeString(this.otcCoinCode);
        dest.writeString(this.takeCode);
        dest.writeString(this.makeCode);
        dest.writeString(this.orderCode);
        dest.writeLong(this.takeUserId);
        // makeUserId is an int while takeUserId is a long, so this must stay writeInt here and
        // readInt in the constructor.
        dest.writeInt(this.makeUserId);
        dest.writeString(this.amount);
        dest.writeString(this.price);
        dest.writeLong(this.takePaymentId);
        dest.writeString(this.payMoney);
        dest.writeString(this.nickName);
        dest.writeString(this.loginMobile);
        dest.writeString(this.methodCode);
        dest.writeString(this.methodIcon);

        dest.writeInt(this.expireTime);
        dest.writeInt(this.payCountdown);
        dest.writeInt(this.paymentTimeout);
        dest.writeInt(this.coinCountdown);
        dest.writeInt(this.tradingDirection);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.takeStatus);
        // The boolean goes out as one byte, 1 for true and 0 for false; the reader counts any
        // nonzero byte as true.
        dest.writeByte(this.isAppeal ? (byte) 1 : (byte) 0);
        // Writes the nested bean's class name and then its contents, passing flags through; a null
        // takePayResp is written as null and reads back as null.
        dest.writeParcelable(this.takePayResp, flags);
        dest.writeString(this.flag);
        dest.writeString(this.toUserId);
        dest.writeString(this.toUserNickName);
        dest.writeString(this.toUserAvatar);
    }

    public OtcDetailsVo() {
    }

    /**
     * Called through CREATOR; reads each field in exactly the order, and with the same type, that
     * writeToParcel wrote it.
     */
    protected OtcDetailsVo(Parcel in) {
        this.userId = in.readLong();
        this.appealUserId = in.readString();
        this.appealCount = in.readInt();
        this.coinCode = in.readString();
        this.coinName = in.readString();
        this.coinIcon = in.readString();
        this.coinSymbol = in.readString();
        this.currencyCode = in.readString();
        this.currencyName = in.readString();
        this.currencySymbol = in.readString();
        this.otcCoinCode = in.readString();
        this.takeCode = in.readString();
        this.makeCode = in.readString();
        this.orderCode = in.readString();
        this.takeUserId = in.readLong();
        this.makeUserId = in.readInt();
        this.amount = in.readString();
        this.price = in.readString();
        this.takePaymentId = in.readLong();
        this.payMoney = in.readString();
        this.nickName = in.readString();
        this.loginMobile = in.readString();
        this.methodCode = in.readString();
        this.methodIcon = in.readString();

        this.expireTime = in.readInt();
        this.payCountdown = in.readInt();
        this.paymentTimeout = in.readInt();
        this.coinCountdown = in.readInt();
        this.tradingDirection = in.readInt();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.takeStatus = in.readInt();
        this.isAppeal = in.readByte() != 0;
        // TakePayRespBean's class loader is used to resolve the class name that writeParcelable
        // stored.
        this.takePayResp = in.readParcelable(TakePayRespBean.class.getClassLoader());
        this.flag = in.readString();
        this.toUserId = in.readString();
        this.toUserNickName = in.readString();
        this.toUserAvatar = in.readString();
    }

    /**
     * Every field below is written by writeToParcel and read back by the Parcel constructor, so a
     * new field has to be added to both, in the same slot.
     */
    private long userId;

    private String appealUserId;
    private int appealCount;

    private String coinCode;
    private String coinName;
    private String coinIcon;
    private String coinSymbol;

    private String currencyCode;
    private String currencyName;
    private String currencySymbol;

    private String otcCoinCode;
    private String takeCode;
    private String makeCode;
    private String orderCode;
    private long takeUserId;
    private int makeUserId;
    /**
     * Amount, price and payMoney are kept as strings and passed through unparsed; this class does
     * no arithmetic on them.
     */
    private String amount;
    private String price;
    private long takePaymentId;
    private String payMoney;
    private String nickName;
    private String loginMobile;
    private String methodCode;
    private String methodIcon;

    /**
     * These counters and times are stored exactly as given, and nothing in this class counts them
     * down or checks their range.
     */
    private int expireTime;
    private int payCountdown;
    private int paymentTimeout;
    private int coinCountdown;
    //    买卖方向
    private int tradingDirection;
    private long createTime;
    private long updateTime;
    private int takeStatus;
    /**
     * Exposed as isIsAppeal and setIsAppeal and parcelled as a single byte.
     */
    private boolean isAppeal;

    /**
     * Nested Parcelable that may be null; see writeToParcel for how null is carried.
     */
    private TakePayRespBean takePayResp;
    private String flag;

    /**
     * Counterpart user fields, written last in the parcel and read last in the constructor.
     */
    private String toUserId;
    private String toUserNickName;
    private String toUserAvatar;

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserNickName() {
        return toUserNickName;
    }

    public void setToUserNickName(String toUserNickName) {
        this.toUserNickName = toUserNickName;
    }

    public String getToUserAvatar() {
        return toUserAvatar;
    }

    public void setToUserAvatar(String toUserAvatar) {
        this.toUserAvatar = toUserAvatar;
    }

    public String getCoinIcon() {
        return coinIcon;
    }

    public void setCoinIcon(String coinIcon) {
        this.coinIcon = coinIcon;
    }

    public String getMethodIcon() {
        return methodIcon;
    }

    public void setMethodIcon(String methodIcon) {
        this.methodIcon = methodIcon;
    }

    /**
     * This getter writes back: once it is called, the field holds "" instead of null, so a later
     * writeToParcel sends "" where it would otherwise have sent null.
     */
    public String getAppealUserId() {
        if (appealUserId == null)
            appealUserId = "";
        return appealUserId;
    }

    public int getPaymentTimeout() {
        return paymentTimeout;
    }

    public void setPaymentTimeout(int paymentTimeout) {
        this.paymentTimeout = paymentTimeout;
    }

    public void setAppealUserId(String appealUserId) {
        this.appealUserId = appealUserId;
    }

    public int getAppealCount() {
        return appealCount;
    }

    public void setAppealCount(int appealCount) {
        this.appealCount = appealCount;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getCoinSymbol() {
        return coinSymbol;
    }

    public void setCoinSymbol(String coinSymbol) {
        this.coinSymbol = coinSymbol;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getOtcCoinCode() {
        return otcCoinCode;
    }

    public void setOtcCoinCode(String otcCoinCode) {
        this.otcCoinCode = otcCoinCode;
    }

    public String getTakeCode() {
        return takeCode;
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
    }

    public String getMakeCode() {
        return makeCode;
    }

    public void setMakeCode(String makeCode) {
        this.makeCode = makeCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    /**
     * Stored as given; unlike MsgVo.OrderDataBean.setOrderCode, no code is remapped here.
     */
    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public long getTakeUserId() {
        return takeUserId;
    }

    public void setTakeUserId(long takeUserId) {
        this.takeUserId = takeUserId;
    }

    public int getMakeUserId() {
        return makeUserId;
    }

    public void setMakeUserId(int makeUserId) {
        this.makeUserId = makeUserId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getTakePaymentId() {
        return takePaymentId;
    }

    public void setTakePaymentId(long takePaymentId) {
        this.takePaymentId = takePaymentId;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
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

    public String getMethodCode() {
        return methodCode;
    }

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public int getPayCountdown() {
        return payCountdown;
    }

    public void setPayCountdown(int payCountdown) {
        this.payCountdown = payCountdown;
    }

    public int getCoinCountdown() {
        return coinCountdown;
    }

    public void setCoinCountdown(int coinCountdown) {
        this.coinCountdown = coinCountdown;
    }

    public int getTradingDirection() {
        return tradingDirection;
    }

    public void setTradingDirection(int tradingDirection) {
        this.tradingDirection = tradingDirection;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getTakeStatus() {
        return takeStatus;
    }

    public void setTakeStatus(int takeStatus) {
        this.takeStatus = takeStatus;
    }

    /**
     * The getter name comes from prefixing "is" to the field name isAppeal.
     */
    public boolean isIsAppeal() {
        return isAppeal;
    }

    public void setIsAppeal(boolean isAppeal) {
        this.isAppeal = isAppeal;
    }

    public TakePayRespBean getTakePayResp() {
        return takePayResp;
    }

    /**
     * Keeps the reference passed in; null is accepted and survives parcelling as null.
     */
    public void setTakePayResp(TakePayRespBean takePayResp) {
        this.takePayResp = takePayResp;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * flag is kept as an opaque string and is parcelled right after takePayResp.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }
}
