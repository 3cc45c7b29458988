package im.apay.wallet.asset.bean;

/**
 * Reply of wealth/v1.0/invitationCodeVerification: the (masked) account the code belongs to.
 */
public class InvitationCodeVo {

    public static class DataBean {
        /**
         * Null when the reply lacks the key.
         */
        private String account;

        public String getAccount() {
            return account;
        }
    }
}
