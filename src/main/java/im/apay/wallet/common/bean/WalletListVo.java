package im.apay.wallet.common.bean;

import im.apay.wallet.net.network.BaseVo;

import java.util.List;

/**
 * The coins a payment can be made with, read from the app's coin.json asset in the server's
 * envelope shape: {"data": {"list": [...]}}.
 */
public class WalletListVo extends BaseVo<WalletListVo.DataBean> {

    /**
     * Comes from a bundled asset rather than a request. This stays null if the JSON has no "list"
     * key, so check it before iterating.
     */
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One coin; check is set on the device for the coin picked in the list.
         */
        public static class ListBean {
            private long baCoinId;
            private String coinName;
            private String coinUnit;
            private String coinIcon;
            /**
             * Starts false on every parsed entry. Keeping it set on a single coin is up to the
             * code that sets it.
             */
            private boolean check;

            public long getBaCoinId() {
                return baCoinId;
            }

            public void setBaCoinId(long baCoinId) {
                this.baCoinId = baCoinId;
            }

            public String getCoinName() {
                return coinName;
            }

            public void setCoinName(String coinName) {
                this.coinName = coinName;
            }

            public String getCoinUnit() {
                return coinUnit;
            }

            public void setCoinUnit(String coinUnit) {
                this.coinUnit = coinUnit;
            }

            public String getCoinIcon() {
                return coinIcon;
            }

            public void setCoinIcon(String coinIcon) {
                this.coinIcon = coinIcon;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
