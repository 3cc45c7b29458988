/*
 * Pairs a coin name with a checked flag, both given to the constructor.
 */
package im.apay.wallet.asset.bean;

public class PayTypeVo {
    /**
     * The constructor assigns this field without "this." because the parameter name differs in
     * case.
     */
    private String CoinName;
    private boolean isCheck;

    public PayTypeVo(String coinName, boolean isCheck) {
        CoinName = coinName;
        this.isCheck = isCheck;
    }

    public String getCoinName() {
        return CoinName;
    }

    public void setCoinName(String coinName) {
        CoinName = coinName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
