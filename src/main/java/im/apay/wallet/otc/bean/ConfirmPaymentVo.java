package im.apay.wallet.otc.bean;

/**
 * 卖方确认收款属性
 */
public class ConfirmPaymentVo {
    // 无任何参数
}
