/*
 * Turns an account search into a fuzzy-match query and passes the matches back to the view. initVm
 * must run before FuzzyMatching, because FuzzyMatching uses the ViewModel that initVm creates; the
 * constructor guarantees this order.
 */
package im.apay.wallet.asset.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.asset.contract.TransferContract;
import im.apay.wallet.asset.viewmodel.VerificationPayVM;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.FuzzMatchingVo;
import im.apay.wallet.common.viewmodel.FuzzyMatchingVM;

import java.util.ArrayList;
import java.util.List;

public class TransferPresenter extends BasePresenter<TransferContract.View> implements TransferContract.Presenter {
    private FragmentActivity mContext;
    private VerificationPayVM mVerificationPayVM;
    private FuzzyMatchingVM mFuzzyMatchingVM;

    public TransferPresenter(FragmentActivity context, TransferContract.View mView) {
        this.mContext = context;
        attachView(mView);

        initVm();
    }

    @Override
    public void FuzzyMatching(String account, String currencyCode) {
        // Only the account and currency code come from the caller; the third and fourth arguments
        // are always the empty string and "DEFAULT".
        mFuzzyMatchingVM.FuzzyMatchingData(account, currencyCode,"","DEFAULT");
    }

    private void initVm(){
        mFuzzyMatchingVM = ViewModelProviders.of(mContext).get(FuzzyMatchingVM.class);
        mFuzzyMatchingVM.getLiveObservableData().observe(mContext, new Observer<List<FuzzMatchingVo>>() {
            @Override
            public void onChanged(List<FuzzMatchingVo> data) {
                // A null result is dropped, so the view's list is left unchanged. A non-null list
                // must be an ArrayList for the cast below to succeed.
                if (data==null){
                    return;
                }
                getView().FuzzyMatching((ArrayList<FuzzMatchingVo>) data);
            }
        });
    }

}
