/*
 * Integer codes from 10001 to 10010, each value distinct, for coin selection, amount setting,
 * address selection and merchant coin screens, so a returned code can be told apart from every
 * other one here.
 */
package im.apay.wallet.asset;

public class Constants {


    public static final int RESULT_COLLECTION_SELECT_COIN = 10002;//选择币种返回
    public static final int REQUEST_COLLECTION_SELECT_COIN = 10001;//选择币种

    public static final int RESULT_PAYMENT_SELECT_COIN = 10004;//选择币种返回
    public static final int REQUEST_PAYMENT_SELECT_COIN = 10003;//选择币种


    public static final int REQUEST_SETTING_AMOUNT = 10005;//设置金额
    public static final int RESULT_SETTING_AMOUNT = 10006;//设置金额返回

    /**
     * Address selection has no paired RESULT_ constant in this class.
     */
    public static final int REQUEST_SELECT_ADDRESS = 10007;//选择地址


    public static final int REQUEST_TRANSFER_SELECT_COIN = 10008;//转账界面选择币种转账
    public static final int REQUEST_COIN_MANAGEMENT_SELECT_COIN = 10009;//币种管理选择活动币种

    public static final int CHOOSING_BUSINESSMAN_SELECT_COIN = 10010;//选择商户要支付的币种


}
