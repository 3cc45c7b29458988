/*
 * Keeps the activity and view it is constructed with in its own fields; unlike the other
 * presenters here it does not call attachView.
 */
package im.apay.wallet.account.presenter;

import androidx.fragment.app.FragmentActivity;

import im.apay.wallet.account.contract.CommissionContract;
import im.apay.wallet.common.base.BasePresenter;

public class CommissionPresenter extends BasePresenter<CommissionContract.View> implements CommissionContract.Presenter {
    FragmentActivity mContext;
    CommissionContract.View mView;

    public CommissionPresenter(FragmentActivity mContext, CommissionContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }


    @Override
    public void getData() {

    }

}
