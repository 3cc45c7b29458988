/*
 * Drives the home screen by subscribing the view to activity-scoped view models and passing each
 * result to a matching view callback. The constructor loads only the coin list. onResume reloads
 * adverts, notices, announcements, information, user info, the app list and the acceptor query
 * each time the view resumes, and fetchInformation repeats that set without the acceptor query.
 * The stored activity also builds layout managers, badges and relative time strings for the view.
 * The view must be a LifecycleOwner, because every observer casts it to one.
 */
package im.apay.wallet.home.presenter;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.TimeUtils;

import im.apay.wallet.R;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.CoinBean;
import im.apay.wallet.common.viewmodel.CoinListVM;
import im.apay.wallet.common.viewmodel.QueryAcceptorVM;
import im.apay.wallet.common.viewmodel.UserInfoViewModel;
import im.apay.wallet.common.widget.dragbubble.Badge;
import im.apay.wallet.common.widget.dragbubble.DragBubbleView;
import im.apay.wallet.home.contract.HomeContract;
import im.apay.wallet.vm.AccessAnnouncementVM;
import im.apay.wallet.vm.AdvertPlaceVM;
import im.apay.wallet.vm.GetDiamondAreasVM;
import im.apay.wallet.vm.NoticeListVM;
import im.apay.wallet.vm.indexInformationVM;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {

    private FragmentActivity mContext;
    private android.view.View.OnClickListener mOnClickListener;
    /**
     * Negative offsets in points, converted to pixels once when the presenter is created.
     */
    private  int mMarginH = AdaptScreenUtils.pt2Px(-13);
    private  int mMarginV = AdaptScreenUtils.pt2Px(-20);

    private CoinListVM mCoinListVM;
    private AdvertPlaceVM mAdvertPlaceVM;
    private AccessAnnouncementVM mAccessAnnouncementVM;
    private NoticeListVM mNoticeListVM;
    private indexInformationVM mIndexInformationVM;
    private GetDiamondAreasVM mGetDiamondAreasVM;
    private UserInfoViewModel mUserInfo;
    private QueryAcceptorVM queryAcceptorVM;


    /**
     * attachView runs before any observer is registered, because every observer calls getView().
     * The view models are scoped to the activity, while their observers follow the view's
     * lifecycle.
     */
    public HomePresenter(FragmentActivity context,
                         android.view.View.OnClickListener onClickListener,
                         HomeContract.View view){

        this.mContext=context;
        this.mOnClickListener=onClickListener;
        attachView(view);

        mCoinListVM = ViewModelProviders.of(mContext).get(CoinListVM.class);
        // A null result still reaches the view as fetchDefaultCoin(null). An empty wallet list
        // calls nothing, so the view keeps whatever coin it showed before.
        mCoinListVM.getLiveObservableData().observe((LifecycleOwner) view, coinHomeVo -> {
            if (coinHomeVo == null) {
                getView().fetchDefaultCoin(null);
                return;
            }
            if (coinHomeVo.getUserWalletList().size() > 0) {
                CoinBean coinBean = coinHomeVo.getUserWalletList().get(0);
                getView().fetchDefaultCoin(coinBean);
            }
        });



        mAdvertPlaceVM = ViewModelProviders.of(mContext).get(AdvertPlaceVM.class);
        // Each list result is cast to a raw ArrayList, so these view models must deliver an
        // ArrayList or null, or the cast throws ClassCastException.
        mAdvertPlaceVM.getLiveObservableData().observe((LifecycleOwner) view,
                assetsHomeVos -> getView().fetchAdvert((ArrayList) assetsHomeVos));

        mAccessAnnouncementVM = ViewModelProviders.of(mContext).get(AccessAnnouncementVM.class);
        mAccessAnnouncementVM.getLiveObservableData().observe((LifecycleOwner) view,
                assetsHomeVos -> getView().fetchAccessAnnouncement((ArrayList) assetsHomeVos));

        mNoticeListVM= ViewModelProviders.of(mContext).get(NoticeListVM.class);
        mNoticeListVM.getLiveObservableData().observe((LifecycleOwner) view,
                assetsHomeVos -> getView().fetchNotice((ArrayList) assetsHomeVos));

        mIndexInformationVM= ViewModelProviders.of(mContext).get(indexInformationVM.class);
        mIndexInformationVM.getLiveObservableData().observe((LifecycleOwner) view,
                dataBeans -> getView().fetchInformation((ArrayList) dataBeans));



        mGetDiamondAreasVM=ViewModelProviders.of(mContext).get(GetDiamondAreasVM.class);
        mGetDiamondAreasVM.getLiveObservableData().observe((LifecycleOwner) view,
                homeWalletVo -> getView().fetchAppList(homeWalletVo));

        // Only the coin list is requested here; the other view models wait for onResume.
        mCoinListVM.load();


        mUserInfo = ViewModelProviders.of(mContext).get(UserInfoViewModel.class);
        // User info is not observed in this class; it is only reloaded in onResume and
        // fetchInformation.
        queryAcceptorVM = ViewModelProviders.of(mContext).get(QueryAcceptorVM.class);

        queryAcceptorVM.getLiveData().observe((LifecycleOwner) view,
                queryAcceptorVo -> getView().queryAcceptor(queryAcceptorVo));

    }



    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);

        // NoticeListVM.load takes a page and a page size, as SingleNoticePresenter shows, so the
        // home notice strip asks for page 1 with two items.
        mAdvertPlaceVM.load(1,5);
        mNoticeListVM.load(1,2);
        mAccessAnnouncementVM.load(1,5);
        mIndexInformationVM.load();
        mUserInfo.load();
        mGetDiamondAreasVM.load();
        queryAcceptorVM.load();

    }

    @Override
    public void onPause(LifecycleOwner owner) {
        super.onPause(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
    }

    public LinearLayoutManager getLinearLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        // isAutoMeasureEnabled only reads the flag, and its result is discarded, so this line
        // changes nothing.
        layoutManager.isAutoMeasureEnabled();
        return layoutManager;
    }

    //GridLayoutManager参数一上下文，参数二列数
    public LinearLayoutManager getGridLayoutManager() {
        // The return type is LinearLayoutManager, which works because GridLayoutManager extends
        // it; callers get a five-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.isAutoMeasureEnabled();
        return gridLayoutManager;
    }

    /**
     * Builds a new DragBubbleView on every call and binds it to the given view as a small red dot
     * badge.
     */
    public Badge getBadge(View view) {
        return new DragBubbleView(mContext).bindTarget(view)
                .setBadgeText(".")
                .setBadgeTextColor(Color.RED)
                .setBadgeTextSize(5, true)         //小圆点大小5dp
                .setBadgeBackgroundSize(4)
                .setExactMode(false)
                .setGravityOffset(0, 0, true);     // 圆点偏移量
    }

    /**
     * Turns an epoch-millisecond time into a label based on how long ago it was. For example, 30
     * minutes ago gives "30" plus the minutes-ago string, and 59 minutes 59 seconds gives 59,
     * because of integer division. From one to two hours ago gives the one-hour-ago string, and
     * three hours ago gives the clock time as HH:mm. Thirty-six hours ago gives the one-day-ago
     * string, and anything older gives MM-dd. A time in the future makes the difference negative,
     * so it lands in the first branch. The largest limit, 172,800,000, fits in an int.
     */
    public String getTime(long time) {
        String mTime = "";
        long nowTime = TimeUtils.getNowMills();
        long newTime = nowTime - time;
        if (newTime < 1000 * 60 * 5) {//五分钟内
            mTime = mContext.getString(R.string.app_just);
        } else if (newTime < 1000 * 60 * 60) {//一小时内
            long minute = newTime / 1000 / 60;
            mTime = minute + mContext.getString(R.string.app_minutes_ago);
        } else if (newTime < 1000 * 60 * 60 * 2) {//一小时前
            mTime = mContext.getString(R.string.app_one_hour_ago);
        } else if (newTime < 1000 * 60 * 60 * 24) {//一天内
            // Uses the device's default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date date = new Date(time);
            mTime = sdf.format(date);
        } else if (newTime < 1000 * 60 * 60 * 24 * 2) {//两天内
            mTime = mContext.getString(R.string.app_one_day_ago);
        } else {//两天以前
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            Date date = new Date(time);
            mTime = sdf.format(date);
        }
        return mTime;
    }

    /**
     * Reloads the same set as onResume except the acceptor query. Results reach the view only
     * through the observers set up in the constructor.
     */
    @Override
    public void fetchInformation() {
        mAdvertPlaceVM.load(1,5);
        mNoticeListVM.load(1,2);
        mAccessAnnouncementVM.load(1,5);
        mIndexInformationVM.load();
        mUserInfo.load();
        mGetDiamondAreasVM.load();
    }


}
