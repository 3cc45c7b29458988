package im.apay.wallet.common.bean;

import im.apay.wallet.net.network.BaseVo;

/**
 * Envelope of user/v1.0/getPaymentPassword (payment password check).
 */
public class TransferVo extends BaseVo<TransferVo.DataBean> {

    public static class DataBean {
        /**
         * The payment password the user typed; set on the device after the check succeeded and
         * sent again with the following payment call.
         */
        private String password;

        public String getPassword() {
            return password;
        }

        /**
         * Filled on the device, not by the server; it stays null until the password check
         * succeeds.
         */
        public void setPassword(String password) {
            this.password = password;
        }
    }
}
