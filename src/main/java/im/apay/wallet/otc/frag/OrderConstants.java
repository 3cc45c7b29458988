package im.apay.wallet.otc.frag;

/**
 * Codes shared with the server. String codes are zero-padded to four digits and must match the
 * server exactly.
 */
public class OrderConstants {

    /**充值0001    提现 0002*/
    public static final String AMOUNT_RECHARGE="0001";//充值
    public static final String AMOUNT_WITHDRAWAL="0002";//提现

    /**
     * These are boxed Integers. Compare them with equals or intValue, because == on boxes above
     * the small cached range compares references.
     */
    public static final Integer STATUS_NORMAL= 0; //状态正常
    public static final Integer STATUS_PROHIBIT = 1; //状态禁用

    public static final Integer DELETED_FALSE= 0; //未删除
    public static final Integer DELETED_TRUE = 1; //已删除

    public static final Integer TRADING_DIRECTION_ADD = 1; //交易方向-增加
    public static final Integer TRADING_DIRECTION_SUB = 2; //交易方向-减少

    public static final Integer OPERATE_CODE=1;//操作码


    //0001:普通用户  0002:商家用户 0003 为内部角色
    public static class AccountType{

        public static final String ORDINARY_USERS="0001";//普通用户
        public static final String MERCHANT_ACCOUNT="0002";//商家用户
        public static final String INTERNAL_ACCOUNT="0003";//内部账户
        public static final String FINANCIAL_ACCOUNT="0004";//金融账户
    }

    /**
     * 乐付通道
     * */
    public static class PaymentDetailCode {

        public static final String PAYMENT_CODE="0001";
        public static final String AUTOMATIC_ARRIVAL="0002";//自动到账
        public static final String RECEIVING_CODE_POOL="0003";//收款码池
        /**
         * 0009 is out of sequence, and 0010 is a control switch rather than a channel. Don't
         * assume the codes are contiguous.
         */
        public static final String RECEIVING_CODE_POOL2="0009";//收款码池2
        public static final String XIAN_YU_PAY="0004";//线余支付
        public static final String TAO_PIAO_PIAO="0005";//淘漂漂
        public static final String DANG_MIAN_FU="0006";//当面付
        public static final String SAO_MA_FU="0007";//扫码付
        public static final String JIE_TU_FU="0008";//接图付
        public static final String PAYMENT_CODE_CONTROL="0010";//获取收款码控制开关
    }

    /**
     * 乐付通道---》获取可用支付方式&支付详细，0001=支付宝 0002=微信 0003=银行卡
     */
    public static class PaymentMethodCode {

        public static final String ALIPAY="0001";//支付宝
        public static final String WECHAT="0002";//微信
        public static final String BANK_CARD="0003";//银行卡
    }

    /**
     * 拼多多订单状态 0待支付 1已支付 2已取消
     * */
    public static class PddOrderStatus {

        public static final Integer TO_BE_PAID=0;//待支付
        public static final Integer PAID=1;//已支付
        public static final Integer CANCELLED=2;//已取消
    }

    /**
     * 拼多多订单支付方式 类型：1=支付宝 2=微信
     * */
    public static class PddOrderPayType {
        public static final Integer ALIPAY=1;//支付宝
        public static final Integer WECHAT=2;//微信
    }

    public static class TakeOrderRule {
        public static final Integer LIMIT_ORDER=3;//限制3个订单
        /**
         * The 24 is in hours. Convert it before comparing with millisecond timestamps.
         */
        public static final Long TIMEOUT_TIME=24l;//超时时间24小时
    }

    /**
     * 域名类型 1：OTC 2：扫码付 3：接图付
     * */
    public static class DomainNameType {
        /**
         * Only OTC is defined here, even though the comment above lists 2 and 3 as well.
         */
        public static final Integer OTC=1;//OTC
    }



    /**
     * Take statuses start at 1, not 0. The diff callback reads takeStatus as an int, so it
     * compares with these values by number.
     */
    public static class TakeStatus {

        public static final Integer TO_BE_PAID=1;//待付款
        public static final Integer PENDING_COIN=2;//待币
        public static final Integer TO_BE_CONFIRMED=3;//待确认
        public static final Integer COMPLETED=4;//已完成
        public static final Integer UNILATERAL_COMPLAINT=5;//单边投诉
        public static final Integer BILL_OF_LADING_APPEAL=6;//提单申诉
        public static final Integer ORDER_FAILURE=7;//订单失败
        public static final Integer ORDER_CANCELLED=8;//订单已取消
        public static final Integer PAYMENT_TIMEOUT=9;//支付超时
    }

    //订单状态 0:初始订单 1:交易订单(买料) 2:委托订单(买料) 3:已完成订单(买料)  4:已撤销订单(买料)
    public static class MakeStatus {
        /**
         * Status 0, the initial order, has no constant here, so code that switches on these values
         * needs its own case for 0.
         */
        public static final Integer IN_ORDER=1;//交易订单(买料)
        public static final Integer SUSPEND=2;//委托订单(买料) 买料
        public static final Integer COMPLETE=3;//已完成订单(买料)  买料
        public static final Integer CANCEL_THE_ORDER=4;//已撤销订单(买料)   买料
    }

    //委托类型 1:我要接单-挂单（卖料） 2:我要接单-转单（买料）
    public static class TradeType {
        /**
         * The names AMOUNT and MONEY don't describe the meaning. 1 is a listed sell order and 2 is
         * a transferred buy order.
         */
        public static final Integer AMOUNT=1;//1:我要接单-挂单（卖料）
        public static final Integer MONEY=2;//2:我要接单-转单（买料）
    }

    //是否展示 0否 1是
    public static class ShowStatus {

        public static final Integer IS_FALSE=0;//0否
        public static final Integer IS_TRUE=1;//1是
    }


    //申诉流程状态 0:未处理 1:赢了申诉 2:输了申诉
    public static class ProcessStatus {
        public static final Integer UNTREATED=0;//未处理
        public static final Integer WIN_A_LAWSUIT=1;//赢了申诉
        public static final Integer LOSE_A_LAWSUIT=2;//输了申诉
    }

    //操作内容 ,0001=下单 0002=确认付款 0003=放币 0004=完成 0005=用户申诉 0006=商家申诉 0007失败 0008已取消
    public static class OtcOperateCode {
        public static final String PLACE_AN_ORDER="0001";//下单
        public static final String PAYMENT="0002";//确认付款
        public static final String COIN_RELEASE="0003";//放币
        public static final String CONFIRM="0004";//完成
        public static final String USER_COMPLAINTS="0005";//用户申诉
        public static final String MERCHANT_COMPLAINTS="0006";//商家申诉
        public static final String ORDER_FAILURE="0007";//订单失败，系统取消并判为自动失败
        public static final String ORDER_CANCELLED="0008";//订单取消，如商家下线，订单提单用户手动取消
    }

    /**
     * 定价模式 1:固定定价 2:溢价定价
     * */
    public static class PriceMode {
        public static final Integer FIXED_PRICE=1;//固定定价
        public static final Integer PREMIUM=2;//溢化定价
    }

}
