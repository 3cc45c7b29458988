/*
 * Presenter for moving assets between accounts. Each action starts a load on an activity-scoped
 * ViewModel, and its result comes back through a LiveData observer set in the constructor. A fee
 * template request sends the first template to fetchServiceCharge, and the pay-password dialog
 * passes the entered password to passWordSuccess. A transfer closes that dialog and reports the
 * bill code, and getAccount delivers the account list.
 */
package im.apay.wallet.asset.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.asset.bean.CapitalTransferVo;
import im.apay.wallet.asset.contract.AssetsTransferContract;
import im.apay.wallet.asset.viewmodel.CapitalTransferVM;
import im.apay.wallet.asset.viewmodel.CommissionTemplateVM;
import im.apay.wallet.asset.viewmodel.FinancialAccountVM;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.viewmodel.VerifyPayKeyVM;

import java.util.ArrayList;

public class AssetsTransferPresenter extends BasePresenter<AssetsTransferContract.View> implements AssetsTransferContract.Presenter {
    private FragmentActivity mContext;
    private CommissionTemplateVM commissionTemplateVM;
    private VerifyPayKeyVM mVerifyPayKeyVM;
    private CapitalTransferVM mCapitalTransferVM;
    private FinancialAccountVM mFinancialAccountVM;

    public AssetsTransferPresenter(FragmentActivity context, AssetsTransferContract.View view) {
        this.mContext = context;
        attachView(view);
        commissionTemplateVM = ViewModelProviders.of(mContext).get(CommissionTemplateVM.class);
        // An empty template list is ignored, so the view gets no call back.
        commissionTemplateVM.getLiveObservableData().observe(mContext, commissionTemplateVos -> {
            if (commissionTemplateVos.size() > 0) {
                getView().fetchServiceCharge(commissionTemplateVos.get(0));
            }
        });
        mVerifyPayKeyVM = ViewModelProviders.of(mContext).get(VerifyPayKeyVM.class);
        mVerifyPayKeyVM.getLiveObservableData().observe(mContext, data -> getView().passWordSuccess(data.getPassword()));
        mCapitalTransferVM = ViewModelProviders.of(mContext).get(CapitalTransferVM.class);
        mCapitalTransferVM.getLiveObservableData().observe(mContext, new Observer<CapitalTransferVo>() {
            @Override
            public void onChanged(CapitalTransferVo data) {
                // The password dialog is dismissed before the null check, so it closes even when
                // no transfer result came back.
                mVerifyPayKeyVM.dismiss();
                if (data == null) return;
                getView().transferSuccess(data.getBillCode());
            }
        });
        mFinancialAccountVM = ViewModelProviders.of(mContext).get(FinancialAccountVM.class);
        // The list is cast to a raw ArrayList, so the ViewModel must post an ArrayList or this
        // throws ClassCastException.
        mFinancialAccountVM.getLiveObservableData().observe(mContext, financialAccountVos -> getView().fetchAccountData((ArrayList) financialAccountVos));
    }

    @Override
    public void serviceChargeTemplate(String oneClass, String currencyName, String amount) {
        // oneClass must be a decimal integer string, because Integer.valueOf throws
        // NumberFormatException otherwise. The third argument is always empty here.
        commissionTemplateVM.CommissionTemplate(Integer.valueOf(oneClass), currencyName, "", amount);
    }

    /***
     * 需要验证支付密码
     */
    public void verifyPayKeyVM(String currencyId, double createPrice, String descPhone) {
        mVerifyPayKeyVM.showDialog(mContext, currencyId, createPrice, descPhone);
    }

    public void transfer(String desc_wallet_id, String provideType, String currentWalletId, String amount) {
        mCapitalTransferVM.load(desc_wallet_id, provideType, currentWalletId, amount, "");
    }

    public void getAccount(){
        mFinancialAccountVM.load();
    }
}
