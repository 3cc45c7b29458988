package im.apay.wallet.otc.bean;

/**
 * 申诉
 */
public class AddAppealVo {
}
