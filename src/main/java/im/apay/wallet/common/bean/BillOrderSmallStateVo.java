package im.apay.wallet.common.bean;

/**
 * One option of a bill filter popup's right list: the title shown, the code (model) sent to the
 * server when the option is selected.
 */
public class BillOrderSmallStateVo {
    private boolean select;
    private String name;
    /**
     * model, not name, is what the server receives, so changing a title leaves the filter's effect
     * unchanged.
     */
    private String model;

    public BillOrderSmallStateVo(boolean select, String name, String model) {
        this.select = select;
        this.name = name;
        this.model = model;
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

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
