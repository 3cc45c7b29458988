/*
 * Collects ARouter route strings for the app's activities and fragments, plus a few Int codes, as
 * compile-time constants. Each route has the form /group/name, and ARouter takes the first segment
 * as the group, so the shared prefixes (common, account, assets, information, base, otc, chat)
 * gather related destinations. Callers pass a route to ARouter.getInstance().build, as
 * PayPasswordDialog does with PAYMENTPASSWORD. The string has to match the target's @Route path
 * exactly, including letter case, or navigation finds no destination. The Int constants at the end
 * and the two flags are plain values, not routes.
 */
package im.apay.wallet.common.utils

/**
 * ARouter路径
 */
object Path{
    /******************************普通用户*****************************/
    /** 扫一扫 */
    const val SCAN = "/common/scanAty"
    /** WEB内容显示 */
    const val WEBSHOW = "/common/WebShowActivity"

    /** 登录*/
    const val LOGIN = "/account/loginAty"
    /** 余额 */
    const val ACCOUNTMAIN = "/account/AccountFrag"
    /** 客服 */
    const val CUSTOMERSERVICE = "/account/CustomerServiceAty"
    /** 自定义个人信息 */
    const val PERSON_INFO = "/account/personInfoAct"
    /** 设置昵称 */
    const val NICKNAME = "/account/NicknameAty"
    /** 手机绑定 */
    const val BINDING = "/account/BindingAty"
    /**
     * Account-group route placed beside BINDING. Changing its text breaks every caller that builds
     * it, with no compile error.
     */
    const val BINDINGSWEEPCODE = "/account/BindingSweepCodeAty"
    /** 手机修改 */
    const val SETTINGPHONE = "/account/SetPhoneAty"
    /** 搜索国家地区 */
    const val SEARCH_AREA = "/account/selectAreaAct"
    /** 搜索国家地区 */
    const val SEARCH_WHITEAREA = "/account/selectWhiteAreaAct"
    /** 绑定银行卡 */
    const val BINDINGBANK = "/account/BindingBankAty"
    /** 谷歌验证码关闭 */
    const val GOOGLEAUTH = "/account/GoogleAuthCloseAty"
    /** 谷歌验证码开启 */
    const val SETGOOGLE = "/account/SetGoogleAty"
    /** 谷歌验证码重置 */
    const val RESETGOOGLE = "/account/ResetGoogleAty"
    /** 实名认证-身份认证*/
    const val AUTHIDCARD = "/account/AuthIDCardAty"
    /** 实名认证-护照*/
    const val AUTHPASSPORT = "/account/AuthPassPortAty"
    /** APS充值界面 */
    const val APSCHANGEDETAILS = "/account/APSChangeDetailsAty"
    /** APS充值界面 */
    const val APSCHANGEORDER = "/account/APSChangeOrderAty"
    /** APS提币充币明细 */
    const val APSCHANGE =  "/assets/APSChangeAty"
    /** 交易账单 */
    const val BILLORDER = "/account/BillOrderAty"
    /** 云钱包 */
    const val MYWALLET = "/assets/MyWalletAty"
    /** 云钱包-历史记录 */
    const val WEALTHRECORDS = "/assets/WealthRecordsAty"
    /** 云钱包-理财详情 */
    const val TREASUREDETAILS = "/assets/TreasureDetailsAty"
    /**
     * Assets-group route. Matching is case-sensitive, so TreasureBuyAty must equal the target's
     * annotation letter for letter.
     */
    const val TREASUREBUY = "/assets/TreasureBuyAty"
    /** 云钱包-质押记录 */
    const val MORTGAGERECORD = "/assets/MortgageRecordAty"
    /** 云钱包在交易明细基础上进行新增的页面 */
    const val MORTGAGEDETAILS = "/assets/MortgageDetailsAty"
    /** 云钱包-购买矿池 */
    const val TREASUREEXCHANGE = "/assets/treasureExchangeAty"
    /** 云钱包-解冻明细 */
    const val FREEZERECORD = "/assets/FreezeRecordAty"
    /** 佣金 */
    const val COMMISSION = "/account/CommissionAty"
    /** 添加地址 */
    const val ADDADDRESS = "/assets/addAddressAty"
    /** 地址管理 */
    const val ADDRESSMANAGE = "/assets/addressManageAty"
    /** 收工费(汇率设置) */
    const val AMENDCOIN = "/assets/amendcoinlistaty"
    /** 收付款码 */
    const val COLLECTION = "/assets/collectionActivity"
    /** 充币  记录*/
    const val RECHARGECOIN = "/assets/RechargeCoinAty"
    /** 选择其他币种转换 */
    const val SELECT_COIN = "/assets/selectCoinActivity"
    /** 选择其他币种转换 */
    const val SELECT_OTHER_COIN = "/assets/selectOtherCoinActivity"
    /** 转账 */
    const val TRANSFER = "/assets/transfer"
    /** 收藏 */
    const val COLLECT = "/information/CollectAty"
    /** 资产明细 */
    const val TRANSACTIONDETAILS = "/assets/coinTransactionDetailsAty"
    /** 币币交易记录 */
    const val TRANSACTIONLIST = "/assets/coinTransactionListAty"
    /** 资产 */
    const val ASSETS = "/assets/assetsAty"
    /** 设置 */
    const val SETTING = "/account/SettingAty"
    /** 资产首页 */
    const val ASSETSHOME = "/assets/assetsHomeFrag"
    /** 首页 */
    const val MAIN = "/base/MainAty"
    /** Treasure */
    const val TREASURE = "/assets/treasureFrag"
    /** 信息 */
    const val INFOHOME = "/information/InformationFrag"
    /** 设置提币方式 */
    const val EXTRACT = "/assets/extract"
    /**
     * Assets-group route whose name part starts with a lowercase letter, unlike most of its
     * neighbours. Keep the case as written.
     */
    const val SETTINGAMOUNT = "/assets/settingAmountActivity"
    /** 修改资金密码 */
    const val PAYMENTPASSWORD = "/account/PaymentPasswordAty"
    /** 语言设置 */
    const val LANGUAGE = "/account/SetLanguage"
    /** 资料录入处理 */
    const val PAYMENTPROCESS = "/assets/PaymentProcessAty"
    /** 设置手续费 */
    const val SETDOWNPAYMENT = "/account/SetDownPaymentAty"
    /** 支付方式 */
    const val PAYMENT = "/assets/payment"
    /** c2c内部转账 */
    const val INTERNALTRANSFER = "/assets/InternalTransfer"
    /** 源钱包转账 */
    const val ASSETSTRANSFER = "/assets/AssetTransfer"
    /** 钱包地址二维码 */
    const val QRCODE = "/assets/qrCode"
    /** 收款二维码 */
    const val QROTCCODE = "/otc/qrOtcCode"
    /** 复制applink链接 */
    const val DOWNLOAD_RECOMMENDED = "/account/DownloadRecommendedAty"
    /** 申请授权 */
    const val AUTHORIZATION = "/account/AuthorizationAty"
    /** 认证商家状态 */
    const val CANCEL_MERCHANT_STATUS = "/account/CancelMerchantStatusAty"

    /** 理财记录 */
    const val FINANCIALLIST = "/assets/CoinFinancialTransactionListAty"
    /** 理财账户*/
    const val FINANCIALACCOUNT = "/assets/FinancialAccountAty"
     /** 兑换APT*/
    const val EXCHANGEAPT = "/assets/ExchangeAPTAty"
     /** 设置兑换 APT数量*/
    const val EXHCANGESETAMOUNT = "/assets/ExchangeSetAmountAty"
     /** 心愿*/
    const val MORETREASURE = "/assets/MoretreasureAty"


    /** 收款 */
    const val ACCEPTANCEACTIVITY = "/account/AcceptanceActivity"
    /** 公告 */
    const val ANNOUNCEMENT = "/base/Announcement"
    /** 分享工具 */
    const val SHAREUTILS = "/base/ShareUtils"
    /**
     * SHAREDIALOG and SHAREDIMGIALOG differ only by IMG and are distinct strings, so swapping them
     * sends a caller to the other route.
     */
    const val SHAREDIALOG = "/base/SHAREDIALOG"
    /** 分享*/
    const val SHAREDIMGIALOG = "/base/SHAREDIMGIALOG"
    /** 单条公告*/
    const val SINGLENOTICE = "/base/SingleNotice"
    /** WEB信息显示*/
    const val WEBDETAILS = "/base/WebDetails"
    /**
     * searchAll and searchMore are two separate base-group routes whose names differ only in their
     * last word.
     */
    const val SEARCHALL = "/base/searchAll"
    /**
     * Both name parts start in lowercase, so the matching target paths must be lowercase there
     * too.
     */
    const val SEARCHMORE = "/base/searchMore"

    /** 收款方式选择 */
    const val ACCEPTANCETYPEACTIVITY = "/account/AcceptanceTypeActivity"
    /** 更多功能 */
    const val MORE = "/base/more"

    /** 进入此界面的类型需要授权验证 需要授权的请使用这个参数 */
    const val AUTH_NEEDED = 2
    /** 进入此界面的类型需要授权验证 需要登录的请使用这个参数 */
    const val LOGIN_NEEDED = 1
    /** 快速购买 */
    const val QUICKBUYSELL = "/otc/QuickBuySellAty"
    /** 快速交易 */
    const val QUICKOTC = "/otc/QuickOTCAty"
    /** 自定义快速交易外层 */
    const val OTCEXTERNAL = "/otc/QuickOtcExternalAty"
    /** 自定义快速交易创建订单 */
    const val OTCCREATEORDER = "/otc/QuickOtcCreateOrderAty"
    /** 自定义OTC 订单进行中 */
    const val OTCORDERUNDERWAY = "/otc/OTCOrderUnderwayAty"
    /** 交易记录 */
    const val TRADINGRECORD = "/otc/TradingRecordAty"
    /** 自定义OTC 交易记录详情 */
    const val OTCORDERDETAILS = "/otc/QuickOtcOrderDetailsAty"
    /** 自定义OTC 交易广告发布 */
    const val SENDADV = "/otc/SendAdvAty"
    /** 自定义OTC 所有C2C广告订单记录 */
    const val ADVALLCHILDBILL = "/otc/AdvAllChildBillAty"
    /**
     * Differs from ADVALLCHILDBILL only by the missing All. Both are otc-group routes and are easy
     * to mix up.
     */
    const val ADVCHILDBILL = "/otc/AdvChildBillAty"
    /** 自定义OTC 广告管理 */
    const val ADVBILLMANAGE = "/otc/AdvBillManageAty"
    /** 自定义OTC 广告交易 */
    const val ADVTRANSACTIONDETAILS = "/otc/AdvTransactionDetailsAty"
    /** 自定义OTC 选择收付款方式 */
    const val ACCEPTANCESELECT = "/otc/AcceptanceSelectAty"

    /** 快速买卖付款详情*/
    const val OTCPAYMENTDETAILS = "/otc/OtcPaymentDetailsAty"
    /** 选择收付款方式*/
    const val MODEOFPAYMENT = "/otc/ModeOfPaymentAty"
    /** 资产交易*/
    const val OTCDETAILS = "/otc/OtcOrderDetailsAty"
    /** 进入聊天页面*/
    const val CHAT = "/chat/ChatAty"
    /** 申诉商家的内容界面*/
    const val OTCAPPEALCONETNT = "/otc/OtcAppealContentAty"
    /** 消息中心*/
    const val MESSAGECENTER = "/chat/MessageCenterAty"
    /** 申诉内容中心*/
    const val APPEALCONETNT = "/otc/AppealContentAty"

    /**
     * A base-group route separate from WEBDETAILS and from the common-group WEBSHOW. The three
     * web-related strings are different routes, not aliases.
     */
    const val WEBCONTENT = "/base/webContent"

    /** 设置--公告 appLink*/
    const val  INFORMATIONCONTENT = "/information/infoContentAty"

    /** 互动 */
    const val MINI = "/base/mini"

    /****************************************************/
    const val Error = -1
    /**
     * A hexadecimal literal: 0X00000100 is 256 in decimal. Any code compared against it must use
     * this same Int.
     */
    const val CERTIFICATION = 0X00000100
    /**
     * 0X00000110 is 272 in decimal, not 257. Its hex digits resemble SET_PAYMENT's, but the values
     * differ.
     */
    const val PAY_PASSWORD = 0X00000110
    /**
     * 0X00000101 is 257, so the three hex codes are 256, 272 and 257, and all of them differ from
     * Error's -1.
     */
    const val SET_PAYMENT = 0X00000101
    /**
     * The underscore is only a digit separator, so 10_0000 is 100000 in decimal.
     */
    const val PAY_SUCCESS = 10_0000
    /**
     * 100001, one above PAY_SUCCESS. Counting AUTH_NEEDED (2), LOGIN_NEEDED (1), Error (-1), the
     * three hex codes and these two, no two Int constants in this object share a value.
     */
    const val PAY_FAIL = 10_0001
}
