/*
 * Collects the relative endpoint paths of the backend as string constants. ServerApi methods take
 * the URL as a parameter, so each call site passes one of these paths, and Retrofit resolves it
 * against the base URL of the shared Retrofit instance.
 */
package im.apay.wallet.otc.http;

import im.apay.wallet.common.http.BaseApiStores;

public class ApiStores extends BaseApiStores {

    /**
     * Each path carries its own version segment, v1.0 or v2.0, so moving an endpoint to another
     * version means editing its constant here.
     */
    public static final String getMakeList = "otc/v2.0/getMakeList";//已接订单列表

    public static final String getCurrency = "otc/getCurrency";//获取法币和币种

    public static final String confirmPayment = "otc/v2.0/confirmPayment";//确认付款


    public static final String addAppeal = "otc/v2.0/addAppeal";//申诉

    public static final String getAppeal = "otc/v2.0/getAppeal";//申诉流程记录


    public static final String confirmCurrency  = "otc/v2.0/confirmCurrency";//确认放币

    public static final String confirmCancel = "otc/v2.0/confirmCancel";//申请撤单


    public static final String toPay = "otc/v1.0/toPay";//购买
    public static final String paymentMoney = "otc/v1.0/payment"; //乐付通道 转账 充值提现
    public static final String getPayMoney = "otc/v1.0/getPayMoney";
    /**
     * The field name differs from the path it holds, which ends in getTakeByCode, so search by
     * value when tracing a request.
     */
    public static final String getOrcDetails = "otc/v2.0/getTakeByCode";//接单详情
    public static final String getTakeById = "otc/v1.0/getTakeById";
    /**
     * Unlike most entries, this path sits under personal rather than otc, just as contactUs sits
     * under user.
     */
    public static final String getImgUrl = "personal/v1.0/uploadImages";
    public static final String getUserPayment = "otc/v1.0/getUserPayment";

    public static final String cancelOrder = "otc/v1.0/cancelOrder";
    public static final String putCoin = "otc/v1.0/coinRelease";                             //卖出-用户放币

    public static final String getOtcCoin = "otc/v2.0/getOtcCoin";                     //获取OTC币种类型

    public static final String getTakeByStatus = "otc/v1.0/getTakeByStatus";
    public static final String cancelTakeOrder = "otc/v1.0/cancelTakeOrder";           //粘合单 商家取消订单
    public static final String updateTakeStatus = "otc/v1.0/updateTakeStatus";

    public static final String addTakePayment = "otc/v1.0/addTakePayment";               //粘合单-支付方式付款
    public static final String getTakePaymentByCode = "otc/v2.0/getTakePaymentByCode";
    public static final String addTake = "otc/v2.0/addTake";                          //-选择商家下单

    public static final String getTakeList = "otc/v2.0/getTakeList";

    public static final String contactUs = "user/v1.0/contactUs";


}
