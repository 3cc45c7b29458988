/*
 * Each constant is a relative endpoint path with no host. When passed as an @Url value to a
 * Retrofit interface such as ServerApi, it is resolved against the client's base URL. A path with
 * a leading slash replaces the base URL's whole path. A path without one is appended after the
 * base URL's last slash.
 */
package im.apay.wallet.asset.http;

import im.apay.wallet.common.http.BaseApiStores;

public class ApiStores extends BaseApiStores {
    public static final String ActiveInvestment = "rpc/activity/activeInvestment";
    public static final String getOrderDetails = "order/v1.0/getOrderDetails";//获取交易详情
    public static final String getQuotaTemplate = "account/v1.0/getQuotaTemplate"; //额度节点奖励模板
    public static final String fetchPaymentCode = "account/v1.0/fetchPaymentCode";//获取付款码
    public static final String getNotShownCurrency = "currency/v1.0/getNotShownCurrency";
    /**
     * The leading slash here, as on the other wealth paths that start with one, makes the request
     * resolve from the host root. Adding or removing that slash changes which server path is hit
     * whenever the base URL carries a path segment.
     */
    public static final String hotspotMiningByMortgageList = "/wealth/v1.0/hotspotMiningByMortgageList";//质押热点挖矿列表
    public static final String miningByMortgage = "/wealth/v1.0/miningByMortgage";//一键质押挖矿
    public static final String miningByMortgageAllList = "/wealth/v1.0/miningByMortgageAllList";//质押挖矿列表
    public static final String freezingRecord = "/wealth/v1.0/freezingRecord";//获取冻结记录
    /**
     * The constant name differs from the route it holds: this one targets mortgageRecord, and
     * getMortgageDetails below targets mortgageRecordDetails.
     */
    public static final String getMortgage = "wealth/v1.0/mortgageRecord";//我的理财列表
    public static final String advertPlace = "index/v1.0/advertPlace";//获取首页轮播图
    public static final String financialAccount = "wealth/v1.0/financialAccount";//我的理财列表
    public static final String capitalTransfer = "wealth/v1.0/capitalTransfer";//资金转化
    /**
     * This route and VerificationInvitationCode below both verify invitation codes but live under
     * different prefixes. Callers pick the prefix by choosing the constant.
     */
    public static final String invitationCodeVerification = "/wealth/v1.0/invitationCodeVerification";//验证邀请码
    public static final String getObtainingMortgage = "/wealth/v1.0/getObtainingMortgage";//获取冻结币当前挖矿的质押币信息列表
    public static final String addCurrency = "currency/v1.0/addCurrency";//添加新币
    public static final String currencySort = "currency/v1.0/currencySort";//排序
    public static final String fortuneProductList = "/wealth/v1.0/fortuneProductList";//理财产品列表
    public static final String fortuneProductNodeList = "wealth/v1.0/fortuneProductNodeList";//理财节点
    public static final String getExchangeRate = "transaction/v1.0/getExchangeRate";//获取转账到账方币种与交易方币种比率
    /**
     * Named Recharge, but it holds the transaction getAddress route.
     */
    public static final String Recharge = "transaction/v1.0/getAddress";//充币 获取币种地址URL
    public static final String getMortgageDetails = "wealth/v1.0/mortgageRecordDetails";//我的理财详情
    public static final String TRANSFER = "transaction/v1.0/transfer";//余额转账 URL
    public static final String getServiceFee = "account/v1.0/getServiceFee";//获取服务费
    public static final String getValueCalculation = "account/v1.0/getValueCalculation"; //节点奖励计算模板
    public static final String getServiceCharge = "account/v1.0/getServiceCharge";//获取服务费
    public static final String hiddenCurrency = "currency/v1.0/hiddenCurrency"; //隐藏币种
    public static final String WalletRMB = "rpc/wallet/v1.0/getWalletRMB";//获取总资产
    /**
     * Named VerificationPay, but it holds the transaction checkTransfer route.
     */
    public static final String VerificationPay = "transaction/v1.0/checkTransfer";//验证用户转账Url
    public static final String APTInvitationList = "rpc/activity/v1.0/getAPTinvitationList";//获取Act节点列表
    public static final String VerificationInvitationCode = "system/activity/v1.0/verificationInvitationCode";//验证邀请码
    public static final String AddAmountByUid = "rpc/order/v1.0/addAmountByUid"; // 给用户账号加钱
    public static final String AptMerchantNode = "rpc/activity/v1.0/getAptMerchantNode"; // 获取商户节点
    public static final String ActiveList = "system/activity/activeList"; // 活动列表
    public static final String AddressCodeWithdrawals = "rpc/acTradeAddressRecord/v1.0/addressCodeWithdrawals"; // 提币申请
    public static final String WithdrawalsFee = "rpc/acTradeAddressRecord/v1.0/getWithdrawalsFee"; //获取提币矿工费
    /**
     * Like ActiveInvestment at the top, this rpc/activity path has no version segment, unlike most
     * routes here.
     */
    public static final String ActiveInvestmentDetails = "rpc/activity/getActiveInvestmentDetails";

}
