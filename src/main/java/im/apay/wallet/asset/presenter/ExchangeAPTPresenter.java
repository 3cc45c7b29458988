/*
 * Connects the APT exchange screen to six activity-scoped ViewModels. Each request method only
 * calls load on one ViewModel, or showDialog for the pay-key check. The observer that initVm
 * registered for that ViewModel then forwards the result to a view callback. The constructor
 * attaches the view, registers all observers once and then builds two tab titles from string
 * resources. Because the observers are bound to the activity's lifecycle, results are delivered
 * only while it is active, and repeated requests reuse the same subscriptions.
 */
package im.apay.wallet.asset.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.bean.APTTinvitationVo;
import im.apay.wallet.asset.bean.ActiveInvestmentDetailsVo;
import im.apay.wallet.asset.bean.ActivityInvestmentVo;
import im.apay.wallet.asset.bean.AptMerchantNodeVo;
import im.apay.wallet.asset.bean.VerificationInvitationCodeVo;
import im.apay.wallet.asset.contract.ExchangeAPTContract;
import im.apay.wallet.asset.viewmodel.APTTinvitationVM;
import im.apay.wallet.asset.viewmodel.ActiveInvestmentDetailsVM;
import im.apay.wallet.asset.viewmodel.ActiveInvestmentVM;
import im.apay.wallet.asset.viewmodel.AptMerchantNodeVM;
import im.apay.wallet.asset.viewmodel.VerificationInvitationCodeVM;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.TransferVo;
import im.apay.wallet.common.viewmodel.VerifyPayKeyVM;

import java.util.ArrayList;

public class ExchangeAPTPresenter extends BasePresenter<ExchangeAPTContract.View>
        implements ExchangeAPTContract.Presenter {
    /**
     * Filled once in the constructor with two strings in a fixed order. getTitle returns this same
     * list object, so changes made by callers show up here.
     */
    private ArrayList<String> mTitle;
    private VerifyPayKeyVM mVerifyPayKeyVM;
    private FragmentActivity mContext;
    private APTTinvitationVM mAPTTinvitationVM;
    private AptMerchantNodeVM mAptMerchantNodeVM;
    private ActiveInvestmentDetailsVM mActiveInvestmentDetailsVM;
    private ActiveInvestmentVM mActiveInvestmentVM;
    private VerificationInvitationCodeVM mVerificationInvitationCodeVM;

    public ExchangeAPTPresenter(ExchangeAPTContract.View view, FragmentActivity mContext) {
        attachView(view);
        this.mContext = mContext;
        // initVm uses mContext, so the assignment on the line above has to come first.
        initVm();
        mTitle = new ArrayList<>();
        mTitle.add(mContext.getString(R.string.asset_exchange_list));
        mTitle.add(mContext.getString(R.string.asset_exchange_listtitle));
    }

    public ArrayList<String> getTitle() {
        return mTitle;
    }

    private void initVm() {

        mVerifyPayKeyVM = ViewModelProviders.of(mContext).get(VerifyPayKeyVM.class);
        // The payload is ignored: any emission, including null, makes the view call fetchTransfer.
        mVerifyPayKeyVM.getLiveObservableData().observe(mContext, new Observer<TransferVo.DataBean>() {
            @Override
            public void onChanged(TransferVo.DataBean dataBean) {
                getView().fetchTransfer();
            }
        });
        mAPTTinvitationVM = ViewModelProviders.of(mContext).get(APTTinvitationVM.class);
        mAPTTinvitationVM.getLiveObservableData().observe(mContext, new Observer<APTTinvitationVo>() {
            @Override
            public void onChanged(APTTinvitationVo vo) {
                // A null result or a null record list is dropped, so fetchAPTinvitationList never
                // receives null from this observer.
                if (vo == null || vo.getRecords() == null) {
                    return;
                }
                getView().fetchAPTinvitationList(vo.getRecords());
            }
        });
        mAptMerchantNodeVM = ViewModelProviders.of(mContext).get(AptMerchantNodeVM.class);
        mAptMerchantNodeVM.getLiveObservableData().observe(mContext, new Observer<AptMerchantNodeVo>() {
            @Override
            public void onChanged(AptMerchantNodeVo vo) {

                // The merchant node records are forwarded exactly as received.
                getView().fetchAptMerchantNode(vo.getRecords());
            }
        });
        mActiveInvestmentDetailsVM = ViewModelProviders.of(mContext).get(ActiveInvestmentDetailsVM.class);
        mActiveInvestmentDetailsVM.getLiveObservableData().observe(mContext, new Observer<ActiveInvestmentDetailsVo.DataBean>() {
            @Override
            public void onChanged(ActiveInvestmentDetailsVo.DataBean dataBean) {

                getView().fetchDetails(dataBean);
            }
        });
        mVerificationInvitationCodeVM = ViewModelProviders.of(mContext).get(VerificationInvitationCodeVM.class);
        mVerificationInvitationCodeVM.getLiveObservableData().observe(mContext, new Observer<VerificationInvitationCodeVo.DataBean>() {
            @Override
            public void onChanged(VerificationInvitationCodeVo.DataBean dataBean) {

                // The ternary turns a code of 0 into false and any other code into true. For
                // example, code 0 gives false and code 5 gives true. The mobile number from the
                // same response is passed along.
                getView().showVerifyInvitation(dataBean.getCode() == 0 ? false : true, dataBean.getMobile());
            }
        });
        mActiveInvestmentVM = ViewModelProviders.of(mContext).get(ActiveInvestmentVM.class);
        mActiveInvestmentVM.getLiveObservableData().observe(mContext, new Observer<ActivityInvestmentVo.DataBean>() {
            @Override
            public void onChanged(ActivityInvestmentVo.DataBean dataBean) {
                // Only the arrival of a result matters here; any emission triggers showSubmitData.
                getView().showSubmitData();
            }
        });
    }


    @Override
    public void getAPTinvitationList(String investmentId) {
        mAPTTinvitationVM.load(investmentId);
    }

    @Override
    public void getActiveInvestmentDetails(String applyBuyOrderNo, String productCode) {
        // Arguments are passed through in the same order, and the outcome comes back through the
        // details observer as fetchDetails.
        mActiveInvestmentDetailsVM.load(applyBuyOrderNo, productCode);
    }

    @Override
    public void getActiveInvestment(String productCode, String tradeNo, String invitationCode, String userId) {
        mActiveInvestmentVM.load(productCode, tradeNo, invitationCode, userId);
    }

    @Override
    public void getVerificationInvitationCode(String mMobile) {
        mVerificationInvitationCodeVM.load(mMobile);
    }

    @Override
    public void VerifyPayKeyVM(String accountId, double amount, String tradeNo) {
        // Unlike the other requests, this one opens a dialog through the ViewModel using the
        // activity. Its outcome arrives at the VerifyPayKeyVM observer, which calls fetchTransfer.
        mVerifyPayKeyVM.showDialog(mContext, accountId, amount, tradeNo);
    }

    @Override
    public void getAptMerchantNode() {
        mAptMerchantNodeVM.load();
    }


}
