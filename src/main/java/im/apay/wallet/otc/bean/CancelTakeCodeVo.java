package im.apay.wallet.otc.bean;

/**
 * 取消收款code
 */
public class CancelTakeCodeVo {
    // 无任何参数
}
