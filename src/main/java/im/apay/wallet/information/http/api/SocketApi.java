/*
 * Retrofit service, built through RetrofitHelper's class-taking getINSTANCE, that posts one symbol
 * form field to a fixed path and emits the response body as a String.
 */
package im.apay.wallet.information.http.api;

import im.apay.wallet.common.http.RetrofitHelper;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SocketApi {
    SocketApi SOCKET_API = new RetrofitHelper().getINSTANCE(SocketApi.class);
    @POST("exchange-server/tradeKline")
    @FormUrlEncoded
    Flowable<String> getExchange(@Field("symbol") String data);
}
