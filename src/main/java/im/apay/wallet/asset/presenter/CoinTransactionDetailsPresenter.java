/*
 * Presenter for a coin's transaction details, plus the animations that screen uses. getData asks
 * the activity-scoped CoinTransactionDetailsVm to load a coin, and the observer set in initData
 * passes the loaded data to showData. showOperation slides a panel into view. showHideLayout
 * collapses or expands a ConstraintLayout child by animating its height and alpha together.
 */
package im.apay.wallet.asset.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.asset.bean.CoinTransactionDetailsVo;
import im.apay.wallet.asset.contract.CoinTransactionDetailsContract;
import im.apay.wallet.asset.viewmodel.CoinTransactionDetailsVm;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.utils.ValueAnimatorUtil;

public class CoinTransactionDetailsPresenter extends BasePresenter<CoinTransactionDetailsContract.View> implements CoinTransactionDetailsContract.Presenter {


    private CoinTransactionDetailsVm mCoinTransactionDetailsVm;
    FragmentActivity mContext;

    public CoinTransactionDetailsPresenter(FragmentActivity context, CoinTransactionDetailsContract.View view) {
        this.mContext = context;
        attachView(view);

        initData(context);
    }

    private void initData(FragmentActivity context) {
        // The observer is tied to the activity's lifecycle, so showData is called only while the
        // activity is at least started.
        mCoinTransactionDetailsVm = ViewModelProviders.of(context).get(CoinTransactionDetailsVm.class);
        mCoinTransactionDetailsVm.getLiveObservableData().observe(context, new Observer<CoinTransactionDetailsVo.DataBean>() {
            @Override
            public void onChanged(CoinTransactionDetailsVo.DataBean data) {
                getView().showData(data);
            }
        });
    }

    @Override
    public void getData(String coinId) {
        mCoinTransactionDetailsVm.load(coinId);
    }

    public void showOperation(View v) {
        // The view starts one full height below its place and ends in place over 200 ms, and it is
        // made visible in the same call.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        v.startAnimation(animation);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * true collapses the layout and false expands it. height is the full height in pixels to
     * expand to or collapse from. Both branches run a 400 ms alpha animator and a 400 ms height
     * animator together.
     */
    public void showHideLayout(boolean show, ConstraintLayout mRecommend, int height) {
        AnimatorSet ani = new AnimatorSet();
        ValueAnimator valueAni;
        if (show) {
            ObjectAnimator origin = ObjectAnimator.ofFloat(mRecommend, "alpha", 1, 0).setDuration(400);
            // The height stops at 1 rather than 0. The layout is set GONE only once the set ends,
            // so it stays laid out while it fades.
            valueAni = ValueAnimator.ofFloat(height, 1).setDuration(400);
            ani.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mRecommend.setVisibility(View.GONE);
                }
            });
            ani.play(origin).with(valueAni);


        } else {
            ObjectAnimator origin = ObjectAnimator.ofFloat(mRecommend, "alpha", 0, 1).setDuration(400);
            valueAni = ValueAnimator.ofFloat(1, height).setDuration(400);
            ani.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The layout is shown at the start so that the fade-in and the height growth
                    // from 1 pixel can be seen.
                    mRecommend.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            ani.play(valueAni).with(origin);
        }
        valueAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated float into layoutParams.height, truncated toward
                // zero, so 150.7 becomes 150 px. The cast means mRecommend must sit in a
                // ConstraintLayout.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRecommend.getLayoutParams();
                layoutParams.height = (int) ((float) animation.getAnimatedValue());
                mRecommend.setLayoutParams(layoutParams);
            }
        });
        ValueAnimatorUtil.resetDurationScale();
        ani.start();
    }
}
