/*
 * Serializable pair of an int index and a display name for a bottom function key, with public
 * constants 1, 2 and 3 for delete, more and copy.
 */
package im.apay.wallet.chat.bean;

import java.io.Serializable;

/**
 * @ClassName: OptionEntity
 * @Description: 底部功能键
 */
public class OptionEntity implements Serializable {
    /**
     * 删除
     */
    public static final int OPTION_DELETE = 1;
    /**
     * 更多
     */
    public static final int OPTION_MORE = 2;
    /**
     * 复制
     */
    public static final int OPTION_COPY = 3;

    public OptionEntity(int index, String optionName) {
        this.index = index;
        this.optionName = optionName;
    }

    /**
     * The constructor and setter accept any int here, not only the values of the OPTION_
     * constants.
     */
    private int index;
    private String optionName;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }
}
