/*
 * Fetches a wallet deposit address for a coin and chain through WalletAddressVM and shows it on
 * the view. getData starts the request, and the observer set up by initVm passes the address on.
 */
package im.apay.wallet.asset.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.asset.bean.WalletAddressVo;
import im.apay.wallet.asset.contract.RechargeCoinContract;
import im.apay.wallet.asset.viewmodel.WalletAddressVM;
import im.apay.wallet.common.base.BasePresenter;

public class RechargeCoinPresenter extends BasePresenter<RechargeCoinContract.View> implements RechargeCoinContract.Presenter {

    FragmentActivity mContext;

    WalletAddressVM mWalletAddressVM;

    public RechargeCoinPresenter(FragmentActivity context, RechargeCoinContract.View view) {
        mContext = context;
        this.attachView(view);
        initVm();
    }

    private void initVm() {

        // The ViewModel is scoped to the activity, so other users of WalletAddressVM on the same
        // activity share its data.
        mWalletAddressVM = ViewModelProviders.of(mContext).get(WalletAddressVM.class);

        mWalletAddressVM.getLiveObservableData().observe(mContext, new Observer<WalletAddressVo.DataBean>() {
            @Override
            public void onChanged(WalletAddressVo.DataBean d) {
                // Sends only the address to the view. A null bean would throw here.
                getView().showData(d.getAddress());
            }
        });
    }

    @Override
    public void getData(String coinId, String chain) {

        // Each call issues a new request, and every result replaces the address shown.
        mWalletAddressVM.load(coinId, chain);
    }
}
