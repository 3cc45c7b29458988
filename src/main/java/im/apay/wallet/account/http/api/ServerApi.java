/*
 * Declares the Retrofit endpoints used by the account code, along with one shared proxy that calls
 * them. Every method is a form-encoded POST whose full address arrives through @Url, typically
 * ApiStores.SERVER plus a path constant, and whose fields come from a map. So the same method can
 * be aimed at any path that answers with the matching payload. Each returns an RxJava Observable
 * of BaseVo wrapping a typed body, and the request is only sent when a subscriber attaches, as the
 * presenters do with BaseVoObserver.
 */
package im.apay.wallet.account.http.api;

import im.apay.wallet.account.bean.AcceptanceVo;
import im.apay.wallet.account.bean.ActiveReleaseByActivityIdVo;
import im.apay.wallet.account.bean.AuthVerifyCodeVo;
import im.apay.wallet.account.bean.BindPayWayVo;
import im.apay.wallet.account.bean.BindVo;
import im.apay.wallet.account.bean.BindingRealVo;
import im.apay.wallet.account.bean.CertVo;
import im.apay.wallet.account.bean.GetKeyVo;
import im.apay.wallet.account.bean.GoogleVo;
import im.apay.wallet.account.bean.IdentityDetailVo;
import im.apay.wallet.account.bean.LoginVo;
import im.apay.wallet.account.bean.LogoutAccBean;
import im.apay.wallet.account.bean.PayWayVo;
import im.apay.wallet.account.bean.QueryAcceptorInviteListVo;
import im.apay.wallet.account.bean.RecordBonusStatusVo;
import im.apay.wallet.account.bean.SymbolVo;
import im.apay.wallet.account.bean.UpdateNickNameVo;
import im.apay.wallet.account.bean.UploadIdentityCardVo;
import im.apay.wallet.common.bean.CityVo;
import im.apay.wallet.common.http.RetrofitHelper;
import im.apay.wallet.net.network.BaseVo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ServerApi {
    /**
     * Created once, when the interface is first initialised, by asking RetrofitHelper's instance
     * to build an implementation of this interface; all callers share it.
     */
    ServerApi SERVICE_API = new RetrofitHelper().getINSTANCE().create(ServerApi.class);

    /**
     * Retrofit turns each map value into a string field; a null map, null key or null value makes
     * it throw instead of sending, so callers must fill every entry.
     */
    @FormUrlEncoded/*验证码登录***/
    @POST
    Observable<BaseVo<LoginVo.DataBean>> verifyCodeLoginIn(@Url String url, @FieldMap Map<String, Object> map);  /*验证码登录*/

    /**
     * The path passed in decides the action, so this one method can serve any of the key paths
     * whose reply fits GetKeyVo.DataBean.
     */
    @FormUrlEncoded/*设置密码**/
    @POST
    Observable<BaseVo<GetKeyVo.DataBean>> SetKey(@Url String url, @FieldMap Map<String, Object> map);  /*设置密码*/

    @FormUrlEncoded/*注册  */
    @POST
    Observable<BaseVo<LoginVo.DataBean>> Register(@Url String url, @FieldMap Map<String, Object> map);  /*注册 */
    /*修改昵称*/
    @FormUrlEncoded
    @POST
    Observable<BaseVo<UpdateNickNameVo.DataBean>> UpdateNickName(@Url String url, @FieldMap Map<String, Object> map);

    /**
     * Unlike most methods here the payload is a list, an ArrayList of CityVo.DataBean, rather than
     * a single DataBean.
     */
    @FormUrlEncoded/*获取国家区号  */
    @POST
    Observable<BaseVo<ArrayList<CityVo.DataBean>>> CountryNumber(@Url String url, @FieldMap Map<String, Object> map);

    @FormUrlEncoded/*更改头像  */
    @POST
    Observable<BaseVo<SymbolVo.DataBean>> Symbol(@Url String url, @FieldMap Map<String, Object> map);

    /*绑定*/
    @FormUrlEncoded
    @POST
    Observable<BaseVo<BindVo.DataBean>> Binding(@Url String url, @FieldMap Map<String, Object> map);

    /*币本位、元本位转换修改记录*/
    @FormUrlEncoded
    @POST
    Observable<BaseVo<RecordBonusStatusVo.DataBean>> RecordBonusStatus(@Url String url, @FieldMap Map<String, Object> map);

    /**
     * 验证码
     */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<AuthVerifyCodeVo.DataBean>> AuthVerifyCode(@Url String url, @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST
    Observable<BaseVo<CertVo.DataBean>> getCertByMobileAndMail(@Url String url, @FieldMap Map<String, Object> map);

    /**
     * This and updateAcceptorLevel use AcceptanceVo itself as the payload, not a nested DataBean
     * type.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<AcceptanceVo>> acceptorEnterMortgage(@Url String url, @FieldMap Map<String, Object> map);// 进入挖矿平台/申请接单

    @FormUrlEncoded
    @POST
    Observable<BaseVo<AcceptanceVo>> updateAcceptorLevel(@Url String url, @FieldMap Map<String, Object> map);// 提升等级

    @FormUrlEncoded
    @POST
    Observable<BaseVo<QueryAcceptorInviteListVo>> QueryAcceptorInviteList(@Url String url, @FieldMap Map<String, Object> map);// 获取邀请人列表

    @FormUrlEncoded
    @POST
    Observable<BaseVo<LogoutAccBean>> LogoutAcceptorRefundMortgage(@Url String url, @FieldMap Map<String, Object> map);// 申请退出挖矿平台解绑

    @FormUrlEncoded
    @POST
    Observable<BaseVo<GoogleVo.DataBean>> changeGoogleValidatorOpenStatus(@Url String url, @FieldMap Map<String, Object> map);// 修改谷歌验证器状态

    /**
     * Shares CertVo.DataBean with getCertByMobileAndMail, so both replies must parse into the same
     * shape.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<CertVo.DataBean>> addService(@Url String url, @FieldMap Map<String, Object> map);// 添加服务

    /**
     * The payload is a plain List of PayWayVo; this, ActiveReleaseByActivityId and CountryNumber
     * are the only list-typed replies in this interface.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<List<PayWayVo>>> getPayBindingList(@Url String url, @FieldMap Map<String, Object> map);// 获取支付方式列表

    @FormUrlEncoded
    @POST
    Observable<BaseVo<BindPayWayVo.DataBean>> bindPayMent(@Url String url, @FieldMap Map<String, Object> map);// 绑定支付方式

    @FormUrlEncoded
    @POST
    Observable<BaseVo<IdentityDetailVo.DataBean>> getIdentityDetail(@Url String url, @FieldMap Map<String, Object> map);// 获取用户身份认证信息

    /**
     * Reuses IdentityDetailVo.DataBean from getIdentityDetail, so this reply is parsed with the
     * same fields.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<IdentityDetailVo.DataBean>> livingIdentityVo(@Url String url, @FieldMap Map<String, Object> map);// 活体识别

    @FormUrlEncoded
    @POST
    Observable<BaseVo<List<ActiveReleaseByActivityIdVo>>> ActiveReleaseByActivityId(@Url String url, @FieldMap Map<String, Object> map);// 根据活动id获取所有释放计划

    @FormUrlEncoded
    @POST
    Observable<BaseVo<UploadIdentityCardVo.DataBean>> uploadIdentityCard(@Url String url, @FieldMap Map<String, Object> map);// 上传证件图片

    @FormUrlEncoded
    @POST
    Observable<BaseVo<BindingRealVo.DataBean>> bindingRealName(@Url String url, @FieldMap Map<String, Object> map);// 绑定真实姓名

}
