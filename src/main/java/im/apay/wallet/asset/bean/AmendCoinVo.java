/*
 * Holds a text value with two selection flags, current and last. Both flags start false unless the
 * two-argument constructor sets lastSelect. setSelect writes the isSelect field.
 */
package im.apay.wallet.asset.bean;

public class AmendCoinVo {

    private boolean isSelect;
    private String test;
    private boolean lastSelect;

    public boolean isLastSelect() {
        return lastSelect;
    }

    public void setLastSelect(boolean lastSelect) {
        this.lastSelect = lastSelect;
    }

    public AmendCoinVo(boolean lastSelect, String test) {
        this.lastSelect = lastSelect;
        this.test = test;
    }

    public AmendCoinVo(String test) {
        this.test = test;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getTest() {
        return test;
    }

    public void setTest(String test) {
        this.test = test;
    }

}
