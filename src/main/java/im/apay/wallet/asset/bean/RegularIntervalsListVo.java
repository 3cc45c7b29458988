/*
 * Holds one product entry as plain fields: codes, symbols and icons for an award coin and a held
 * coin, plus an icon, a urlPrefix, a title, tags, and int ids, amounts, durations, node counts,
 * times and a status. Each getter and setter copies its value with no checks or conversions. The
 * class declares no constructor, so a new instance starts with zeros and nulls.
 */
package im.apay.wallet.asset.bean;

public class RegularIntervalsListVo {
    /**
     * Every numeric field is a 32-bit int, so it holds only whole numbers from -2147483648 to
     * 2147483647; awardAmount, holdAmount and awardSpeed have no fractional part.
     */
    private int aloneReleaseDuration;
    private int awardAmount;
    private String awardBaCoinCode;
    private String awardCoinIcon;
    private String awardCoinSymbol;
    private int awardSpeed;
    /**
     * endTime and startTime are ints, and nothing here gives their unit. No method compares them
     * or checks that the start comes before the end.
     */
    private int endTime;
    private int fiProductId;
    private int holdAmount;
    private String holdBaCoinCode;
    private String holdCoinSymbol;
    private int holdProductId;
    /**
     * icon, awardCoinIcon and urlPrefix are stored as separate strings; no method here joins
     * urlPrefix to either icon string.
     */
    private String icon;
    private int investmentCeiling;
    private int releaseDuration;
    /**
     * releaseNeedNode, remainNodes and totalNodes are independent ints. Nothing here keeps
     * remainNodes at or below totalNodes, and the setters accept any int, including negatives.
     */
    private int releaseNeedNode;
    private int remainNodes;
    private int startTime;
    private int status;
    /**
     * tags is one String, not a list; nothing in this class splits it.
     */
    private String tags;
    private String title;
    private int totalNodes;
    private String urlPrefix;

    public int getAloneReleaseDuration() {
        return aloneReleaseDuration;
    }

    public void setAloneReleaseDuration(int aloneReleaseDuration) {
        this.aloneReleaseDuration = aloneReleaseDuration;
    }

    public int getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(int awardAmount) {
        this.awardAmount = awardAmount;
    }

    public String getAwardBaCoinCode() {
        return awardBaCoinCode;
    }

    public void setAwardBaCoinCode(String awardBaCoinCode) {
        this.awardBaCoinCode = awardBaCoinCode;
    }

    public String getAwardCoinIcon() {
        return awardCoinIcon;
    }

    public void setAwardCoinIcon(String awardCoinIcon) {
        this.awardCoinIcon = awardCoinIcon;
    }

    public String getAwardCoinSymbol() {
        return awardCoinSymbol;
    }

    public void setAwardCoinSymbol(String awardCoinSymbol) {
        this.awardCoinSymbol = awardCoinSymbol;
    }

    public int getAwardSpeed() {
        return awardSpeed;
    }

    public void setAwardSpeed(int awardSpeed) {
        this.awardSpeed = awardSpeed;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getFiProductId() {
        return fiProductId;
    }

    public void setFiProductId(int fiProductId) {
        this.fiProductId = fiProductId;
    }

    public int getHoldAmount() {
        return holdAmount;
    }

    public void setHoldAmount(int holdAmount) {
        this.holdAmount = holdAmount;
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

    public int getHoldProductId() {
        return holdProductId;
    }

    public void setHoldProductId(int holdProductId) {
        this.holdProductId = holdProductId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getInvestmentCeiling() {
        return investmentCeiling;
    }

    public void setInvestmentCeiling(int investmentCeiling) {
        this.investmentCeiling = investmentCeiling;
    }

    public int getReleaseDuration() {
        return releaseDuration;
    }

    public void setReleaseDuration(int releaseDuration) {
        this.releaseDuration = releaseDuration;
    }

    public int getReleaseNeedNode() {
        return releaseNeedNode;
    }

    public void setReleaseNeedNode(int releaseNeedNode) {
        this.releaseNeedNode = releaseNeedNode;
    }

    public int getRemainNodes() {
        return remainNodes;
    }

    public void setRemainNodes(int remainNodes) {
        this.remainNodes = remainNodes;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalNodes() {
        return totalNodes;
    }

    public void setTotalNodes(int totalNodes) {
        this.totalNodes = totalNodes;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }
}
