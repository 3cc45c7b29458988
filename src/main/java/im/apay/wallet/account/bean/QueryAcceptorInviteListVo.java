/*
 * Holds the invitation summary as a plain bean. Unlike the envelopes beside it, it does not extend
 * BaseVo, so it is the data object itself rather than a reply wrapper. The top level carries the
 * totals, and the list of RebateDetailListBean entries carries the per-invitee lines; each field
 * is set and read as is.
 */
package im.apay.wallet.account.bean;

import java.util.List;

/**
 * Data of acceptor/v1.0/queryAcceptorInviteList: the own invitation code, the invitees and the rebates.
 */
public class QueryAcceptorInviteListVo {

    private String invitationCode;
    /**
     * Stored as sent, not counted from rebateDetailList, so nothing here keeps the two in step.
     */
    private int inviteeNumber;
    /**
     * A double, so decimal sums are approximate: 0.1 + 0.2 gives 0.30000000000000004, which needs
     * rounding or formatting before display.
     */
    private double allRebateAmount;
    private String rebateCoinName;
    /**
     * Null until set; callers must check it before iterating.
     */
    private List<RebateDetailListBean> rebateDetailList;

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public int getInviteeNumber() {
        return inviteeNumber;
    }

    public void setInviteeNumber(int inviteeNumber) {
        this.inviteeNumber = inviteeNumber;
    }

    public double getAllRebateAmount() {
        return allRebateAmount;
    }

    public void setAllRebateAmount(double allRebateAmount) {
        this.allRebateAmount = allRebateAmount;
    }

    public String getRebateCoinName() {
        return rebateCoinName;
    }

    public void setRebateCoinName(String rebateCoinName) {
        this.rebateCoinName = rebateCoinName;
    }

    public List<RebateDetailListBean> getRebateDetailList() {
        return rebateDetailList;
    }

    public void setRebateDetailList(List<RebateDetailListBean> rebateDetailList) {
        this.rebateDetailList = rebateDetailList;
    }

    /**
     * One invitee and the rebate earned from it; createTime in milliseconds.
     */
    public static class RebateDetailListBean {

        private String nickName;
        private String mobile;
        private double rebateAmount;
        private String coinName;
        /**
         * A long is needed: an int holds at most 2147483647 milliseconds, about 24.8 days, far
         * short of an epoch time.
         */
        private long createTime;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public double getRebateAmount() {
            return rebateAmount;
        }

        public void setRebateAmount(double rebateAmount) {
            this.rebateAmount = rebateAmount;
        }

        public String getCoinName() {
            return coinName;
        }

        public void setCoinName(String coinName) {
            this.coinName = coinName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
