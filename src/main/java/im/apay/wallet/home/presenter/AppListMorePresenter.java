/*
 * Flattens diamond-area groups into a section list plus tab titles for the view, saves the user's
 * ordered selection as a comma-joined ID string, and keeps a MagicIndicator tab in step with a
 * scrolling grid. Results come back only through the two LiveData observers registered in the
 * constructor, so getRvTabData and userOptional depend on those being in place. The remaining
 * methods build layout managers and run ValueAnimator height, alpha and indicator transitions on
 * views the caller passes in.
 */
package im.apay.wallet.home.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;

import im.apay.wallet.bean.AppAllVo;
import im.apay.wallet.bean.AppVo;
import im.apay.wallet.bean.MoreRvTitleVo;
import im.apay.wallet.bean.MoreSectionItem;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.utils.ValueAnimatorUtil;
import im.apay.wallet.home.contract.AppListMoreContract;
import im.apay.wallet.vm.GetShowDiamondAreasVM;
import im.apay.wallet.vm.UserOptionalVM;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AppListMorePresenter extends BasePresenter<AppListMoreContract.View> implements AppListMoreContract.Presenter {


    /**
     * This activity scopes both view models, owns the LiveData observations, and is passed to
     * Glide and to every layout manager built here.
     */
    private FragmentActivity context;

    /**
     * Index of the tab the indicator currently shows; it starts at 0 and only the scroll listener
     * from RecyclerTabHelper changes it.
     */
    private int currentIndicatorPos = 0;
    private ArrayList<AppVo> data;
    private List<String> mRecommendSelect;

    /**
     * These lists are public and are only created empty here, so callers fill them. The order of
     * mSelectData matters, because userOptional sends IDs in that order and isChange compares it
     * position by position against mNativeData.
     */
    public ArrayList<AppVo> mSelectData;
    public ArrayList<AppVo> mNativeData;


    private UserOptionalVM mUserOptionalVM;

    /**
     * Screen width in pixels, read once at construction; the indicator animations use it as the
     * pixel distance of a full tab move.
     */
    private int ScreenWidth;
    private GetShowDiamondAreasVM mGetDiamondAreasVM;
    /**
     * Flat adapter list and tab titles, rebuilt on every diamond-area emission. appList stays null
     * until the first emission, and RecyclerTabHelper checks for that.
     */
    private ArrayList<MoreSectionItem> appList;
    private ArrayList<MoreRvTitleVo> mRvTitle;

    public AppListMorePresenter(FragmentActivity context, AppListMoreContract.View view) {
        this.context = context;
        attachView(view);
        mSelectData = new ArrayList<>();
        mNativeData = new ArrayList<>();
        ScreenWidth = ScreenUtils.getScreenWidth();

        mUserOptionalVM = ViewModelProviders.of(context).get(UserOptionalVM.class);
        mUserOptionalVM.getLiveObservableData().observe(context, new Observer<Object>() {
            @Override
            public void onChanged(Object result) {
                // Any emission, whatever its content, is reported to the view as a successful
                // save.
                getView().changeSucceess();
            }
        });

        mGetDiamondAreasVM = ViewModelProviders.of(context).get(GetShowDiamondAreasVM.class);
        mGetDiamondAreasVM.getLiveObservableData().observe(context, new Observer<List<AppAllVo>>() {
            @Override
            public void onChanged(List<AppAllVo> appAllVos) {
                mRvTitle = new ArrayList<>();
                appList = new ArrayList<>();
                int endCount = 0;

                // Each tab title records the flat index where its group starts, and each row
                // records its tab index, so tabs and rows map both ways. Example: groups A with 2
                // items, B empty and C with 3 give titles (A,0) and (C,2). A's items sit at 0 and
                // 1, C's header at 2, and C's items at 3 to 5. endCount is 3 and the closing
                // header lands at 6.
                for (int allpos = 0; allpos < appAllVos.size(); allpos++) {
                    AppAllVo appAllVo = appAllVos.get(allpos);
                    // Empty groups get neither a title nor a header, so tab indexes count only
                    // non-empty groups and can differ from allpos.
                    if (appAllVo.getItems().size() == 0) {
                        continue;
                    }
                    mRvTitle.add(new MoreRvTitleVo(appAllVo.getTitle(), appList.size()));
                    int tabPos = mRvTitle.size() - 1;
                    // The first input group gets no header row. This tests the input index, so if
                    // the first group is empty, the next one still gets a header.
                    if (allpos != 0) {
                        appList.add(new MoreSectionItem(true, appAllVo.getTitle(), false, tabPos));
                    }
                    List<AppVo> items = appAllVo.getItems();
                    for (AppVo appVo : items) {
                        // Each app is given its own index in the flat list, which is the adapter
                        // position it will occupy.
                        appVo.setPos(appList.size());
                        appList.add(new MoreSectionItem(appVo, tabPos));
                        // Only items of the last input group are counted.
                        if (allpos == appAllVos.size() - 1) {
                            endCount++;
                        }
                    }
                }
                // One more header entry closes the list after the last group, with the current
                // list size as its last argument.
                appList.add(new MoreSectionItem(true, "", false, appList.size()));
                getView().fetchRvTabData(appList, mRvTitle, endCount);
            }
        });

    }

    /**
     * Sends the selected diamond-area IDs in list order, joined by commas, with the trailing comma
     * removed; IDs 3 and 7 give "3,7". The reply reaches the view through changeSucceess.
     */
    public void userOptional() {
        StringBuilder sb = new StringBuilder();
        for (AppVo mSelectDatum : mSelectData) {
            sb.append(mSelectDatum.getDiamondAreaId()).append(",");
        }
        // With no selection the builder is empty and an empty string is sent.
        String substring = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        mUserOptionalVM.load(substring);
    }


    /**
     * Vertical list manager with smooth scrollbar sizing.
     */
    public LinearLayoutManager getLinearLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.isAutoMeasureEnabled();
        return linearLayoutManager;
    }


    public LinearLayoutManager getHorizontalLinearLayoutManager() {
        // Horizontal layout manager, not reversed.
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    /**
     * Five-column grid. RecyclerTabHelper must be given this same instance, the one attached to
     * the list, so it can read the first visible position.
     */
    public GridLayoutManager getGridLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.isAutoMeasureEnabled();
        return gridLayoutManager;
    }


    /**
     * Joins each list's IDs with no separator and compares the two strings, so a reordering counts
     * as a change: [1,2] against [2,1] gives "12" and "21" and returns true.
     */
    public boolean isChange() {
        StringBuilder native_sb = new StringBuilder();
        for (AppVo mDatum : mNativeData) {
            native_sb.append(mDatum.getDiamondAreaId());
        }

        StringBuilder sb = new StringBuilder();
        for (AppVo mSelectDatum : mSelectData) {
            sb.append(mSelectDatum.getDiamondAreaId());
        }

        if (!native_sb.toString().equals(sb.toString())) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void getRecommend() {
        // Builds a new seven-entry list on each call and hands it straight to the view; nothing is
        // loaded.
        mRecommendSelect = new ArrayList<>();
        mRecommendSelect.add("");
        mRecommendSelect.add("");
        mRecommendSelect.add("");
        mRecommendSelect.add("");
        mRecommendSelect.add("");
        mRecommendSelect.add("");
        mRecommendSelect.add("");
        getView().fetchRecommend(mRecommendSelect);
    }

    @Override
    public void getCommonAppList() {
        // Each call replaces data with a new empty list, so the view always receives an empty list
        // from this method.
        data = new ArrayList<>();
        getView().fetchCommonAppList(data);
    }

    @Override
    public void getRvTabData() {
        // Only starts the load; the tab data arrives later through the observer set up in the
        // constructor.
        mGetDiamondAreasVM.load();
    }

    /**
     * 指示器左右切换动画
     */
    public void setMoveRight(int currentPos, int nextPos, MagicIndicator mIndicatorTab) {
        // Runs progress v from 0 to 1 over 200 ms. Each frame reports currentPos plus v as the
        // scroll position, with v times the screen width as the pixel offset; on a 1080 px screen,
        // v of 0.5 gives 540.
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setFloatValues(0.0f, 1.0f);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                int ScreenWidth = (int) (AppListMorePresenter.this.ScreenWidth * v);
                mIndicatorTab.onPageScrolled(currentPos, v, ScreenWidth);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The target tab is selected when the animation starts, before any scroll offsets
                // are reported.
                mIndicatorTab.onPageSelected(nextPos);
            }


        });
        ValueAnimatorUtil.resetDurationScale();
        valueAnimator.start();

    }

    /**
     * Works like setMoveRight in reverse: v runs from 1 down to 0 and offsets are reported against
     * nextPos, so the indicator moves from one past nextPos back to nextPos. nextPos is selected
     * at the start here too.
     */
    public void setMoveLeft(int currentPos, int nextPos, MagicIndicator mIndicatorTab) {
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setFloatValues(1.0f, 0.0f);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                int ScreenWidth = (int) (AppListMorePresenter.this.ScreenWidth * v);
                mIndicatorTab.onPageScrolled(nextPos, v, ScreenWidth);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mIndicatorTab.onPageSelected(nextPos);
            }

        });
        ValueAnimatorUtil.resetDurationScale();
        valueAnimator.start();

    }

    /**
     * 切换显示/隐藏的Fragment并执行容器高度动画
     *
     * @param difindEdit         区分状态的条件
     * @param mContainer         Fragment容器
     * @param showFragment       需要显示的Fragment
     * @param hideFragment       需要隐藏的Fragment
     * @param mInitialTitleLayot 动画结束时的高度
     * @param height             动画开始时的高度
     */
    public void showHidTitleFrag(boolean difindEdit, FrameLayout mContainer, ISupportFragment showFragment, ISupportFragment hideFragment, int mInitialTitleLayot, int height) {
        // Runs the same transition with no completion callback.
        showHidTitleFrag(difindEdit, mContainer, showFragment, hideFragment, mInitialTitleLayot, height, null);
    }

    /**
     * Called after the fragment swap that ends the height animation in showHidTitleFrag.
     */
    public interface onAnimatorFinish {
        void animatorFinish();
    }

    public void showHidTitleFrag(boolean difindEdit, FrameLayout mContainer, ISupportFragment showFragment, ISupportFragment hideFragment, int mInitialTitleLayotHeight, int mHeight, onAnimatorFinish listener) {
        AnimatorSet animatorSet = new AnimatorSet();

        // The alpha keyframes are spread evenly over 600 ms: 1 at 0 ms, 0 at 200 ms, 0 at 400 ms
        // and 1 at 600 ms.
        ObjectAnimator showTitleFrag = ObjectAnimator.ofFloat(mContainer, "alpha", 1, 0, 0, 1).setDuration(600);
        LogUtils.e("showHidTitleFrag", mHeight, showFragment);
        // The height change lasts only 300 ms, so it ends while alpha is still 0. The fragment
        // swap in onAnimationEnd therefore happens while the container is fully transparent, and
        // the container fades back in from 400 to 600 ms.
        ValueAnimator showHideTitleHeight = ValueAnimator.ofFloat(mHeight, mInitialTitleLayotHeight).setDuration(300);

        // The set applies this interpolator to both child animations, which keeps the keyframe and
        // end times above exact.
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(showTitleFrag).with(showHideTitleHeight);
        showHideTitleHeight.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Image loading is paused for the whole height change and resumed when it ends.
                Glide.with(context).pauseRequests();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Glide.with(context).resumeRequests();
                // The view swaps the fragments only after the height has settled; the listener,
                // when one is given, runs after the swap.
                getView().changeFragment(showFragment, hideFragment);
                if (listener != null) {
                    listener.animatorFinish();
                }
            }
        });
        showHideTitleHeight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LogUtils.e("showHidTitleFrag", animation.getAnimatedValue());
                // Each frame replaces the container's layout params with new full-width
                // LinearLayout params whose height is the animated value truncated to an int, so
                // other settings on the old params are not kept.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.height = (int) (float) animation.getAnimatedValue();
                mContainer.setLayoutParams(layoutParams);
            }
        });
        ValueAnimatorUtil.resetDurationScale();

        animatorSet.start();
    }

    /**
     * Only animates the container height from mInitialTitleLayotHeight to minHeight over 400 ms.
     * Unlike showHidTitleFrag, it sets no interpolator, swaps no fragment and leaves image loading
     * running.
     */
    public void addTitleFrag(FrameLayout mContainer, int mInitialTitleLayotHeight, int minHeight) {
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator showHideTitleHeight = ValueAnimator.ofFloat(mInitialTitleLayotHeight, minHeight).setDuration(400);
        animatorSet.play(showHideTitleHeight);
        showHideTitleHeight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LogUtils.e("showHidTitleFrag", animation.getAnimatedValue());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.height = (int) (float) animation.getAnimatedValue();
                mContainer.setLayoutParams(layoutParams);
            }
        });
        ValueAnimatorUtil.resetDurationScale();
        animatorSet.start();

    }

    /**
     * With isEdit true, the view collapses to 0 and fades out over 300 ms, then is set to GONE.
     * With isEdit false, the view is made VISIBLE first, then grows from 0 to mRecommendHeight
     * while fading in. One height listener, added after the branch, serves both cases.
     */
    public void showHideRecommend(boolean isEdit, ViewGroup mRecommend, int mRecommendHeight) {
        AnimatorSet objectAnimator = new AnimatorSet();
        ValueAnimator showHideRecommendHeight;
        if (isEdit) {
            ObjectAnimator showRecommend = ObjectAnimator.ofFloat(mRecommend, "alpha", 1, 0).setDuration(300);
            showHideRecommendHeight = ValueAnimator.ofFloat(mRecommendHeight, 0).setDuration(300);
            objectAnimator.addListener(new AnimatorListenerAdapter() {


                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);


                }


                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    LogUtils.e("showHideRecommend", "Gone", isEdit);
                    // GONE is set only after the height reaches 0, so the collapse stays visible
                    // until it finishes.
                    mRecommend.setVisibility(View.GONE);
                }
            });
            objectAnimator.play(showRecommend).with(showHideRecommendHeight);
        } else {
            ObjectAnimator showRecommend = ObjectAnimator.ofFloat(mRecommend, "alpha", 0, 1).setDuration(300);
            showHideRecommendHeight = ValueAnimator.ofFloat(0, mRecommendHeight).setDuration(300);
            objectAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    LogUtils.e("showHideRecommend", "VISIBLE");
                    // Visibility is restored before the first frame; a GONE view would otherwise
                    // grow unseen.
                    mRecommend.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                }
            });
            objectAnimator.play(showHideRecommendHeight).with(showRecommend);
        }

        showHideRecommendHeight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // As in showHidTitleFrag, the view's params are replaced every frame, with the
                // height truncated to an int.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.height = (int) (float) animation.getAnimatedValue();
                mRecommend.setLayoutParams(layoutParams);
            }
        });
        ValueAnimatorUtil.resetDurationScale();
        objectAnimator.start();
    }

    /**
     * Keeps the indicator on the tab of the first visible row. Adapter positions index straight
     * into appList, so the adapter must show appList in the same order, and the grid manager
     * passed in must be the one attached to rv.
     */
    public void RecyclerTabHelper(RecyclerView rv, GridLayoutManager gridLayoutManager, MagicIndicator mIndicatorTab) {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scroll state is forwarded unchanged, so the indicator sees drag, settle and
                // idle.
                mIndicatorTab.onPageScrollStateChanged(newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Returns NO_POSITION (-1) when nothing is visible, and appList stays null until
                // data arrives; both cases are skipped.
                int firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
                if (appList == null || firstVisiblePosition < 0) {
                    return;
                }
                // Each row's head position is its tab index, as set when appList was built.
                MoreSectionItem moreSectionItem = appList.get(firstVisiblePosition);

                // Most scroll frames stay within one section and return here, so an animation
                // starts only when the tab changes.
                if (currentIndicatorPos == moreSectionItem.getHeadPos()) {
                    return;
                }

                // Example: at tab 0, once the first visible row's tab becomes 2, setMoveRight(0,
                // 2) runs and currentIndicatorPos becomes 2; scrolling back into tab 1 then calls
                // setMoveLeft(2, 1).
                if (currentIndicatorPos < moreSectionItem.getHeadPos()) {
                    setMoveRight(currentIndicatorPos, moreSectionItem.getHeadPos(), mIndicatorTab);

                } else {
                    setMoveLeft(currentIndicatorPos, moreSectionItem.getHeadPos(), mIndicatorTab);
                }
                // Updated right away, not when the animation ends, so later frames compare against
                // the new tab.
                currentIndicatorPos = moreSectionItem.getHeadPos();
            }
        });
    }
}
