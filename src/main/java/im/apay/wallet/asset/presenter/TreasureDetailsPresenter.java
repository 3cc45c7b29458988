/*
 * Binds a TreasureContract view and keeps the activity. Neither contract method loads anything or
 * calls the view, so a view driven by this presenter gets no data from it.
 */
package im.apay.wallet.asset.presenter;

import androidx.fragment.app.FragmentActivity;

import im.apay.wallet.asset.contract.TreasureContract;
import im.apay.wallet.common.base.BasePresenter;

public class TreasureDetailsPresenter extends BasePresenter<TreasureContract.View> implements TreasureContract.Presenter {

    private FragmentActivity mContext;

    public TreasureDetailsPresenter(FragmentActivity mContext, TreasureContract.View mView) {
        this.mContext = mContext;
        attachView(mView);
    }

    @Override
    public void hotspotMiningByMortgageList() {

    }

    @Override
    public void fetchAdvert() {

    }
}
