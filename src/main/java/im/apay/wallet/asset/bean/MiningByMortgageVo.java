/*
 * Holds one product with a hold side and an award side: ids, title and icons, node counts, the
 * held coin and amount, release durations, the award coin, amount and speed, start and end times,
 * status, an investment ceiling, tags and a commission ratio. Getters and setters only store and
 * return fields, with no defaults or checks. As a Parcelable, writeToParcel and the Parcel
 * constructor move all twenty-five fields in one matching order, and CREATOR rebuilds instances
 * from that stream so the object can travel inside an Intent or Bundle.
 */
package im.apay.wallet.asset.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Description: 生产
 */
public class MiningByMortgageVo implements Parcelable {


    /**
     * holdProductId : 5
     * fiProductId : 29
     * title : BTC产品解锁4天
     * icon : /images/bass-coin.png
     * urlPrefix :
     * totalNodes : 3
     * remainNodes : 1
     * holdBaCoinCode : 10000003_10000003
     * holdCoinSymbol : USDT
     * holdAmount : 111
     * releaseNeedNode : 1
     * releaseDuration : 181613
     * aloneReleaseDuration : 30441
     * awardBaCoinCode : 10000003_10000003
     * awardCoinSymbol : USDT
     * awardCoinIcon : /images/bass-coin.png
     * awardAmount : 146999
     * awardSpeed : 0.10000000
     * startTime : 1571888254224
     * endTime : 1571888254224
     * status : 1
     * investmentCeiling : 1000000
     * holdCoinIcon : /images/bass-coin.png
     * tags : ["标签1","标签2","标签3","标签4","标签5"]
     * seniorCommissionRatio : 12  居间客户收益比例(团队奖励比例)
     */

    private long holdProductId;
    private long fiProductId;
    private String title;
    private String icon;
    private String urlPrefix;
    /**
     * totalNodes and remainNodes are independent ints, and nothing here keeps remainNodes at or
     * below totalNodes.
     */
    private int totalNodes;
    private int remainNodes;
    private String holdBaCoinCode;
    private String holdCoinSymbol;
    /**
     * holdAmount and investmentCeiling are set separately, and no setter checks the amount against
     * the ceiling.
     */
    private double holdAmount;
    private int releaseNeedNode;
    /**
     * Both durations are ints, which easily hold the sample values 181613 and 30441 but top out at
     * 2147483647.
     */
    private int releaseDuration;
    private int aloneReleaseDuration;
    private String awardBaCoinCode;
    private String awardCoinSymbol;
    private String awardCoinIcon;
    private double awardAmount;
    private double awardSpeed;
    /**
     * Longs, matching the sample 1571888254224, which lies beyond the int range.
     */
    private long startTime;
    private long endTime;
    /**
     * Stored as a raw int and never checked against any set of values.
     */
    private int status;
    private double investmentCeiling;
    private String holdCoinIcon;
    /**
     * Parcelled with writeStringList and read back with createStringArrayList, so a null list
     * comes back null and a non-null one comes back as a new ArrayList.
     */
    private List<String> tags;
    /**
     * A double, so a ratio such as the sample 12 can carry a fraction; nothing here fixes its
     * scale.
     */
    private double seniorCommissionRatio;

    public long getHoldProductId() {
        return holdProductId;
    }

    public void setHoldProductId(long holdProductId) {
        this.holdProductId = holdProductId;
    }

    public long getFiProductId() {
        return fiProductId;
    }

    public void setFiProductId(long fiProductId) {
        this.fiProductId = fiProductId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public int getTotalNodes() {
        return totalNodes;
    }

    public void setTotalNodes(int totalNodes) {
        this.totalNodes = totalNodes;
    }

    public int getRemainNodes() {
        return remainNodes;
    }

    public void setRemainNodes(int remainNodes) {
        this.remainNodes = remainNodes;
    }

    public String getHoldBaCoinCode() {
        return holdBaCoinCode;
    }

    public void setHoldBaCoinCode(String holdBaCoinCode) {
        this.holdBaCoinCode = holdBaCoinCode;
    }

    public String getHoldCoinSymbol() {
        return holdCoinSymbol;
    }

    public void setHoldCoinSymbol(String holdCoinSymbol) {
        this.holdCoinSymbol = holdCoinSymbol;
    }

    public double getHoldAmount() {
        return holdAmount;
    }

    public void setHoldAmount(double holdAmount) {
        this.holdAmount = holdAmount;
    }

    public int getReleaseNeedNode() {
        return releaseNeedNode;
    }

    public void setReleaseNeedNode(int releaseNeedNode) {
        this.releaseNeedNode = releaseNeedNode;
    }

    public int getReleaseDuration() {
        return releaseDuration;
    }

    public void setReleaseDuration(int releaseDuration) {
        this.releaseDuration = releaseDuration;
    }

    public int getAloneReleaseDuration() {
        return aloneReleaseDuration;
    }

    public void setAloneReleaseDuration(int aloneReleaseDuration) {
        this.aloneReleaseDuration = aloneReleaseDuration;
    }

    public String getAwardBaCoinCode() {
        return awardBaCoinCode;
    }

    public void setAwardBaCoinCode(String awardBaCoinCode) {
        this.awardBaCoinCode = awardBaCoinCode;
    }

    public String getAwardCoinSymbol() {
        return awardCoinSymbol;
    }

    public void setAwardCoinSymbol(String awardCoinSymbol) {
        this.awardCoinSymbol = awardCoinSymbol;
    }

    public String getAwardCoinIcon() {
        return awardCoinIcon;
    }

    public void setAwardCoinIcon(String awardCoinIcon) {
        this.awardCoinIcon = awardCoinIcon;
    }

    public double getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(double awardAmount) {
        this.awardAmount = awardAmount;
    }

    public double getAwardSpeed() {
        return awardSpeed;
    }

    public void setAwardSpeed(double awardSpeed) {
        this.awardSpeed = awardSpeed;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getInvestmentCeiling() {
        return investmentCeiling;
    }

    public void setInvestmentCeiling(double investmentCeiling) {
        this.investmentCeiling = investmentCeiling;
    }

    public String getHoldCoinIcon() {
        return holdCoinIcon;
    }

    public void setHoldCoinIcon(String holdCoinIcon) {
        this.holdCoinIcon = holdCoinIcon;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this bean.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public double getSeniorCommissionRatio() {
        return seniorCommissionRatio;
    }

    public void setSeniorCommissionRatio(double seniorCommissionRatio) {
        this.seniorCommissionRatio = seniorCommissionRatio;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the wire format. The Parcel constructor must read the same types in the
     * same sequence, because a Parcel carries no field names and a mismatch silently misreads
     * every field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.holdProductId);
        dest.writeLong(this.fiProductId);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeString(this.urlPrefix);
        dest.writeInt(this.totalNodes);
        dest.writeInt(this.remainNodes);
        dest.writeString(this.holdBaCoinCode);
        dest.writeString(this.holdCoinSymbol);
        dest.writeDouble(this.holdAmount);
        dest.writeInt(this.releaseNeedNode);
        dest.writeInt(this.releaseDuration);
        dest.writeInt(this.aloneReleaseDuration);
        dest.writeString(this.awardBaCoinCode);
        dest.writeString(this.awardCoinSymbol);
        dest.writeString(this.awardCoinIcon);
        dest.writeDouble(this.awardAmount);
        dest.writeDouble(this.awardSpeed);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.status);
        dest.writeDouble(this.investmentCeiling);
        dest.writeString(this.holdCoinIcon);
        // tags sits second to last; moving it, or writing it with a different list method, breaks
        // the reads of both tags and seniorCommissionRatio.
        dest.writeStringList(this.tags);
        dest.writeDouble(this.seniorCommissionRatio);
    }

    /**
     * No-argument constructor for building an instance and filling it through the setters.
     */
    public MiningByMortgageVo() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote: long, long, three strings, two ints,
     * and so on down to the final double.
     */
    protected MiningByMortgageVo(Parcel in) {
        this.holdProductId = in.readLong();
        this.fiProductId = in.readLong();
        this.title = in.readString();
        this.icon = in.readString();
        this.urlPrefix = in.readString();
        this.totalNodes = in.readInt();
        this.remainNodes = in.readInt();
        this.holdBaCoinCode = in.readString();
        this.holdCoinSymbol = in.readString();
        this.holdAmount = in.readDouble();
        this.releaseNeedNode = in.readInt();
        this.releaseDuration = in.readInt();
        this.aloneReleaseDuration = in.readInt();
        this.awardBaCoinCode = in.readString();
        this.awardCoinSymbol = in.readString();
        this.awardCoinIcon = in.readString();
        this.awardAmount = in.readDouble();
        this.awardSpeed = in.readDouble();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.status = in.readInt();
        this.investmentCeiling = in.readDouble();
        this.holdCoinIcon = in.readString();
        // Pairs with writeStringList above and yields a fresh ArrayList, or null if a null list
        // was written.
        this.tags = in.createStringArrayList();
        this.seniorCommissionRatio = in.readDouble();
    }

    /**
     * The Android runtime looks up this field by name when unparcelling, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<MiningByMortgageVo> CREATOR = new Parcelable.Creator<MiningByMortgageVo>() {
        @Override
        public MiningByMortgageVo createFromParcel(Parcel source) {
            return new MiningByMortgageVo(source);
        }

        @Override
        public MiningByMortgageVo[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects.
            return new MiningByMortgageVo[size];
        }
    };
}
