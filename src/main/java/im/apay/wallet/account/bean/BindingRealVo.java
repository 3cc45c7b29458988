package im.apay.wallet.account.bean;

import im.apay.wallet.net.network.BaseVo;

/**
 * Envelope of cert/v1.0/bindingRealName: the real name now bound and its identity state.
 */
public class BindingRealVo extends BaseVo<BindingRealVo.DataBean> {

    /**
     * The "data" object of the reply; field names follow the server's JSON keys.
     */
    public static class DataBean {

        /**
         * Spelled as the server key. Renaming it leaves the name null.
         */
        private String reallyName;
        /**
         * Reads 0 when the key is absent, the same as a real code 0.
         */
        private int identityCode;

        public String getReallyName() {
            return reallyName;
        }

        public void setReallyName(String reallyName) {
            this.reallyName = reallyName;
        }

        public int getIdentityCode() {
            return identityCode;
        }

        public void setIdentityCode(int identityCode) {
            this.identityCode = identityCode;
        }
    }
}
