/*
 * Connects the coin-selection view to three ViewModels scoped to the hosting activity. The
 * constructor observes the user's wallet list, and getCoinData starts that load. getOtherData
 * registers the observer for other coins and then starts that load. addCurrency loads a wallet by
 * name and reports the result with the position that was clicked.
 */
package im.apay.wallet.asset.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.asset.bean.OtherCoinVo;
import im.apay.wallet.asset.contract.SelectCoinContract;
import im.apay.wallet.asset.viewmodel.AddCurrencyVM;
import im.apay.wallet.asset.viewmodel.OtherCoinVM;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.AssetsHomeVo;
import im.apay.wallet.common.bean.CoinBean;
import im.apay.wallet.common.viewmodel.CoinListVM;

import java.util.ArrayList;
import java.util.List;

public class SelectCoinPresenter
        extends BasePresenter<SelectCoinContract.View>
        implements SelectCoinContract.Presenter {
    /**
     * The activity is the scope for every ViewModelProviders lookup and the lifecycle owner of
     * every observer, so the ViewModels are shared with anything else in the same activity.
     */
    FragmentActivity mContext;
    private CoinListVM mCoinListVM;
    private OtherCoinVM mOtherCoinVM;
    private AddCurrencyVM mAddCurrencyVM;

    public SelectCoinPresenter(
                               SelectCoinContract.View mView,
                               FragmentActivity context) {
        attachView(mView);
        this.mContext = context;
        mCoinListVM = ViewModelProviders.of(mContext).get(CoinListVM.class);
        // A null bean is dropped, so the view only receives real wallet data; the list is cast to
        // ArrayList, so the ViewModel must deliver one or the cast throws ClassCastException.
        mCoinListVM.getLiveObservableData().observe(mContext, new Observer<AssetsHomeVo.DataBean>() {
            @Override
            public void onChanged(AssetsHomeVo.DataBean bean) {
                if(bean==null){
                    return;
                }
                getView().showCoinData((ArrayList<CoinBean>) bean.getUserWalletList());
            }
        });
    }

    @Override
    public void getCoinData() {
        mCoinListVM.load();
    }

    @Override
    public void getOtherData() {
        // The ViewModel is fetched and observed here rather than in the constructor, so other-coin
        // data reaches the view only after the first call to this method.
        mOtherCoinVM = ViewModelProviders.of(mContext).get(OtherCoinVM.class);
        mOtherCoinVM.getLiveObservableData().observe(mContext, new Observer<List<OtherCoinVo.DataBean>>() {
            @Override
            public void onChanged(List<OtherCoinVo.DataBean> dataBeans) {
                getView().showOtherCoinData((ArrayList<OtherCoinVo.DataBean>) dataBeans);
            }
        });
        mOtherCoinVM.load();
    }

    /**
     * Holds the position from the most recent addCurrency call; the single observer reads it when
     * a result arrives.
     */
    private int pos;
    @Override
    public void addCurrency(String walletName, int pos) {
        //这里的点击结果需要通知fragment 刷新页面
        this.pos = pos;
        // Lazy creation keeps the observer to one, so each result produces exactly one addSuccess
        // call.
        if(mAddCurrencyVM==null){
            mAddCurrencyVM = ViewModelProviders.of(mContext).get(AddCurrencyVM.class);
            mAddCurrencyVM.getLiveObservableData().observe(mContext, new Observer<CoinBean>() {
                @Override
                public void onChanged(CoinBean bean) {
                    // the observer is registered once, so read the latest clicked position
                    getView().addSuccess(SelectCoinPresenter.this.pos,bean);
                }
            });
        }
        mAddCurrencyVM.load(walletName);
    }
}
