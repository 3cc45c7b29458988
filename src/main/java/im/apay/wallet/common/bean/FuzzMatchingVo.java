/*
 * Holds one matched user entry with an id, an account, an address, two int codes, names, a coin
 * code, an avatar and a checked flag, and can be sent between Android components as a Parcel. The
 * Parcel constructor and writeToParcel must stay in step, field by field. The only constructor
 * takes a Parcel and is protected, so code outside this package and its subclasses obtains
 * instances through CREATOR. The setters then let callers change each field afterwards.
 */
package im.apay.wallet.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FuzzMatchingVo implements Parcelable {

    private int toUserId;
    private String account;
    private String address;
    private int innerStatus;
    private int identityCode;

    /**
     * Reads in the order that writeToParcel writes: toUserId, account, address, innerStatus,
     * identityCode, reallyName, coinCode, avatar, one byte for isChecked, and nikeName last.
     * Fields declared below this constructor are still assigned here, because declaration order
     * does not limit assignment inside a constructor.
     */
    protected FuzzMatchingVo(Parcel in) {
        toUserId=in.readInt();
        account=in.readString();
        address=in.readString();
        innerStatus=in.readInt();
        identityCode=in.readInt();
        reallyName=in.readString();

        coinCode=in.readString();
        avatar=in.readString();
        // Any nonzero byte is read as checked.
        isChecked=in.readByte() != 0;
        nikeName=in.readString();
    }

    private String reallyName;
    private String coinCode;
    private String avatar;
    private boolean isChecked;


    private String nikeName;

    public static final Creator<FuzzMatchingVo> CREATOR = new Creator<FuzzMatchingVo>() {
        @Override
        public FuzzMatchingVo createFromParcel(Parcel in) {
            return new FuzzMatchingVo(in);
        }

        @Override
        public FuzzMatchingVo[] newArray(int size) {
            return new FuzzMatchingVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * isChecked is written as a 1 or 0 byte between avatar and nikeName. Moving it on either side
     * would make every later field be read wrongly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(toUserId);
        dest.writeString(account);
        dest.writeString(address);
        dest.writeInt(innerStatus);
        dest.writeInt(identityCode);
        dest.writeString(reallyName);
        dest.writeString(coinCode);
        dest.writeString(avatar);
        dest.writeByte((byte) (isChecked ? 1: 0));
        dest.writeString(nikeName);
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getInnerStatus() {
        return innerStatus;
    }

    public void setInnerStatus(int innerStatus) {
        this.innerStatus = innerStatus;
    }

    public int getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(int identityCode) {
        this.identityCode = identityCode;
    }

    public String getReallyName() {
        return reallyName;
    }

    public void setReallyName(String reallyName) {
        this.reallyName = reallyName;
    }

    public String getCoinCode() {
        return coinCode;
    }

    public void setCoinCode(String coinCode) {
        this.coinCode = coinCode;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }
}
