/*
 * Coordinates a pledge-mining screen through four activity-scoped ViewModels: pay-password check,
 * invitation code check, mortgage execution and the count of tokens that can be mortgaged. Each
 * public method starts one request, and each observer forwards that request's result to the view.
 * A mortgage result closes the password dialog first. Null mortgage and count results are dropped,
 * while password and invitation results are forwarded unchecked.
 */
package im.apay.wallet.asset.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.asset.bean.InvitationCodeVo;
import im.apay.wallet.asset.bean.ResidueDegreeVo;
import im.apay.wallet.asset.contract.PledgeMiningContract;
import im.apay.wallet.asset.viewmodel.InvitationCodeVM;
import im.apay.wallet.asset.viewmodel.MiningByMortgageVM;
import im.apay.wallet.asset.viewmodel.ResidueDegreeVM;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.EmptyVo;
import im.apay.wallet.common.bean.TransferVo;
import im.apay.wallet.common.viewmodel.VerifyPayKeyVM;

public class PledgeMiningPresenter extends BasePresenter<PledgeMiningContract.View> implements PledgeMiningContract.Presenter {
    private FragmentActivity mContext;
    private VerifyPayKeyVM mVerifyPayKeyVM;
    private InvitationCodeVM mInvitationCodeVM;//邀请码
    private MiningByMortgageVM mMiningByMortgageVM;//执行抑押
    private ResidueDegreeVM mResidueDegreeVM;//个数

    public PledgeMiningPresenter(FragmentActivity context, PledgeMiningContract.View view) {
        this.mContext = context;
        this.attachView(view);

        mVerifyPayKeyVM = ViewModelProviders.of(mContext).get(VerifyPayKeyVM.class);
        // Passes the verified transfer data to the view, which can then go on to submit the
        // mortgage.
        mVerifyPayKeyVM.getLiveObservableData().observe(mContext, (TransferVo.DataBean bean) -> {
            getView().fetchTransfer(bean);
        });
        //邀请码验证
        mInvitationCodeVM = ViewModelProviders.of(mContext).get(InvitationCodeVM.class);
        // The result is cast to InvitationCodeVo.DataBean before reaching the view, so the
        // LiveData must carry that type.
        mInvitationCodeVM.getLiveObservableData().observe(mContext, bean -> {
            //邀请码
            getView().invitationCodeVerification((InvitationCodeVo.DataBean) bean); });
        //执行抑押
        mMiningByMortgageVM = ViewModelProviders.of(mContext).get(MiningByMortgageVM.class);
        mMiningByMortgageVM.getLiveObservableData().observe(mContext, (EmptyVo.DataBean bean) -> {
            // Closes the password dialog whether the mortgage succeeded or not. Only a non-null
            // bean reaches the view.
            mVerifyPayKeyVM.dismiss();
            if (bean == null)
                return;
            getView().miningByMortgage(bean);
        });
        //获取可抑押令牌个数
        mResidueDegreeVM = ViewModelProviders.of(mContext).get(ResidueDegreeVM.class);
        // A null count result is ignored, so the view keeps its previous value.
        mResidueDegreeVM.getLiveObservableData().observe(mContext, (ResidueDegreeVo.DataBean bean) -> {
            if (bean == null)
                return;
            getView().residueDegree(bean);
        });
    }

    /**
     * 钱包密码
     */
    @Override
    public void fetchTransfer(String address, double usdtAmount, String hintAmount) {
        // Opens the pay-password dialog. Its result arrives in the first observer.
        mVerifyPayKeyVM.showDialog(mContext, address, usdtAmount, hintAmount);
    }

    /**
     * 邀请码验证
     */
    @Override
    public void invitationCodeVerification(String mInviteCodeStr) {
        // Fires the check; its answer arrives in the invitation code observer.
        mInvitationCodeVM.InvitationCodeData( mInviteCodeStr);
    }

    /**
     * 确认抑押
     */
    @Override
    public void miningByMortgage(long amount, String gradeCode, String paymentPwd, String remark) {
        // Passes 0 as the cycle day. Password and remark go in the positions that
        // MortgageDetailsPresenter fills with address and memo.
        mMiningByMortgageVM.miningByMortgage(amount,0,gradeCode,paymentPwd,remark);
    }

    /**
     * 获取可抑押令牌个数
     */
    @Override
    public void residueDegree(long id) {
        // Requests the remaining count for the given id; the result arrives in the count observer.
        mResidueDegreeVM.residueDegreeVM(id);
    }
}
