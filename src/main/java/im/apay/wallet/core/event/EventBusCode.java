/*
 * Int codes carried inside EventCenter posts through AppEventBus. Every event shares the
 * EventCenter class, so subscribers tell events apart only by comparing the received code with
 * these values.
 */
package im.apay.wallet.core.event;

public class EventBusCode {
    public static final int TABLE_CODE = 100000001;//桌子码更新
    public static final int SELECT_AREA_RETURN = 100000002;//选择国家地区返回
    public static final int AVATARCHANGE =  100000003;//更换头像
    public static final int SCANSUCCESS=100000004;//扫描成功
    public static final int SMSLOGIN=100000005;//验证码登录

    public static final int LivingBody = 100000005;// 活体检测
    public static final int AssetsRefresh = 100000006;//资产详情刷新
    public static final int AuthData = 100000007;//认证数据
    public static final int TargetAccount = 100000008;//目标账户
    public static final int SelectPayDestroy = 100000009;//选择支付方式页面要销毁
    public static final int PaymentOrCode = 100000010;
    public static final int LOGINOUT=100000011;//重新登录
    public static final int SETLANGUAGE=100000012;//更换语言
}
