/*
 * Holds one fee template for a coin as a plain mutable bean: its identity and coin, a minimum and
 * maximum commission, a list of fee sections, and extra values such as a balance, an exchange
 * rate, a decimal-digit count and a selection flag. None of the methods compute anything. Each
 * getter returns its field exactly as stored, so the list it hands out is the same object that was
 * set, and a change made through one holder is seen by every other holder of this bean.
 */
package im.apay.wallet.asset.bean;

import java.util.List;

public class CommissionTemplateVo {

    /**
     * feeTemplateId : 3
     * name : ETH标准类型-BTC
     * type : 1
     * discount : 100
     * coinCode : 10000003_10000003
     * symbol : ETH
     * commissionMax : 2.08
     * commissionMin : 0.03
     * feeSections : [{"serialNumber":1,"upperTxValue":1.2,"lowerTxValue":10,"percentageOfHandlingFee":0.1,"handlingFeeBtcUpperBound":17.2,"handlingFeeBtcLowerBound":32},{"serialNumber":2,"upperTxValue":1.2,"lowerTxValue":10,"percentageOfHandlingFee":0.1,"handlingFeeBtcUpperBound":17.2,"handlingFeeBtcLowerBound":32},{"serialNumber":3,"upperTxValue":1.2,"lowerTxValue":10,"percentageOfHandlingFee":0.1,"handlingFeeBtcUpperBound":17.2,"handlingFeeBtcLowerBound":32}]
     */

    private String name;
    /**
     * Kept apart from mType below; the two are separate fields with their own accessors, and
     * setting one never changes the other.
     */
    private int type;
    /**
     * Stored as an int, so a value such as the sample 100 can hold no fraction.
     */
    private int discount;
    private String coinCode;
    private String symbol;
    private double commissionMax;
    private double commissionMin;
    private List<FeeSectionsVo> feeSections;
    /**
     * Selection flag, false until setChecked is called; its accessors are isChecked and setChecked
     * rather than a getter and setter named after the field.
     */
    private boolean isChecked;
    private int feeTemplateId;
    /**
     * Spelled blance in the field and in getBlance and setBlance, so any code that maps this bean
     * by name must use that spelling.
     */
    private double blance;
    private double exchangeRate;
    private int effectiveDecimalDigits;
    /**
     * 换算自己fiat
     */
    private double mCoinNum;

    public double getmCoinNum() {
        return mCoinNum;
    }

    public void setmCoinNum(double mCoinNum) {
        this.mCoinNum = mCoinNum;
    }

    /**
     * Separate from type above; it is zero until setmType is called.
     */
    private int mType;

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public int getEffectiveDecimalDigits() {
        return effectiveDecimalDigits;
    }

    public void setEffectiveDecimalDigits(int effectiveDecimalDigits) {
        this.effectiveDecimalDigits = effectiveDecimalDigits;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public double getBlance() {
        return blance;
    }

    public void setBlance(double blance) {
        this.blance = blance;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getFeeTemplateId() {
        return feeTemplateId;
    }

    public void setFeeTemplateId(int feeTemplateId) {
        this.feeTemplateId = feeTemplateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getCoinCode() {
        return coinCode;
    }

    public void setCoinCode(String coinCode) {
        this.coinCode = coinCode;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public double getCommissionMax() {
        return commissionMax;
    }

    public void setCommissionMax(double commissionMax) {
        this.commissionMax = commissionMax;
    }

    public double getCommissionMin() {
        return commissionMin;
    }

    public void setCommissionMin(double commissionMin) {
        this.commissionMin = commissionMin;
    }

    /**
     * Returns the stored list itself, which stays null until setFeeSections is called.
     */
    public List<FeeSectionsVo> getFeeSections() {
        return feeSections;
    }

    public void setFeeSections(List<FeeSectionsVo> feeSections) {
        this.feeSections = feeSections;
    }
}
