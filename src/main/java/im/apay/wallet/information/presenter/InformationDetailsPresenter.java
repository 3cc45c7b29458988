/*
 * Backs an article detail screen: listing comments, posting a comment, favoriting and looking up
 * favorite status each go through their own ViewModel, and one observer per ViewModel turns its
 * result into a view callback. The ViewModels are scoped to the activity, so they are shared with
 * anything else in it that asks for the same classes. Requests return at once, and the view hears
 * back only when an observer fires. The presenter also builds the drag-bubble badge that shows a
 * count on a view.
 */
package im.apay.wallet.information.presenter;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.widget.dragbubble.Badge;
import im.apay.wallet.common.widget.dragbubble.DragBubbleView;
import im.apay.wallet.information.R;
import im.apay.wallet.information.bean.AddArticleFavoriteVo;
import im.apay.wallet.information.bean.AddCommentVo;
import im.apay.wallet.information.bean.GetArticleFavoriteByIdVo;
import im.apay.wallet.information.bean.NewsReplyVo;
import im.apay.wallet.information.contract.InformationDetailsContract;
import im.apay.wallet.information.viewmodel.AddArticleFavoriteVM;
import im.apay.wallet.information.viewmodel.AddCommentVM;
import im.apay.wallet.information.viewmodel.GetArticleFavoriteByIdVM;
import im.apay.wallet.information.viewmodel.GetInInformationCommentsVM;

public class InformationDetailsPresenter extends BasePresenter<InformationDetailsContract.View> implements InformationDetailsContract.Presenter {

    private FragmentActivity mContext;
    private GetInInformationCommentsVM mGetInInformationCommentsVM;
    private AddCommentVM mAddCommentVM;
    private AddArticleFavoriteVM mAddArticleFavoriteVM;
    private GetArticleFavoriteByIdVM mGetArticleFavoriteByIdVM;

    /**
     * The view is attached first, so getView is already set before any of the observers registered
     * below can deliver.
     */
    public InformationDetailsPresenter(FragmentActivity context, InformationDetailsContract.View mInformationDetailsView) {
        this.mContext = context;
        this.attachView(mInformationDetailsView);

        mGetInInformationCommentsVM = ViewModelProviders.of(mContext)
                .get(GetInInformationCommentsVM.class);
        mGetInInformationCommentsVM.getLiveObservableData().observe(mContext, new Observer<NewsReplyVo.DataBean>() {
            @Override
            public void onChanged(@Nullable NewsReplyVo.DataBean bean) {
                getView().fetchComments(bean);
            }
        });

        mAddCommentVM = ViewModelProviders.of(mContext)
                .get(AddCommentVM.class);
        mAddCommentVM.getLiveObservableData().observe(mContext, new Observer<AddCommentVo.DataBean>() {
            @Override
            public void onChanged(@Nullable AddCommentVo.DataBean bean) {
                // The returned comment bean is ignored: the view only learns that posting
                // finished, and a fresh comment list has to be requested separately.
                getView().AddSuccess();
            }
        });

        mAddArticleFavoriteVM = ViewModelProviders.of(mContext)
                .get(AddArticleFavoriteVM.class);
        mAddArticleFavoriteVM.getLiveObservableData().observe(mContext, new Observer<AddArticleFavoriteVo.DataBean>() {
            @Override
            public void onChanged(@Nullable AddArticleFavoriteVo.DataBean bean) {
                getView().addFavoriteSuccess();
            }
        });

        mGetArticleFavoriteByIdVM = ViewModelProviders.of(mContext)
                .get(GetArticleFavoriteByIdVM.class);
        mGetArticleFavoriteByIdVM.getLiveObservableData().observe(mContext, new Observer<GetArticleFavoriteByIdVo.DataBean>() {
            @Override
            public void onChanged(@Nullable GetArticleFavoriteByIdVo.DataBean bean) {
                // Favoriting and a status lookup that reports collected both end in
                // addFavoriteSuccess, so the view treats them alike; a not-collected result
                // produces no callback.
                if (bean.isCollect()) {
                    getView().addFavoriteSuccess();
                }
            }
        });

    }

    /**
     * 获取评论列表
     *
     * @param articleId
     * @param page
     */
    @Override
    public void GetInInformationComments(int articleId, int page) {
        // The page size is fixed at 10 through getPageSize, and the caller supplies the page
        // number, unlike the list presenters, which keep their own.
        mGetInInformationCommentsVM.load(articleId, page, getPageSize());
    }

    /**
     * 添加评论
     *
     * @param articleId
     * @param remarkType
     * @param content
     */
    @Override
    public void AddComment(int articleId, String remarkType, String content) {
        mAddCommentVM.load(articleId, remarkType, content);
    }

    /**
     * 收藏接口
     *
     * @param articleId
     */
    @Override
    public void addArticleFavorite(int articleId) {
        mAddArticleFavoriteVM.load(articleId);
    }

    @Override
    public void getFavorite(int articleId) {
        mGetArticleFavoriteByIdVM.load(articleId);
    }

    public Badge getBadge(View view, int number) {
        // Builds a new badge on every call and binds it to the target view, with white text, the
        // given number and a background colour read from the red_ff6060 resource.
        return new DragBubbleView(mContext)
                .bindTarget(view)
                .setBadgeNumber(number)
                .setBadgeTextColor(Color.WHITE)
                .setBadgeTextSize(9, true)
                .setBadgeBackgroundSize(6)
                .setBadgePadding(4.5f, true)
                .setBadgeBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.red_ff6060, null))
                .setExactMode(false)
                .setGravityOffset(0, 0, true);
    }

    /**
     * This is a constant rather than a field, so every comment request asks for 10 rows.
     */
    public int getPageSize() {
        return 10;
    }
}
