package im.apay.wallet.asset.bean;

import java.util.List;

/**
 * Details of one pledge (wealth/v1.0/mortgageRecordDetails): how many subordinates can still be
 * taken in, the superior's invitation code and one page of the subordinates.
 */
public class DetailsVo {

    private int recoverableNumber;
    /**
     * Spelled as the server key.
     */
    private String supperInviteCode;
    /**
     * Null when the key is absent. Check it and then its records before reading.
     */
    private ListBean list;

    public int getRecoverableNumber() {
        return recoverableNumber;
    }

    public String getSupperInviteCode() {
        return supperInviteCode;
    }

    public ListBean getList() {
        return list;
    }

    /**
     * The page as the server sends it; only records is read.
     */
    public static class ListBean {
        private List<DetailsSubordinateVo> records;

        public List<DetailsSubordinateVo> getRecords() {
            return records;
        }
    }
}
