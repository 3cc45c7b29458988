package im.apay.wallet.asset.bean;

/**
 * Reply of system/activity/v1.0/verificationInvitationCode: code 0 means the invitation code does
 * not belong to a member; mobile is the owner's (masked) number.
 */
public class VerificationInvitationCodeVo {

    public static class DataBean {
        /**
         * This field belongs to the data, not the envelope. An absent key reads 0, which means not
         * a member.
         */
        private int code;
        private String mobile;

        public int getCode() {
            return code;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
