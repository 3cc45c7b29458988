/*
 * Retrofit interface whose shared SERVICE_API instance is created from RetrofitHelper when the
 * interface is first initialised. Both calls are form-encoded POSTs to a URL given at call time;
 * they send the map entries as form fields and emit a BaseVo-wrapped result through an RxJava
 * Observable.
 */
package im.apay.wallet.chat.http.api;

import im.apay.wallet.chat.bean.SendImgVo;
import im.apay.wallet.chat.bean.WeOrdersVo;
import im.apay.wallet.common.http.RetrofitHelper;
import im.apay.wallet.net.network.BaseVo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ServerApi {
     ServerApi SERVICE_API = new RetrofitHelper().getINSTANCE().create(ServerApi.class);

    /**
     * 订单列表
     */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<WeOrdersVo.DataBean>> getTakeList(
            @Url String url, @FieldMap Map<String, Object> options);

    /**
     * 图片接口
     */
    @FormUrlEncoded
    @POST
    Observable<BaseVo<SendImgVo.DataBean>> getImgUrl(
            @Url String url, @FieldMap Map<String, Object> options);
}
