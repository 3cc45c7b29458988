package im.apay.wallet.asset.bean;

/**
 * One section of a tiered fee template: the rate applies to the part of the amount above price and
 * up to the next section's price.
 */
public class FeeSectionsVo {

    /**
     * No setters, so only a reflective parser fills these fields.
     */
    private double price;
    private double feeRate;

    public double getPrice() {
        return price;
    }

    public double getFeeRate() {
        return feeRate;
    }
}
