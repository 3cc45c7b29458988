/*
 * Presenter for the coin-list editing screen. It sends hide and reorder requests to
 * activity-scoped ViewModels, reports each result back to the view, and animates a delete panel in
 * and out. hiddenCurrent and currencySort only start a load. The outcome arrives later through the
 * LiveData observers set in the constructor, which call hiddenSuccess or sortSuccess without
 * reading the returned data.
 */
package im.apay.wallet.asset.presenter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.asset.bean.CurrencySortVo;
import im.apay.wallet.asset.contract.AmendCoinListContract;
import im.apay.wallet.asset.viewmodel.CurrencySortVM;
import im.apay.wallet.asset.viewmodel.HiddenCurrencyVM;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.CoinBean;

public class AmendCoinListPresenter extends BasePresenter<AmendCoinListContract.View> implements AmendCoinListContract.Presenter {

    HiddenCurrencyVM mHiddenCurrencyVM;
    CurrencySortVM mCurrencySortVM;

    private FragmentActivity context;

    public AmendCoinListPresenter(FragmentActivity context, AmendCoinListContract.View view) {
        this.context = context;
        attachView(view);

        // ViewModelProviders.of(activity) returns the activity's shared instance, so any value
        // posted by HiddenCurrencyVM in this activity triggers hiddenSuccess, whoever started the
        // load.
        mHiddenCurrencyVM = ViewModelProviders.of(context).get(HiddenCurrencyVM.class);
        mHiddenCurrencyVM.getLiveObservableData().observe(context, new Observer<CoinBean>() {
            @Override
            public void onChanged(CoinBean data) {
                getView().hiddenSuccess();
            }
        });

        mCurrencySortVM = ViewModelProviders.of(context).get(CurrencySortVM.class);
        mCurrencySortVM.getLiveObservableData().observe(context, new Observer<CurrencySortVo.DataBean>() {
            @Override
            public void onChanged(CurrencySortVo.DataBean dataBean) {
                getView().sortSuccess();
            }
        });
    }


    @Override
    public void getData() {

    }

    @Override
    public void showDelete(View v, int show) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        if (show == 1) {
            v.startAnimation(animation);
        }
        v.setVisibility(View.VISIBLE);
    }

    @Override
    public void hiddenDelete(View v) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(200);
        v.startAnimation(animation);
        v.setVisibility(View.GONE);
    }

    @Override
    public void hiddenCurrent(String coinId) {
        mHiddenCurrencyVM.load(coinId);
    }

    @Override
    public void currencySort(String oldId) {
        mCurrencySortVM.load(oldId);
    }
}
