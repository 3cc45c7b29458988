package im.apay.wallet.otc.bean;

/**
 * 通过takeCode获取支付信息
 */
public class GetTakePaymentByCodeVo {
    //无任何参数
}
