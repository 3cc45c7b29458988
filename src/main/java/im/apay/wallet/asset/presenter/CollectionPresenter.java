/*
 * Holds the collection screen's view and activity, but getData does nothing and the view is kept
 * in mView rather than passed to attachView.
 */
package im.apay.wallet.asset.presenter;

import androidx.fragment.app.FragmentActivity;

import im.apay.wallet.asset.contract.CollectionContract;
import im.apay.wallet.common.base.BasePresenter;

public class CollectionPresenter extends BasePresenter<CollectionContract.View>
        implements CollectionContract.Presenter {
    CollectionContract.View mView;
    FragmentActivity mContext;

    public CollectionPresenter(
            CollectionContract.View view, FragmentActivity mActivity) {
        this.mView = view;
        this.mContext = mActivity;
    }

    @Override
    public void getData() {}
}
