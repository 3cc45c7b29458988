/*
 * Loads the user's financial accounts on request and pushes each result to the view. The
 * constructor registers the observer, and RefreshAccount triggers the load, whose result then
 * arrives through that observer.
 */
package im.apay.wallet.asset.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.asset.bean.FinancialAccountVo;
import im.apay.wallet.asset.contract.TreasureAccountContract;
import im.apay.wallet.asset.viewmodel.FinancialAccountVM;
import im.apay.wallet.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class TreasureAccountPresenter extends BasePresenter<TreasureAccountContract.View> implements TreasureAccountContract.Presenter {

    private FragmentActivity mContext;
    private FinancialAccountVM mFinancialAccountVM;

    public TreasureAccountPresenter(FragmentActivity context, TreasureAccountContract.View mView) {
        this.mContext = context;
        attachView(mView);

        mFinancialAccountVM = ViewModelProviders.of(mContext).get(FinancialAccountVM.class);
        mFinancialAccountVM.getLiveObservableData().observe(mContext, new Observer<List<FinancialAccountVo>>() {
            @Override
            public void onChanged(List<FinancialAccountVo> items) {
                // There is no null check here, and the list is cast to ArrayList, so the ViewModel
                // is expected to emit a non-null ArrayList.
                getView().refreshData((ArrayList<FinancialAccountVo>) items);
            }
        });
    }

    @Override
    public void RefreshAccount() {
        mFinancialAccountVM.load();
    }
}
