/*
 * Declares a Retrofit service for trade K-line data. It posts a form-encoded symbol field and
 * receives the raw body as a String emitted through a Flowable.
 */
package im.apay.wallet.http.api;

import im.apay.wallet.common.http.RetrofitHelper;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * socket 连接类
 */
public interface SocketApi {

    /**
     * Built through the class-taking overload of getINSTANCE, unlike ServerApi, which calls create
     * itself.
     */
    SocketApi SOCKET_API = new RetrofitHelper().getINSTANCE(SocketApi.class);

    /**
     *  交易K线数据
     */

    @POST("exchange-server/tradeKline")
    @FormUrlEncoded
    Flowable<String> getExchange(@Field("symbol") String symbol);


}
