/*
 * Carries one subordinate customer's role details as a mutable bean: the customer number, where
 * the identity came from, a commission with its coin and time, the invite codes of the customer
 * and of the level above, and several counts and amounts. Two getters fill in defaults: getSource
 * returns "0" and getGradeCode returns "0001" when their field is null. Every other getter returns
 * the stored value as it is, null included.
 */
package im.apay.wallet.asset.bean;

/**
 * Description: 下级详情的客户角色信息
 */
public class DetailsSubordinateVo {


    /**
     * account : 客户号
     * source : 身份来源:0.直属(默认)1.居间（总代理）2.客户经理
     * commission : 佣金
     * commissionCoinCode : 10000003_10000003   佣金币种性质
     * commissionTime : 1577262667236   佣金时间
     * symbol : BTC  佣金币种
     * inviteCode : 1,2,3	 当前客户号的身份信息
     * supperInviteCode : 1,2,3 当前客户号的上级身份信息
     * title : BTC项目1   存钱产品名称
     * lowerLevelNumber : 1 下级层数(居间独有)
     * directInviteNumber : 1 直属下级(居间独有)
     * awardAmount : 1   奖励金额(居间独有)
     * gradeCode : 0001   等级编号	(居间独有)
     * isReleased :  0  是否已经释放団队奖励 0.否(默认) 1.是(居间独有)
     */
    private String account;
    /**
     * Kept as a String even though its documented values are digits, so callers compare text
     * rather than ints.
     */
    private String source;
    private double commission;
    private String commissionCoinCode;
    /**
     * A long, so a value as large as the sample 1577262667236 fits; an int could not hold it.
     */
    private long commissionTime;
    private String symbol;
    private String inviteCode;
    private String supperInviteCode;
    private String title;
    private int lowerLevelNumber;
    private int directInviteNumber;
    private double awardAmount;
    private String gradeCode;
    /**
     * A String flag with no default in its getter, unlike source and gradeCode, so it reads as
     * null until set.
     */
    private String isReleased;
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * A null source reads back as "0", so callers never see null here; an empty string is returned
     * unchanged.
     */
    public String getSource() {
        return source == null ? "0" : source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public String getCommissionCoinCode() {
        return commissionCoinCode;
    }

    public void setCommissionCoinCode(String commissionCoinCode) {
        this.commissionCoinCode = commissionCoinCode;
    }

    public long getCommissionTime() {
        return commissionTime;
    }

    public void setCommissionTime(long commissionTime) {
        this.commissionTime = commissionTime;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getSupperInviteCode() {
        return supperInviteCode;
    }

    public void setSupperInviteCode(String supperInviteCode) {
        this.supperInviteCode = supperInviteCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLowerLevelNumber() {
        return lowerLevelNumber;
    }

    public void setLowerLevelNumber(int lowerLevelNumber) {
        this.lowerLevelNumber = lowerLevelNumber;
    }

    public int getDirectInviteNumber() {
        return directInviteNumber;
    }

    public void setDirectInviteNumber(int directInviteNumber) {
        this.directInviteNumber = directInviteNumber;
    }

    public double getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(double awardAmount) {
        this.awardAmount = awardAmount;
    }

    public String getGradeCode() {
        // Null reads back as "0001"; any other value, an empty string included, passes through
        // untouched.
        return gradeCode == null ? "0001" : gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getIsReleased() {
        return isReleased;
    }

    public void setIsReleased(String isReleased) {
        this.isReleased = isReleased;
    }
}
