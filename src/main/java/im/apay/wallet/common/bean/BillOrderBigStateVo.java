package im.apay.wallet.common.bean;

/**
 * One category of a bill filter popup's left list (trade way, assets, state...); select marks the
 * category whose options the right list shows.
 */
public class BillOrderBigStateVo {
    /**
     * Mutable so the popup can move the selection between categories without rebuilding the list.
     */
    private boolean select;
    private String name;

    public BillOrderBigStateVo(boolean select, String name) {
        this.select = select;
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
