package im.apay.wallet.http.api;

import im.apay.wallet.bean.ApkVersionVo;
import im.apay.wallet.bean.AppAllVo;
import im.apay.wallet.bean.AppVo;
import im.apay.wallet.bean.EnterpriseVo;
import im.apay.wallet.bean.SelectCoinVo;
import im.apay.wallet.common.bean.CityVo;
import im.apay.wallet.common.bean.InformationItemVo;
import im.apay.wallet.common.http.RetrofitHelper;
import im.apay.wallet.home.bean.AdvertVo;
import im.apay.wallet.home.bean.AnnounceVo;
import im.apay.wallet.http.ApiStores;
import im.apay.wallet.net.network.BaseListVo;
import im.apay.wallet.net.network.BaseVo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ServerApi {

    /**
     * Interface fields are implicitly static final, so this proxy is created once, when ServerApi
     * is first initialised, and is shared by every caller.
     */
    ServerApi SERVICE_API = new RetrofitHelper().getINSTANCE().create(ServerApi.class);

    @GET
    Observable<ApkVersionVo> getVersionJsonData(@Url String url);

    /**
     *  选择币种  数据
     */

    @POST(ApiStores.HOME)
    @FormUrlEncoded
    Observable<SelectCoinVo> getSelectCoinList(@FieldMap Map<String, Object> params);

    /**
     *  注册城市数据
     */
    @POST(ApiStores.HOME)
    @FormUrlEncoded
    Observable<EnterpriseVo.DataBean> getData(@FieldMap Map<String, Object> params);

    /**
     *  注册城市数据
     */
    @POST("/" + ApiStores.HOME)
    @FormUrlEncoded
    Observable<List<CityVo>> getMainTable(@FieldMap HashMap<String, Object> params);

    /**
     * 首页广告
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseVo<List<AdvertVo>>> getAdvert(@Url String url , @FieldMap Map<String, Object> params);

    /**
     * 首页公告列表
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseVo<BaseListVo<AnnounceVo>>> getAnnounceVo(@Url String url , @FieldMap Map<String, Object> params);

    /**
     * 首页列表
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseVo<List<InformationItemVo>>> getIndexInformation(@Url String url , @FieldMap Map<String, Object> params);

    /**
     * 炫耀钻石
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseVo<List<AppAllVo>>> getAppAllList(@Url String url , @FieldMap Map<String, Object> params);
    /**
     * 自选
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseVo<List<AppAllVo>>> userOptional(@Url String url , @FieldMap Map<String, Object> params);



    /**
     * 钻石炫耀
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseVo<List<AppVo>>> getAppList(@Url String url , @FieldMap Map<String, Object> params);
}
