/*
 * Retrofit endpoints: a form POST for the enterprise list, a streamed download of any URL and a
 * GET of version JSON from a full URL.
 */
package im.apay.wallet.utils;

import im.apay.wallet.bean.ApkVersionVo;
import im.apay.wallet.bean.EnterpriseVo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface MainService {

    String GetHomeSlidePics = "/qps-server/system/EiEnterpriseController/v1.0/getEnterpriseList";
    /**
     * 获取数据
     */
    @FormUrlEncoded
    @POST(GetHomeSlidePics)
    Observable<EnterpriseVo.DataBean> getData(@FieldMap Map<String, Object> params);


    @Streaming
    @GET
    Observable<ResponseBody> downLoadFile(@Url String url);


    @GET
    Observable<ApkVersionVo.DataBean> getVersionJsonData(@Url String url);
}
