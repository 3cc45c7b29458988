/*
 * Holds one pending holding record as a mutable bean, with a title, coin symbol, invite code,
 * pending and unlocked amounts, an unpending speed and a creation time, each read and written
 * directly with no defaults or checks.
 */
package im.apay.wallet.asset.bean;

public class FiHoldPendingRespDtosBean {


    /**
     * title : AMC标准类型-USDT
     * symbol : USDT
     * pendingAmount : 265.79
     * unlockAmount : 0.0000
     * unpendingSpeed : 0.0000
     */

    private String title;
    private String symbol;
    /**
     * Not part of the sample shown above; it stays null until set.
     */
    private String inviteCode;
    private double pendingAmount;
    private double unlockAmount;
    private double unpendingSpeed;
    /**
     * Held as a long and zero until set.
     */
    private long createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public double getPendingAmount() {
        return pendingAmount;
    }

    public void setPendingAmount(double pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public double getUnlockAmount() {
        return unlockAmount;
    }

    public void setUnlockAmount(double unlockAmount) {
        this.unlockAmount = unlockAmount;
    }

    public double getUnpendingSpeed() {
        return unpendingSpeed;
    }

    public void setUnpendingSpeed(double unpendingSpeed) {
        this.unpendingSpeed = unpendingSpeed;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
