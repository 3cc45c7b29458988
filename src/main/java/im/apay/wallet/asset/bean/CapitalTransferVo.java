package im.apay.wallet.asset.bean;

/**
 * Reply of wealth/v1.0/capitalTransfer: the bill code of the transfer.
 */
public class CapitalTransferVo {

    /**
     * Unlike AddressCodeWithdrawalsVo, billCode sits on the top class and not in a DataBean.
     */
    private String billCode;

    public String getBillCode() {
        return billCode;
    }
}
