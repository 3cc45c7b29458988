package im.apay.wallet.common.http.api;

import im.apay.wallet.common.bean.ApkVersionVo;
import im.apay.wallet.common.bean.AssetsHomeVo;
import im.apay.wallet.common.bean.CurrencyResultVo;
import im.apay.wallet.common.bean.FuzzMatchingVo;
import im.apay.wallet.common.bean.IdeTokenVo;
import im.apay.wallet.common.bean.LoginOutVo;
import im.apay.wallet.common.bean.MiniProGramVo;
import im.apay.wallet.common.bean.OperateList;
import im.apay.wallet.common.bean.OrderStatusVo;
import im.apay.wallet.common.bean.QueryAcceptorVo;
import im.apay.wallet.common.bean.RefreshTokenVo;
import im.apay.wallet.common.bean.SelectPayWayVo;
import im.apay.wallet.common.bean.SendVerifyCodeVo;
import im.apay.wallet.common.bean.TradeRecordListVo;
import im.apay.wallet.common.bean.TransferVo;
import im.apay.wallet.common.bean.UserInfoVo;
import im.apay.wallet.common.dbvo.ConfigDataVo;
import im.apay.wallet.common.dbvo.DataInitVo;
import im.apay.wallet.common.http.RetrofitHelper;
import im.apay.wallet.net.network.BaseVo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Endpoints shared by several modules. Callers pass the full url ({@code ApiStores.SERVER + path})
 * and the form fields from MainHttpRequest.getHashMap().
 */
public interface ServerApi {
    /**
     * Path of the device init call, relative to the Retrofit base url (BaseApiStores.SERVER).
     */
    String INIT_PATH = "device/v1.0/init";

    ServerApi SERVICE_API = new RetrofitHelper().getINSTANCE().create(ServerApi.class);

    /** msg/v1.0/sendVerifyCode {account, accountType, verifyCodeType} */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<SendVerifyCodeVo.DataBean>> SendVerifyCode(@Url String url, @FieldMap Map<String, Object> map);

    /** otc/v2.0/getMake: payment methods for a quick OTC order */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<SelectPayWayVo>> DefaultMark(@Url String url, @FieldMap Map<String, Object> map);

    /** Remote config: {host, configVersion} */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<ConfigDataVo.DataBean>> getConfig(@Url String url, @FieldMap Map<String, Object> map);

    /** Device init {cpuModel, diskSpaceSize, phoneModel, systemName, uniqueIdentification}: {public_key, token} */
    @FormUrlEncoded
    @POST(INIT_PATH)
    Observable<BaseVo<DataInitVo.DataBean>> getInit(@FieldMap Map<String, Object> map);

    /** order/v1.0/getOrderList */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<TradeRecordListVo.DataBean>> TradeRecordList(@Url String url, @FieldMap Map<String, Object> map);

    /** user/v1.0/refreshToken {refreshToken, accountType} */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<RefreshTokenVo.DataBean>> RefreshToken(@Url String url, @FieldMap Map<String, Object> map);

    /** account/v1.0/getOperate (no fields) */
    @POST
    Observable<BaseVo<List<OperateList>>> Operate(@Url String url);

    /** acceptor/v1.0/queryAcceptorStatus {userId} */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<QueryAcceptorVo>> QueryAcceptorStatus(@Url String url, @FieldMap Map<String, Object> map);

    /** otcPayment/v1.0/verifyPaymentOrder */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<MiniProGramVo.DataBean>> miniProgram(@Url String url, @FieldMap Map<String, Object> map);

    /** account/v1.0/initializeAccount {userId} */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<CurrencyResultVo.DataBean>> InitializeAccount(@Url String url, @FieldMap Map<String, Object> map);

    /** transaction/v1.0/matchAccount {targetAddress, contractAddress, agreement, symbol, userId} */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<List<FuzzMatchingVo>>> FuzzyMatching(@Url String url, @FieldMap Map<String, Object> map);

    /** The update manifest, a plain JSON body (not an envelope). */
    @GET
    Observable<ApkVersionVo> getVersionJsonData(@Url String url);

    /** user/v1.0/signOut {access_token, userId} */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<LoginOutVo.DataBean>> LoginOut(@Url String url, @FieldMap Map<String, Object> map);

    /** idempotent/v1.0/fetchIdeToken */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<IdeTokenVo.DataBean>> fetchIdeToken(@Url String url, @FieldMap Map<String, Object> map);

    /** assets/v1.0/getUserRightsList {userId} */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<AssetsHomeVo.DataBean>> AssetsHome(@Url String url, @FieldMap Map<String, Object> map);

    /** user/v1.0/getUserInfo {userId} */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<UserInfoVo.DataBean>> UserInfo(@Url String url, @FieldMap Map<String, Object> map);

    /** user/v1.0/getPaymentPassword {userId, paymentPassword} */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<TransferVo.DataBean>> Transfer(@Url String url, @FieldMap Map<String, Object> map);

    /** order/v1.0/getOrderStatus {userId} */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<OrderStatusVo.DataBean>> OrderStatus(@Url String url, @FieldMap Map<String, Object> map);
}
