/*
 * Retrofit service for the article features: every method is a form-encoded POST whose endpoint
 * comes from its url argument at call time and whose form fields come from a parameter map. Each
 * method returns an RxJava Observable of BaseVo wrapping the typed payload, and no request is sent
 * until that Observable is subscribed. The single SERVICE_API instance is created from the
 * Retrofit object that RetrofitHelper returns.
 */
package im.apay.wallet.information.http.api;

import im.apay.wallet.common.bean.ArticleTypeVo;
import im.apay.wallet.common.bean.InformationVo;
import im.apay.wallet.common.http.RetrofitHelper;
import im.apay.wallet.information.bean.AddActionVo;
import im.apay.wallet.information.bean.AddArticleFavoriteVo;
import im.apay.wallet.information.bean.AddCommentVo;
import im.apay.wallet.information.bean.GetArticleFavoriteByIdVo;
import im.apay.wallet.information.bean.NewsReplyVo;
import im.apay.wallet.net.network.BaseVo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ServerApi {
    /**
     * Interface fields are implicitly public static final, so this one proxy is built once, when
     * the interface is first used, and is shared by every caller.
     */
    ServerApi SERVICE_API = new RetrofitHelper().getINSTANCE().create(ServerApi.class);

    /**
     * 获取文章分类
     *
     * @param paramsMap
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<BaseVo<List<ArticleTypeVo>>> GetArticleType(@Url String url, @FieldMap Map<String, Object> paramsMap);

    /**
     * 获取文章列表
     *
     * @param paramsMap
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<BaseVo<InformationVo.DataBean>> Information(@Url String url, @FieldMap Map<String, Object> paramsMap);

    /**
     * 用户对文章的操作
     *
     * @param paramsMap
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<BaseVo<AddActionVo.DataBean>> AddAction(@Url String url, @FieldMap Map<String, Object> paramsMap);

    /**
     * 获取评论列表
     *
     * @param paramsMap
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<BaseVo<NewsReplyVo.DataBean>> NewsReply(@Url String url, @FieldMap Map<String, Object> paramsMap);

    /**
     * 用户文章评论
     *
     * @param paramsMap
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<BaseVo<AddCommentVo.DataBean>> AddComment(@Url String url, @FieldMap Map<String, Object> paramsMap);

    /**
     * 获取收藏列表
     *
     * @param paramsMap
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<BaseVo<InformationVo.DataBean>> GetArticleFavorite(@Url String url, @FieldMap Map<String, Object> paramsMap);

    /**
     * 文章收藏
     *
     * @param paramsMap
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<BaseVo<AddArticleFavoriteVo.DataBean>> AddArticleFavorite(@Url String url, @FieldMap Map<String, Object> paramsMap);

    /**
     * 根据Id获取收藏状态
     *
     * @param paramsMap
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<BaseVo<GetArticleFavoriteByIdVo.DataBean>> GetArticleFavoriteById(@Url String url, @FieldMap Map<String, Object> paramsMap);
}
