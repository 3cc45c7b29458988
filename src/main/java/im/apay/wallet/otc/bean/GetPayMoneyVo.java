package im.apay.wallet.otc.bean;

/**
 * 发放数字货币
 */
public class GetPayMoneyVo {
// 无任何参数
}
