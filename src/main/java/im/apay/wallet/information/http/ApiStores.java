/*
 * Relative endpoint paths for the article features: categories, article lists, per-article
 * operations, listing and posting comments, and listing, adding and looking up favorites by id.
 * Each is a compile-time string constant with no leading slash, and extending BaseApiStores makes
 * its members reachable through this class as well.
 */
package im.apay.wallet.information.http;

import im.apay.wallet.common.http.BaseApiStores;

public class ApiStores extends BaseApiStores {

    /**
     * 获取文章分类
     */
    public static final String GetArticleType="article/v1.0/getArticleType";

    /**
     * 获取文章列表
     */
    public static final String InformationInfoList="article/v1.0/getArticle";

    /**
     * 用户对文章操作
     */
    public static final String addActionType="article/v1.0/addArticleOperate";

    /**
     * 获取评论列表
     */
    public static final String GetInInformationComments="article/v1.0/getUserArticleComment";

    /**
     * 评论
     */
    public static final String addComment="article/v1.0/addUserArticleComment";

    /**
     * 获取收藏文章列表
     */
    public static final String GetArticleFavorite="article/v1.0/getArticleFavorite";

    /**
     * 文章收藏
     */
    public static final String addArticleFavorite="article/v1.0/addArticleFavorite";

    /**
     * 根据id获取用户收藏状态
     */
    public static final String GetArticleFavoriteById="article/v1.0/getArticleFavoriteById";

}
