/*
 * Holds relative endpoint paths for the account features, grouped by service prefix such as user,
 * msg, personal, cert, acceptor, pay and rpc/activity, most with a version segment. Callers build
 * a full URL by putting the SERVER base inherited from BaseApiStores in front, as the presenters
 * do with SERVER + RecordBonusStatus. They then pass that URL to a ServerApi method through its
 * @Url parameter. Every value is a compile-time String constant, so Java inlines it into callers
 * and a changed path needs those callers recompiled.
 */
package im.apay.wallet.account.http;

import im.apay.wallet.common.http.BaseApiStores;

public class ApiStores extends BaseApiStores {

    /** 登录 */
    public static final String passwordLoginIn = "user/v1.0/passwordLogin"; /*密码登录 */
    public static final String verifyCodeLoginIn = "user/v1.0/verifyCodeLogin";  /*验证码登录*/
    /** 密钥 */
    public static final String SetLoginKey = "user/v1.0/setLoginPassword";  /*设置登录密码*/
    public static final String ResetLoginKey = "user/v1.0/resetLoginPassword";  /*重置登录密码*/
    public static final String VerificationAccount = "user/v1.0/verificationAccount";  /*验证账号*/
    public static final String SetPayKey = "user/v1.0/setPaymentPassword";  /*设置支付密码*/
    /** 用户信息 */
    public static final String Register = "user/v1.0/emailRegister";/*注册 */
    public static final String GETCOUNTRYNUMBER = "msg/v1.0/getNationalCodeList";  /*获取国家地区信息*/
    public static final String AuthVerifyCodeVo = "msg/v1.0/checkVerifyCode";/*校验验证码*/
    public static final String UpdateNickName = "personal/v1.0/updateNickName";  /*修改昵称 */
    public static final String UpdateUserSymbol = "personal/v1.0/uploadAvatar";/*更改头像*/
    public static final String GetIdentityDetail = "cert/v1.0/getIdentityDetail";/*获取用户身份认证信息*/
    public static final String PassportCert = "cert/v1.0/passportCert";/*身份认证*/
    public static final String LivingIdentity = "cert/v1.0/livingIdentity";/*活体识别*/
    public static final String contactUs = "user/v1.0/contactUs";/*联系我们*/


    /**
     * 接单管理
     */
    public static final String acceptorEnterMortgage = "acceptor/v1.0/acceptorEnterMortgage";//进入挖矿平台/申请接单
    public static final String updateAcceptorLevel = "acceptor/v1.0/updateAcceptorLevel";//提升挖矿等级
    public static final String LogoutAcceptorRefundMortgage = "acceptor/v1.0/logoutAcceptorRefundMortgage";//申请退出挖矿平台解绑
    public static final String QueryAcceptorInviteList = "acceptor/v1.0/queryAcceptorInviteList";//获取邀请人列表

    /**
     * Unlike the other paths this one has an auth/front-test prefix and no version segment, so it
     * does not follow the service/version/action pattern.
     */
    public static final String TESTIDEMPOTENT = "auth/front-test/test-idempotent";/*测试幂等性 */

    /**
     * 交易  2.0
     */
    public static final String BindPayMent = "pay/v2.0/bindPayMent";//绑定支付方式
    public static final String getPayBindingList = "pay/v2.0/getPayBindingList";//获取支付方式列表

    public static final String GetCertByMobileAndMail = "cert/v1.0/getCertByMobileAndMail";/*根据手机号和邮箱获取用户身份认证信息*/

    /**
     * 币本位 元本位
     */
    public static final String ActiveReleaseByActivityId = "rpc/activity/getActiveReleaseByActivityId";//根据活动id获取所有释放计划
    /**
     * 获取用户个人币本位、元本位转换修改记录
     */
    public static final String RecordBonusStatus = "rpc/activity/v1.0/getRecordBonusStatus";

    /**
     * 谷歌验证器
     */
    public static final String ChangeGoogleValidatorOpenStatus = "user/v1.0/changeGoogleValidatorOpenStatus";//修改谷歌验证器状态
    public static final String GetGoogleValidatorInfo = "user/v1.0/getGoogleValidatorInfo";//获取谷歌验证器信息
    /** cert/v1.0 接口 */
    public static final String UploadIdentityCard = "cert/v1.0/uploadIdentityCard";//上传证件照
    public static final String BindingRealName = "cert/v1.0/bindingRealName";//绑定真实姓名
}
