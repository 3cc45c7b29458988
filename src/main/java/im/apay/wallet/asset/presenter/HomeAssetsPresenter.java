/*
 * Backs the home asset screen. It loads the user's wallets from a shared ViewModel and pushes the
 * totals and wallet list to the view. It filters a coin list by a hide-small-balance switch and a
 * symbol search, and animates an edit bar in and out. The constructor registers the coin-list
 * observer and starts the first load. dataAll and currentData are only created here and exposed by
 * reference. The compile flag follows the edit bar: showEdit sets it when its animations finish,
 * and hideEdit clears it as soon as it starts.
 */
package im.apay.wallet.asset.presenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.KeyboardUtils;

import im.apay.wallet.asset.contract.HomeAssetsContract;
import im.apay.wallet.asset.viewmodel.ActiveListVM;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.CoinBean;
import im.apay.wallet.common.viewmodel.CoinListVM;

import java.util.ArrayList;
import java.util.Locale;

public class HomeAssetsPresenter extends BasePresenter<HomeAssetsContract.View>
        implements HomeAssetsContract.Presenter {
    FragmentActivity mContext;
    private ActiveListVM mActiveListVM;
    private CoinListVM mCoinListVM;
    /**
     * Threshold for hiding balances: a balance below 1 counts as too small. For example, 0.5 is
     * hidden while 1.0 is kept.
     */
    private int mMinBalance = 1;
    private ArrayList<CoinBean> dataAll;
    private ArrayList<CoinBean> currentData;
    /**
     * True only after showEdit's whole animation set has ended. hideEdit clears it at its start,
     * so isCompile reads false while either animation runs.
     */
    private boolean compile = false;

    public HomeAssetsPresenter(HomeAssetsContract.View view, FragmentActivity mActivity) {
        attachView(view);
        mContext = mActivity;
        initVm();
        mCoinListVM = ViewModelProviders.of(mContext).get(CoinListVM.class);
        mCoinListVM
                .getLiveObservableData()
                .observe(
                        mContext,
                        coinlist -> {
                            if (coinlist == null) {
                                return;
                            }
                            // An empty wallet list leaves the view untouched. Otherwise the first
                            // wallet is passed as the main coin together with the full list, and
                            // both totals are converted to strings.
                            if (coinlist.getUserWalletList().size() > 0) {
                                CoinBean mainCoin = coinlist.getUserWalletList().get(0);
                                getView()
                                        .fetchWalletRMB(String.valueOf(coinlist.getTotalRMB()),
                                                String.valueOf(coinlist.getTotalWalletAssets()));
                                getView().fetchWalletList(mainCoin, coinlist.getUserWalletList());
                            }
                        });
        // The first load starts from the constructor, and the observer above handles its result.
        getData();
        dataAll = new ArrayList<>();
        currentData = new ArrayList<>();
    }

    public void getData() {
        mCoinListVM.load();
    }

    public ArrayList<CoinBean> getRefreshCurrentData(Boolean isHideZero, String mEditText) {
        // Filter a copy so the source list can be iterated safely while removing
        ArrayList<CoinBean> temps = new ArrayList<>(dataAll);
        // Neither filter is active, so the full copy is returned. mEditText must be non-null and
        // isHideZero must be non-null to be unboxed.
        if (!isHideZero && mEditText.equals("")) {
            return temps;
        }
        // Each coin is tested once and removed from temps when it fails either filter. For
        // example, with BTC at 0.2, ETH at 3 and USDT at 5, hiding zero balances with search "e"
        // removes BTC by balance and USDT by symbol, leaving ETH.
        for (CoinBean coinBean : dataAll) {
            if (isHideZero) {
                if (coinBean.getBalance() < mMinBalance) {
                    temps.remove(coinBean);
                    // Skipping the search check here stops a coin from being removed a second time
                    // after it already failed the balance check.
                    continue;
                }
            }
            if (!mEditText.equals("")) {
                // Both sides are lower-cased with the default locale, so the symbol match is a
                // case-insensitive substring test.
                if (!coinBean
                        .getSymbol()
                        .toLowerCase(Locale.getDefault())
                        .contains(mEditText.toLowerCase(Locale.getDefault()))) {
                    temps.remove(coinBean);
                }
            }
        }
        return temps;
    }


    public boolean isCompile() {
        return compile;
    }

    public void setCompile(boolean compile) {
        this.compile = compile;
    }

    public synchronized void hideEdit(
            int mWidth, View mEditLayout, View mCoinName, View... views) {
        // The flag is cleared before the animation, and the views are disabled so they ignore
        // input until the set ends.
        this.compile = false;
        for (View view1 : views) {
            view1.setEnabled(false);
        }
        AnimatorSet mSet = new AnimatorSet();
        ValueAnimator mAlphaOut =
                ValueAnimator.ofFloat(1, 0).setDuration(200);
        mAlphaOut.addUpdateListener(
                animation -> {
                    for (View view1 : views) {
                        view1.setAlpha((float) animation.getAnimatedValue());
                    }
                });
        mAlphaOut.addListener(
                new AnimatorEndListener() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        for (View view : views) {
                            // When the fade ends the views are made INVISIBLE, so they keep their
                            // space in the layout but are not drawn.
                            view.setVisibility(View.INVISIBLE);
                        }
                    }
                });

        ValueAnimator mEditOut = ValueAnimator.ofFloat(mWidth, 0).setDuration(300);
        mEditOut.addUpdateListener(
                animation -> {
                    float value = (float) animation.getAnimatedValue();
                    // A fresh LinearLayout.LayoutParams is built on every frame with the animated
                    // width and a fixed height of pt2Px(72). Any margins or weight set on the
                    // layout earlier are not carried over.
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(
                                    (int) value, AdaptScreenUtils.pt2Px(72));
                    mEditLayout.setLayoutParams(params);
                });
        // The fade runs first for 200 ms and then the width shrinks over 300 ms, about 500 ms in
        // total.
        mSet.play(mAlphaOut).before(mEditOut);
        mSet.addListener(
                new AnimatorEndListener() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        for (View view1 : views) {
                            view1.setEnabled(true);
                        }
                        // mCoinName is left alone at the start and is only shown and enabled after
                        // both animations finish.
                        mCoinName.setEnabled(true);
                        mCoinName.setVisibility(View.VISIBLE);
                    }
                });
        mSet.start();
    }

    public void showEdit(
            int mWidth, View mEditLayout, View mCoinName, View... views) {
        AnimatorSet mSet = new AnimatorSet();
        for (View view1 : views) {
            // Views are hidden and disabled right away, before the edit layout begins to grow from
            // zero width.
            view1.setVisibility(View.INVISIBLE);
            view1.setEnabled(false);
        }
        mEditLayout.setVisibility(View.VISIBLE);
        ValueAnimator mEditShow =
                ValueAnimator.ofFloat(0, mWidth)
                        .setDuration(300);
        mEditShow.addUpdateListener(
                new ValueAnimator
                        .AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(
                                        (int) value, AdaptScreenUtils.pt2Px(72));
                        mEditLayout.setLayoutParams(params);
                    }
                });
        // Once the width reaches mWidth, the views are made visible and the keyboard is requested
        // for mCoinName before the fade-in starts.
        mEditShow.addListener(
                new AnimatorEndListener() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        for (View view1 : views) {
                            view1.setVisibility(View.VISIBLE);
                        }
                        KeyboardUtils.showSoftInput(mCoinName);
                    }
                });
        ValueAnimator mAlphaShow = ValueAnimator.ofFloat(0, 1).setDuration(200);
        mAlphaShow.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        for (View view1 : views) {
                            view1.setAlpha((float) animation.getAnimatedValue());
                        }
                    }
                });
        // The reverse order of hideEdit: the width grows over 300 ms and then the views fade in
        // over 200 ms.
        mSet.play(mEditShow).before(mAlphaShow);
        mSet.addListener(
                new AnimatorEndListener() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // compile only becomes true after both animations complete, which is also
                        // when the views accept input again.
                        compile = true;
                        for (View view1 : views) {
                            view1.setEnabled(true);
                        }
                    }
                });
        mSet.start();
    }

    private void initVm() {}

    @Override
    public void getActivityList() {}

    /**
     * Both getters return the presenter's own list objects, not copies.
     */
    public ArrayList<CoinBean> getDataAll() {
        return dataAll;
    }

    public ArrayList<CoinBean> getCurrentData() {
        return currentData;
    }

    /**
     * Provides empty bodies for every Animator.AnimatorListener callback, including the isReverse
     * overload of onAnimationStart, so the anonymous subclasses above only override
     * onAnimationEnd.
     */
    abstract class AnimatorEndListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {}

        @Override
        public void onAnimationStart(Animator animation, boolean isReverse) {}

        @Override
        public void onAnimationEnd(Animator animation) {}

        @Override
        public void onAnimationCancel(Animator animation) {}

        @Override
        public void onAnimationRepeat(Animator animation) {}
    }
}
