/*
 * Declares the backend calls as a Retrofit interface, reached through the shared SERVICE_API
 * instance. Every method is a form-encoded POST whose target comes from the url argument, normally
 * a path from ApiStores, and whose body is the params map sent as form fields. Each returns an
 * RxJava Observable that yields the server's BaseVo wrapper around a typed payload, and the
 * request is sent only when the Observable is subscribed. Retrofit does not check that a path and
 * a response type belong together, so a caller must pair each method with the endpoint whose reply
 * matches its payload type.
 */
package im.apay.wallet.otc.http.api;

import im.apay.wallet.common.bean.AcceptanceSelectVo;
import im.apay.wallet.common.bean.MerchantVo;
import im.apay.wallet.common.bean.OtcDetailsVo;
import im.apay.wallet.common.bean.TakePayRespBean;
import im.apay.wallet.common.bean.UnderwayOrderVo;
import im.apay.wallet.common.http.RetrofitHelper;
import im.apay.wallet.net.network.BaseVo;
import im.apay.wallet.otc.bean.AddAppealVo;
import im.apay.wallet.otc.bean.AddTakePaymentVo;
import im.apay.wallet.otc.bean.AppealVo;
import im.apay.wallet.otc.bean.BillsTaskListVo;
import im.apay.wallet.otc.bean.BuySingleVo;
import im.apay.wallet.otc.bean.CancelOrderVo;
import im.apay.wallet.otc.bean.CancelTakeCodeVo;
import im.apay.wallet.otc.bean.ConfirmPaymentVo;
import im.apay.wallet.otc.bean.CurrencyVo;
import im.apay.wallet.otc.bean.OtcCoinVo;
import im.apay.wallet.otc.bean.PatternOfPaymentVo;
import im.apay.wallet.otc.bean.PayMoneyVo;
import im.apay.wallet.otc.bean.PutCoinVo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ServerApi {

    /**
     * Fields of an interface are static and final, so this proxy is built once, when ServerApi is
     * first initialized, and then shared by all callers.
     */
    ServerApi SERVICE_API = new RetrofitHelper().getINSTANCE().create(ServerApi.class);

    /**
     * Retrofit rejects a params map with a null key or value, so callers must leave out empty
     * optional fields rather than put null.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<AcceptanceSelectVo>> MarkList(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<BaseVo<List<CurrencyVo>>> getCurrency(@Url String url, @FieldMap Map<String, Object> params);


    @FormUrlEncoded
    @POST
    Observable<BaseVo<BuySingleVo>> BuySingle(@Url String url, @FieldMap Map<String, Object> params);


    /**
     * This method, PaymentMoney and getTakeById all decode their reply as CancelOrderVo.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<CancelOrderVo>> CancelOrder(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<BaseVo<CancelOrderVo>> PaymentMoney(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<BaseVo<PayMoneyVo>> PayMoney(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<BaseVo<OtcDetailsVo>> getOtcDetails(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<BaseVo<CancelOrderVo>> getTakeById(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<BaseVo<List<AppealVo.DataBean>>> getAppeal(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * Some methods, such as this one, type the payload as a nested DataBean rather than the outer
     * Vo, so BaseVo's payload is decoded straight into the nested type.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<PutCoinVo.DataBean>> putCoin(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<BaseVo<ConfirmPaymentVo>> confirmPayment(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<BaseVo<CancelTakeCodeVo>> cancelTakeOrder(@Url String url, @FieldMap Map<String, Object> params);


    @FormUrlEncoded
    @POST
    Observable<BaseVo<MerchantVo>> DefaultMark(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<BaseVo<PatternOfPaymentVo.DataBean>> PatternOfPayment(@Url String url, @FieldMap Map<String, Object> params);


    @FormUrlEncoded
    @POST
    Observable<BaseVo<UnderwayOrderVo>> getTakeByStatus(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<BaseVo<TakePayRespBean>> getTakePaymentByCode(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<BaseVo<AddTakePaymentVo.DataBean>> addTakePayment(@Url String url, @FieldMap Map<String, Object> params);


    @FormUrlEncoded
    @POST
    Observable<BaseVo<AddAppealVo>> addAppeal(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<BaseVo<List<OtcCoinVo>>> GetOtcCoin(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * The payload type nests the RecordsBean items that TradingRecordDiffCallBack compares.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<BillsTaskListVo.DataBean>> billsTaskList(@Url String url, @FieldMap Map<String, Object> params);

}
