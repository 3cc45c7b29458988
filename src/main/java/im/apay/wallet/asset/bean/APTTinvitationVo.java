package im.apay.wallet.asset.bean;

import java.util.List;

/**
 * One page of the invitation commissions (rpc/activity/v1.0/getAPTinvitationList): the server sends
 * the page as {records, total, current, size, pages}; only records is read.
 */
public class APTTinvitationVo {

    /**
     * No setters, so only a reflective parser fills this field. It is null if the key is absent.
     */
    private List<ListBean> records;

    public List<ListBean> getRecords() {
        return records;
    }

    /**
     * One commission: the invited user's mobile, the amount and its coin.
     */
    public static class ListBean {
        private String baCoinName;
        /**
         * The amount is kept as text, so it shows exactly as sent.
         */
        private String commission;
        private String mobile;

        public String getBaCoinName() {
            return baCoinName;
        }

        public String getCommission() {
            return commission;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
