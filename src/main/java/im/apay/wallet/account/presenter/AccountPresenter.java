/*
 * Feeds the view from two activity-scoped view models, one for user info and one for the wallet
 * list. The constructor subscribes to both LiveData streams using the view as lifecycle owner, and
 * getAccountData triggers both loads so results arrive through those observers.
 */
package im.apay.wallet.account.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.account.contract.AccountContact;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.AssetsHomeVo;
import im.apay.wallet.common.bean.CoinBean;
import im.apay.wallet.common.viewmodel.CoinListVM;
import im.apay.wallet.common.viewmodel.UserInfoViewModel;

public class AccountPresenter extends BasePresenter<AccountContact.View> implements AccountContact.Presenter {

    FragmentActivity mContext;

    private UserInfoViewModel mUserInfo;
    private CoinListVM mCoinListVM;

    public AccountPresenter(AccountContact.View view, FragmentActivity fragmentActivity) {
        attachView(view);
        this.mContext = fragmentActivity;
        mUserInfo = ViewModelProviders.of(fragmentActivity).get(UserInfoViewModel.class);
        // The view must also implement LifecycleOwner or this cast throws; the observer then stops
        // delivering once that owner is destroyed.
        mUserInfo.getLiveObservableData().observe((LifecycleOwner) view, dataBean -> {
            getView().showAccountData();
        });

        mCoinListVM = ViewModelProviders.of(mContext)
                .get(CoinListVM.class);
        mCoinListVM.getLiveObservableData().observe((LifecycleOwner) view, new Observer<AssetsHomeVo.DataBean>() {
            @Override
            public void onChanged(AssetsHomeVo.DataBean dataBean) {
                // A null value is skipped and an empty wallet list produces no call; otherwise the
                // first wallet is passed as the selected coin together with the whole data.
                if (dataBean == null) {
                    return;
                }
                if (dataBean.getUserWalletList().size() > 0) {
                    CoinBean selectCoin = dataBean.getUserWalletList().get(0);
                    getView().walletInfo(selectCoin, dataBean);
                }
            }
        });
    }

    @Override
    public void getAccountData() {
        mCoinListVM.load();
        mUserInfo.load();
    }
}
