/*
 * Holds one payment method's details and packs them into an Android Parcel: code, title and icon,
 * a real name, account and bank branch, QR code data, link and money strings, and several numeric
 * flags and times. getQrCode is the only accessor that alters its value, turning null into an
 * empty string. writeToParcel and the Parcel constructor list all sixteen fields in the same
 * order, so both must be edited together.
 */
package im.apay.wallet.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TakePayRespBean implements Parcelable {

    private String methodCode;
    private String methodTitle;
    private String methodIcon;
    private String detailCode;
    private long userPaymentId;
    private String reallyName;
    private String account;
    private String bankBranch;
    private String qrCode;
    private String linkUp;
    private String money;
    private int isCall;
    /**
     * A long, unlike the int flags isCall and isOpenQrCode, so it is parceled with
     * writeLong/readLong; changing its type means changing both calls.
     */
    private long isAutoConfirm;
    private int qrType;
    /**
     * A long, written and read with writeLong/readLong; the class does no unit conversion or
     * comparison on it.
     */
    private long expireTime;
    private int isOpenQrCode;

    public int getIsOpenQrCode() {
        return isOpenQrCode;
    }

    public void setIsOpenQrCode(int isOpenQrCode) {
        this.isOpenQrCode = isOpenQrCode;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public String getReallyName() {
        return reallyName;
    }

    public void setReallyName(String reallyName) {
        this.reallyName = reallyName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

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

    public String getDetailCode() {
        return detailCode;
    }

    public void setDetailCode(String detailCode) {
        this.detailCode = detailCode;
    }

    public long getUserPaymentId() {
        return userPaymentId;
    }

    public void setUserPaymentId(long userPaymentId) {
        this.userPaymentId = userPaymentId;
    }

    public String getQrCode() {
        // Callers never get null here: a null qrCode comes back as "", while the field itself
        // stays null.
        return qrCode == null ? "" : qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getLinkUp() {
        return linkUp;
    }

    public void setLinkUp(String linkUp) {
        this.linkUp = linkUp;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getIsCall() {
        return isCall;
    }

    public void setIsCall(int isCall) {
        this.isCall = isCall;
    }

    public long getIsAutoConfirm() {
        return isAutoConfirm;
    }

    public void setIsAutoConfirm(long isAutoConfirm) {
        this.isAutoConfirm = isAutoConfirm;
    }

    public int getQrType() {
        return qrType;
    }

    public void setQrType(int qrType) {
        this.qrType = qrType;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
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
        dest.writeString(this.detailCode);
        dest.writeLong(this.userPaymentId);
        dest.writeString(this.reallyName);
        dest.writeString(this.account);
        dest.writeString(this.bankBranch);
        // Writes the raw field, not getQrCode(), so a null is kept as null in the Parcel and is
        // only mapped to "" again by the getter.
        dest.writeString(this.qrCode);
        dest.writeString(this.linkUp);
        dest.writeString(this.money);
        // From here the numbers follow an int, long, int, long, int sequence that the constructor
        // must repeat. Reading a long where an int was written would shift every later value.
        dest.writeInt(this.isCall);
        dest.writeLong(this.isAutoConfirm);
        dest.writeInt(this.qrType);
        dest.writeLong(this.expireTime);
        dest.writeInt(this.isOpenQrCode);
    }

    /**
     * Every String starts null and every number 0 until set.
     */
    public TakePayRespBean() {
    }

    /**
     * Mirrors writeToParcel field for field: ten strings with the userPaymentId long after the
     * fourth, then the same five numbers.
     */
    protected TakePayRespBean(Parcel in) {
        this.methodCode = in.readString();
        this.methodTitle = in.readString();
        this.methodIcon = in.readString();
        this.detailCode = in.readString();
        this.userPaymentId = in.readLong();
        this.reallyName = in.readString();
        this.account = in.readString();
        this.bankBranch = in.readString();
        this.qrCode = in.readString();
        this.linkUp = in.readString();
        this.money = in.readString();
        this.isCall = in.readInt();
        this.isAutoConfirm = in.readLong();
        this.qrType = in.readInt();
        this.expireTime = in.readLong();
        this.isOpenQrCode = in.readInt();
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<TakePayRespBean> CREATOR = new Creator<TakePayRespBean>() {
        @Override
        public TakePayRespBean createFromParcel(Parcel source) {
            return new TakePayRespBean(source);
        }

        @Override
        public TakePayRespBean[] newArray(int size) {
            return new TakePayRespBean[size];
        }
    };
}
