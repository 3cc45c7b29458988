package im.apay.wallet.common.bean;

import im.apay.wallet.net.network.BaseVo;

/**
 * Envelope of transaction/v1.0/checkTransfer: pass is false when the target address is the
 * user's own.
 */
public class VerificationVo extends BaseVo<VerificationVo.DataBean> {

    /**
     * Defaults to false, so a payload without pass reads as a failed check.
     */
    public static class DataBean {
        private boolean pass;

        public boolean isPass() {
            return pass;
        }

        public void setPass(boolean pass) {
            this.pass = pass;
        }
    }
}
