package im.apay.wallet.otc.bean;

/**
 * 交易币种实体
 */
public class CurrencyVo {
}
