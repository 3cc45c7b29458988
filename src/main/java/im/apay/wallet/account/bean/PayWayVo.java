/*
 * Value object for one payment method entry: account, bank branch, method code, payment id, QR
 * code, real name and user id, with plain accessors. It implements Parcelable so it can travel in
 * Intents or Bundles, writing and reading its seven fields in one fixed order.
 */
package im.apay.wallet.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayWayVo implements Parcelable {

    private String account;

    private String bankBranch;
    private String methodCode;
    private int paymentId;
    private String qrCode;
    private String reallyName;
    private int userId;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public String getMethodCode() {
        return methodCode;
    }

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    public int getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getReallyName() {
        return reallyName;
    }

    public void setReallyName(String reallyName) {
        this.reallyName = reallyName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly, since values are read back by
        // position. A mismatch between a String slot and an int slot would misread every later
        // field.
        dest.writeString(this.account);
        dest.writeString(this.bankBranch);
        dest.writeString(this.methodCode);
        dest.writeInt(this.paymentId);
        dest.writeString(this.qrCode);
        dest.writeString(this.reallyName);
        dest.writeInt(this.userId);
    }

    /**
     * No-arg constructor for creating an empty entry to fill through the setters.
     */
    public PayWayVo() {
    }

    protected PayWayVo(Parcel in) {
        this.account = in.readString();
        this.bankBranch = in.readString();
        this.methodCode = in.readString();
        this.paymentId = in.readInt();
        this.qrCode = in.readString();
        this.reallyName = in.readString();
        this.userId = in.readInt();
    }

    /**
     * Static CREATOR that Android looks up by name to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PayWayVo> CREATOR = new Parcelable.Creator<PayWayVo>() {
        @Override
        public PayWayVo createFromParcel(Parcel source) {
            return new PayWayVo(source);
        }

        @Override
        public PayWayVo[] newArray(int size) {
            return new PayWayVo[size];
        }
    };
}
