package im.apay.wallet.account.bean;

import im.apay.wallet.net.network.BaseVo;

/**
 * Envelope of personal/v1.0/uploadAvatar: symbol is the new avatar address.
 */
public class SymbolVo extends BaseVo<SymbolVo.DataBean> {

    /**
     * The "data" object of the reply; field names follow the server's JSON keys.
     */
    public static class DataBean {

        /**
         * The name is the server key. Renaming the field leaves the avatar address null.
         */
        private String symbol;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }
    }
}
