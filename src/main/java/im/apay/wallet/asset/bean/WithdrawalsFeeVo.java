/*
 * Carries withdrawal fee settings for one coin. These are an int coin id and an int fee-record id,
 * a fee amount, a lower limit and several upper limits, all stored as doubles. The outer class
 * extends BaseVo typed with its own DataBean. It overrides getData to return the DataBean kept in
 * its own field, which setData assigns.
 */
package im.apay.wallet.asset.bean;

import im.apay.wallet.net.network.BaseVo;

/**
 * getData below overrides the BaseVo method and returns the nested DataBean type directly.
 */
public class WithdrawalsFeeVo extends BaseVo<WithdrawalsFeeVo.DataBean> {

    /**
     * Private to this class and null until setData runs; getData returns this field, not any value
     * BaseVo may hold.
     */
    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The five limit fields are separate doubles. No method here compares feeAmount with them, or
     * checks that lowerLimitAmount lies below any upper limit.
     */
    public static class DataBean {

        private int baCoinId;
        private int baWithdrawalsFeeId;
        private double feeAmount;
        private double innerUpperLimitAmount;
        private double lowerLimitAmount;
        private double upperExternalAmount;
        private double upperInternalAmount;
        private double upperLimitAmount;

        public int getBaCoinId() {
            return baCoinId;
        }

        public void setBaCoinId(int baCoinId) {
            this.baCoinId = baCoinId;
        }

        public int getBaWithdrawalsFeeId() {
            return baWithdrawalsFeeId;
        }

        public void setBaWithdrawalsFeeId(int baWithdrawalsFeeId) {
            this.baWithdrawalsFeeId = baWithdrawalsFeeId;
        }

        public double getFeeAmount() {
            return feeAmount;
        }

        public void setFeeAmount(double feeAmount) {
            this.feeAmount = feeAmount;
        }

        public double getInnerUpperLimitAmount() {
            return innerUpperLimitAmount;
        }

        public void setInnerUpperLimitAmount(double innerUpperLimitAmount) {
            this.innerUpperLimitAmount = innerUpperLimitAmount;
        }

        public double getLowerLimitAmount() {
            return lowerLimitAmount;
        }

        public void setLowerLimitAmount(double lowerLimitAmount) {
            this.lowerLimitAmount = lowerLimitAmount;
        }

        public double getUpperExternalAmount() {
            return upperExternalAmount;
        }

        public void setUpperExternalAmount(double upperExternalAmount) {
            this.upperExternalAmount = upperExternalAmount;
        }

        public double getUpperInternalAmount() {
            return upperInternalAmount;
        }

        public void setUpperInternalAmount(double upperInternalAmount) {
            this.upperInternalAmount = upperInternalAmount;
        }

        public double getUpperLimitAmount() {
            return upperLimitAmount;
        }

        public void setUpperLimitAmount(double upperLimitAmount) {
            this.upperLimitAmount = upperLimitAmount;
        }
    }
}
