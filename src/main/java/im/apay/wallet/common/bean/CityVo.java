/*
 * Carries a list of entries, each with a national name, codes, a pinyin string, a mobile pattern
 * string and a flag. Each DataBean implements the indexable-list library's IndexableEntity, so the
 * list can be sorted and grouped. The library reads the index text through getFieldIndexBy and
 * writes the derived pinyin back through setFieldPinyinIndexBy; these map onto nationalName and
 * pinyin.
 */
package im.apay.wallet.common.bean;

import im.apay.wallet.net.network.BaseVo;

import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

public class CityVo extends BaseVo {

    private List<DataBean> data;

    /**
     * Named getDataX rather than getData, and returns the stored list itself, which is null if it
     * was never set.
     */
    public List<DataBean> getDataX() {
        return data;
    }

    public void setDataX(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements IndexableEntity{

        private String nationalCode;
        private String iddCode;
        private String nationalName;
        private String pinyin;

        private String mobileRegular;
        private int commonFlag;

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public String getNationalCode() {
            return nationalCode;
        }

        public void setNationalCode(String nationalCode) {
            this.nationalCode = nationalCode;
        }

        public String getIddCode() {
            return iddCode;
        }

        public void setIddCode(String iddCode) {
            this.iddCode = iddCode;
        }

        public String getNationalName() {
            return nationalName;
        }

        public void setNationalName(String nationalName) {
            this.nationalName = nationalName;
        }

        public String getMobileRegular() {
            return mobileRegular;
        }

        public void setMobileRegular(String mobileRegular) {
            this.mobileRegular = mobileRegular;
        }

        public int getCommonFlag() {
            return commonFlag;
        }

        public void setCommonFlag(int commonFlag) {
            this.commonFlag = commonFlag;
        }

        /**
         * The index text is nationalName, so sorting and grouping follow that field.
         */
        @Override
        public String getFieldIndexBy() {
            return nationalName;
        }

        /**
         * Writes straight into nationalName, so an index value set here replaces the name that
         * getNationalName returns.
         */
        @Override
        public void setFieldIndexBy(String indexField) {
            this.nationalName = indexField;
        }

        /**
         * Stores the pinyin supplied for the index field; getPinyin returns the same value.
         */
        @Override
        public void setFieldPinyinIndexBy(String pinyin) {
            this.pinyin = pinyin;
        }


    }
}
