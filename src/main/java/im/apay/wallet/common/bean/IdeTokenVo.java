package im.apay.wallet.common.bean;

import im.apay.wallet.net.network.BaseVo;

/**
 * Envelope of idempotent/v1.0/fetchIdeToken.
 */
public class IdeTokenVo extends BaseVo<IdeTokenVo.DataBean> {

    public static class DataBean {
        /**
         * "token,seconds": the idempotency token and how many seconds until it should be fetched
         * again.
         */
        private String ideToken;

        /**
         * Split on the comma before use: "abc,300" gives token abc, to be fetched again after 300
         * seconds.
         */
        public String getIdeToken() {
            return ideToken;
        }

        public void setIdeToken(String ideToken) {
            this.ideToken = ideToken;
        }
    }
}
