/*
 * Holds one record of amounts, coin codes, ids, counts, timestamps and display strings as plain
 * fields with getters and setters, and lets Android pass it between components as a Parcelable.
 * writeToParcel writes every field in a fixed order, and the Parcel constructor reads them back in
 * that same order. CREATOR calls that constructor when an instance is rebuilt from a Parcel. The
 * no-argument constructor leaves numbers at zero and strings at null. getSetupBaFiHoldGradeCode is
 * the only getter that changes what it returns: it substitutes a fallback for null.
 */
package im.apay.wallet.asset.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The order in which fields are declared does not matter for parceling; only the reads in the
 * Parcel constructor and the writes in writeToParcel must stay in step.
 */
public class MortgageVo implements Parcelable {

    /**
     * Amounts and speeds are doubles, so decimal values carry binary floating-point rounding;
     * counts and flags are ints, and ids and times are longs.
     */
    private double awardAmount;
    private String awardBaCoinCode;
    private double awardSpeed;
    private String baFiHoldGradeCode;
    private long coAccountId;
    private long coAccountPendingId;
    private String coBillCode;
    private String holdCoinIcon;
    private String awardCoinIcon;
    private String urlPrefix;
    private long createTime;
    private int directInviteNumber;
    private double holdAmount;
    private String holdBaCoinCode;
    private long holdNodeId;
    private long holdProductId;
    private String inviteCode;
    private long inviteFiHoldNodeId;
    /**
     * isAlone and isReleased are ints rather than booleans; nothing in this class gives meaning to
     * particular values, and they are passed through unchanged.
     */
    private int isAlone;
    private int isReleased;
    private int lowerLevelNumber;
    private String releaseFiHoldNodeIds;
    private long releaseTime;
    private double returnAmount;
    private double sameLevelReturnAmount;
    private double lockReleaseAmount;
    private String setupBaFiHoldGradeCode;

    /**
     * Returns the string "0000" when the field is null, so callers never get null from this
     * getter; an empty string is returned as is. The setter still stores null, and writeToParcel
     * writes the raw field, so null survives a parcel round trip and the fallback applies again
     * after it.
     */
    public String getSetupBaFiHoldGradeCode() {
        return setupBaFiHoldGradeCode == null ? "0000" : setupBaFiHoldGradeCode;
    }

    private String awardCoinSymbol;
    private String holdCoinSymbol;
    private String title;
    private int status;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel holds values back to
     * back with no names, so adding, removing or moving one read without the matching write shifts
     * every later field. For example, a long would then be read where a double was written. In
     * this file only CREATOR calls it.
     */
    protected MortgageVo(Parcel in) {
        awardAmount = in.readDouble();
        awardBaCoinCode = in.readString();
        awardSpeed = in.readDouble();
        baFiHoldGradeCode = in.readString();
        coAccountId = in.readLong();
        coAccountPendingId = in.readLong();
        coBillCode = in.readString();
        holdCoinIcon = in.readString();
        awardCoinIcon = in.readString();
        urlPrefix = in.readString();
        createTime = in.readLong();
        directInviteNumber = in.readInt();
        holdAmount = in.readDouble();
        holdBaCoinCode = in.readString();
        holdNodeId = in.readLong();
        holdProductId = in.readLong();
        inviteCode = in.readString();
        inviteFiHoldNodeId = in.readLong();
        isAlone = in.readInt();
        isReleased = in.readInt();
        lowerLevelNumber = in.readInt();
        releaseFiHoldNodeIds = in.readString();
        releaseTime = in.readLong();
        returnAmount = in.readDouble();
        sameLevelReturnAmount = in.readDouble();
        lockReleaseAmount = in.readDouble();
        setupBaFiHoldGradeCode = in.readString();
        awardCoinSymbol = in.readString();
        holdCoinSymbol = in.readString();
        title = in.readString();
        status = in.readInt();
        // ucUserId is the last value written, so it is also read last, even though the field is
        // declared further down the class.
        ucUserId = in.readDouble();
    }

    public double getAwardAmount() {

        return awardAmount;
    }

    public void setAwardAmount(double awardAmount) {
        this.awardAmount = awardAmount;
    }

    public String getAwardBaCoinCode() {
        return awardBaCoinCode;
    }

    public void setAwardBaCoinCode(String awardBaCoinCode) {
        this.awardBaCoinCode = awardBaCoinCode;
    }

    public double getAwardSpeed() {
        return awardSpeed;
    }

    public void setAwardSpeed(double awardSpeed) {
        this.awardSpeed = awardSpeed;
    }

    public String getBaFiHoldGradeCode() {
        return baFiHoldGradeCode;
    }

    public void setBaFiHoldGradeCode(String baFiHoldGradeCode) {
        this.baFiHoldGradeCode = baFiHoldGradeCode;
    }

    public long getCoAccountId() {
        return coAccountId;
    }

    public void setCoAccountId(long coAccountId) {
        this.coAccountId = coAccountId;
    }

    public long getCoAccountPendingId() {
        return coAccountPendingId;
    }

    public void setCoAccountPendingId(long coAccountPendingId) {
        this.coAccountPendingId = coAccountPendingId;
    }

    public String getCoBillCode() {
        return coBillCode;
    }

    public void setCoBillCode(String coBillCode) {
        this.coBillCode = coBillCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDirectInviteNumber() {
        return directInviteNumber;
    }

    public void setDirectInviteNumber(int directInviteNumber) {
        this.directInviteNumber = directInviteNumber;
    }

    public double getHoldAmount() {
        return holdAmount;
    }

    public void setHoldAmount(double holdAmount) {
        this.holdAmount = holdAmount;
    }

    public String getHoldBaCoinCode() {
        return holdBaCoinCode;
    }

    public void setHoldBaCoinCode(String holdBaCoinCode) {
        this.holdBaCoinCode = holdBaCoinCode;
    }

    public long getHoldNodeId() {
        return holdNodeId;
    }

    public void setHoldNodeId(long holdNodeId) {
        this.holdNodeId = holdNodeId;
    }

    public long getHoldProductId() {
        return holdProductId;
    }

    public void setHoldProductId(long holdProductId) {
        this.holdProductId = holdProductId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public long getInviteFiHoldNodeId() {
        return inviteFiHoldNodeId;
    }

    public void setInviteFiHoldNodeId(long inviteFiHoldNodeId) {
        this.inviteFiHoldNodeId = inviteFiHoldNodeId;
    }

    public int getIsAlone() {
        return isAlone;
    }

    public void setIsAlone(int isAlone) {
        this.isAlone = isAlone;
    }

    public int getIsReleased() {
        return isReleased;
    }

    public void setIsReleased(int isReleased) {
        this.isReleased = isReleased;
    }

    public int getLowerLevelNumber() {
        return lowerLevelNumber;
    }

    public void setLowerLevelNumber(int lowerLevelNumber) {
        this.lowerLevelNumber = lowerLevelNumber;
    }

    public String getReleaseFiHoldNodeIds() {
        return releaseFiHoldNodeIds;
    }

    public void setReleaseFiHoldNodeIds(String releaseFiHoldNodeIds) {
        this.releaseFiHoldNodeIds = releaseFiHoldNodeIds;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public double getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(double returnAmount) {
        this.returnAmount = returnAmount;
    }

    public double getSameLevelReturnAmount() {
        return sameLevelReturnAmount;
    }

    public void setSameLevelReturnAmount(double sameLevelReturnAmount) {
        this.sameLevelReturnAmount = sameLevelReturnAmount;
    }

    public void setSetupBaFiHoldGradeCode(String setupBaFiHoldGradeCode) {
        this.setupBaFiHoldGradeCode = setupBaFiHoldGradeCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * ucUserId is a double, so it is parceled with writeDouble and readDouble to keep both sides
     * matching.
     */
    public double getUcUserId() {
        return ucUserId;
    }

    public void setUcUserId(double ucUserId) {
        this.ucUserId = ucUserId;
    }

    /**
     * Declared here among the methods, but parceled as the final value in both directions.
     */
    private double ucUserId;


    public double getLockReleaseAmount() {
        return lockReleaseAmount;
    }

    public void setLockReleaseAmount(double lockReleaseAmount) {
        this.lockReleaseAmount = lockReleaseAmount;
    }

    /**
     * Leaves every field at its Java default, so getSetupBaFiHoldGradeCode returns "0000" until a
     * code is set.
     */
    public MortgageVo() {

    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel. newArray returns an array of the requested size that holds only nulls.
     */
    public static final Creator<MortgageVo> CREATOR = new Creator<MortgageVo>() {
        @Override
        public MortgageVo createFromParcel(Parcel in) {
            return new MortgageVo(in);
        }

        @Override
        public MortgageVo[] newArray(int size) {
            return new MortgageVo[size];
        }
    };

    public String getAwardCoinSymbol() {
        return awardCoinSymbol;
    }

    public void setAwardCoinSymbol(String awardCoinSymbol) {
        this.awardCoinSymbol = awardCoinSymbol;
    }

    public String getHoldCoinSymbol() {
        return holdCoinSymbol;
    }

    public void setHoldCoinSymbol(String holdCoinSymbol) {
        this.holdCoinSymbol = holdCoinSymbol;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHoldCoinIcon() {
        return holdCoinIcon;
    }

    public void setHoldCoinIcon(String holdCoinIcon) {
        this.holdCoinIcon = holdCoinIcon;
    }

    public String getAwardCoinIcon() {
        return awardCoinIcon;
    }

    public void setAwardCoinIcon(String awardCoinIcon) {
        this.awardCoinIcon = awardCoinIcon;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    /**
     * Returns 0 because the object writes only numbers and strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used. Each field is written with the Parcel method for its Java
     * type, and string fields may be null, since writeString accepts null and readString gives it
     * back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(awardAmount);
        dest.writeString(awardBaCoinCode);
        dest.writeDouble(awardSpeed);
        dest.writeString(baFiHoldGradeCode);
        dest.writeLong(coAccountId);
        dest.writeLong(coAccountPendingId);
        dest.writeString(coBillCode);
        dest.writeString(holdCoinIcon);
        dest.writeString(awardCoinIcon);
        dest.writeString(urlPrefix);
        dest.writeLong(createTime);
        dest.writeInt(directInviteNumber);
        dest.writeDouble(holdAmount);
        dest.writeString(holdBaCoinCode);
        dest.writeLong(holdNodeId);
        dest.writeLong(holdProductId);
        dest.writeString(inviteCode);
        dest.writeLong(inviteFiHoldNodeId);
        dest.writeInt(isAlone);
        dest.writeInt(isReleased);
        dest.writeInt(lowerLevelNumber);
        dest.writeString(releaseFiHoldNodeIds);
        dest.writeLong(releaseTime);
        dest.writeDouble(returnAmount);
        dest.writeDouble(sameLevelReturnAmount);
        dest.writeDouble(lockReleaseAmount);
        // Writes the raw field, not the getter's "0000" fallback, so a null code stays null after
        // unparceling.
        dest.writeString(setupBaFiHoldGradeCode);
        dest.writeString(awardCoinSymbol);
        dest.writeString(holdCoinSymbol);
        dest.writeString(title);
        dest.writeInt(status);
        dest.writeDouble(ucUserId);
    }
}
