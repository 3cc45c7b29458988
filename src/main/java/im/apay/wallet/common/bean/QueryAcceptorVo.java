/*
 * Holds a merchant's review status and level, mortgage coin details and amount, an invitation code
 * and a home-display flag, and packs them into an Android Parcel. writeToParcel and the Parcel
 * constructor share one field order that differs from the declaration order, so both must change
 * together.
 */
package im.apay.wallet.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryAcceptorVo implements Parcelable {


    private int merchantReviewStatus;
    private String mortgageCoinCode;
    /**
     * Kept as a double, so it passes through the Parcel as a raw double with no string formatting
     * or rounding.
     */
    private double mortgageAmount;
    /**
     * Read and written through two accessor pairs, isShowOnHome/setShowOnHome and
     * isIsShowOnHome/setIsShowOnHome, and all four touch this one field.
     */
    private boolean isShowOnHome;
    private String mortgageCoinName;
    private String mortgageCoinIcon;
    private String invitationCode;/*邀请码*/
    private int merchantLevel;

    public boolean isShowOnHome() {
        return isShowOnHome;
    }

    public void setShowOnHome(boolean showOnHome) {
        isShowOnHome = showOnHome;
    }

    public int getMerchantLevel() {
        return merchantLevel;
    }

    public void setMerchantLevel(int merchantLevel) {
        this.merchantLevel = merchantLevel;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public boolean isIsShowOnHome() {
        return isShowOnHome;
    }

    public void setIsShowOnHome(boolean isShowOnHome) {
        this.isShowOnHome = isShowOnHome;
    }

    public int getMerchantReviewStatus() {
        return merchantReviewStatus;
    }

    public void setMerchantReviewStatus(int merchantReviewStatus) {
        this.merchantReviewStatus = merchantReviewStatus;
    }

    public double getMortgageAmount() {
        return mortgageAmount;
    }

    public void setMortgageAmount(double mortgageAmount) {
        this.mortgageAmount = mortgageAmount;
    }

    public String getMortgageCoinCode() {
        return mortgageCoinCode;
    }

    public void setMortgageCoinCode(String mortgageCoinCode) {
        this.mortgageCoinCode = mortgageCoinCode;
    }

    public String getMortgageCoinName() {
        return mortgageCoinName;
    }

    public void setMortgageCoinName(String mortgageCoinName) {
        this.mortgageCoinName = mortgageCoinName;
    }

    public String getMortgageCoinIcon() {
        return mortgageCoinIcon;
    }

    public void setMortgageCoinIcon(String mortgageCoinIcon) {
        this.mortgageCoinIcon = mortgageCoinIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.merchantReviewStatus);
        // merchantLevel is written second, right after the review status, although it is declared
        // last; the constructor reads it at the same position.
        dest.writeInt(this.merchantLevel);
        dest.writeDouble(this.mortgageAmount);
        dest.writeString(this.mortgageCoinCode);
        dest.writeString(this.mortgageCoinName);
        dest.writeString(this.mortgageCoinIcon);
        dest.writeString(this.invitationCode);
        // Encoded as one byte, 1 or 0; the constructor treats any non-zero byte as true.
        dest.writeByte(this.isShowOnHome ? (byte) 1 : (byte) 0);
    }

    /**
     * No no-arg constructor is declared; this one reads the eight values in the order
     * writeToParcel wrote them, ending with the flag byte.
     */
    public QueryAcceptorVo(Parcel in) {
        this.merchantReviewStatus = in.readInt();
        this.merchantLevel = in.readInt();
        this.mortgageAmount = in.readDouble();
        this.mortgageCoinCode = in.readString();
        this.mortgageCoinName = in.readString();
        this.mortgageCoinIcon = in.readString();
        this.invitationCode = in.readString();
        this.isShowOnHome = in.readByte() != 0;
    }

    /**
     * createFromParcel hands the Parcel straight to the public constructor above.
     */
    public static final Parcelable.Creator<QueryAcceptorVo> CREATOR = new Parcelable.Creator<QueryAcceptorVo>() {
        @Override
        public QueryAcceptorVo createFromParcel(Parcel source) {
            return new QueryAcceptorVo(source);
        }

        @Override
        public QueryAcceptorVo[] newArray(int size) {
            return new QueryAcceptorVo[size];
        }
    };
}
