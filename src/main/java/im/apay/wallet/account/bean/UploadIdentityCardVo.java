package im.apay.wallet.account.bean;

import im.apay.wallet.net.network.BaseVo;

/**
 * Envelope of the document uploads (identity card, passport). state 1 marks an identity
 * already bound to another account.
 */
public class UploadIdentityCardVo extends BaseVo<UploadIdentityCardVo.DataBean> {

    /**
     * The "data" object of the reply; field names follow the server's JSON keys.
     */
    public static class DataBean {

        /**
         * Declaring the int constructor removes Java's implicit no-arg constructor, so this one
         * has to stay for plain construction.
         */
        public DataBean() {
        }

        /**
         * Lets a caller build a reply locally with a chosen state.
         */
        public DataBean(int state) {
            this.state = state;
        }

        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
