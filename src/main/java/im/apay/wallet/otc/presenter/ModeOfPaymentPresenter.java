/*
 * Connects the payment-mode screen to three activity-scoped view models. getData runs once from
 * the constructor and registers an observer on each one, forwarding its result straight to the
 * matching view callback. The public methods only start requests, and results arrive later through
 * those observers rather than as return values. Since the view models belong to the activity, a
 * value they already hold may be delivered as soon as its observer is registered.
 */
package im.apay.wallet.otc.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.otc.bean.AddTakePaymentVo;
import im.apay.wallet.otc.bean.CancelOrderVo;
import im.apay.wallet.otc.bean.PayMoneyVo;
import im.apay.wallet.otc.contract.ModeOfPaymentContract;
import im.apay.wallet.otc.vm.AddTaskPaymentVM;
import im.apay.wallet.otc.vm.BuySingleVM;
import im.apay.wallet.otc.vm.CancelOrderVM;
import im.apay.wallet.otc.vm.GetPayMoneyVM;

/**
 * Payment-mode screen presenter. The add-payment, pay-money and cancel paths reach the view.
 */
public class ModeOfPaymentPresenter extends BasePresenter<ModeOfPaymentContract.View> implements ModeOfPaymentContract.Presenter {
    private BuySingleVM mBuySingleVM;
    private FragmentActivity mContext;
    private CancelOrderVM mCancelOrderVM;
    private AddTaskPaymentVM mAddTaskPaymentVM;
    private GetPayMoneyVM mGetPayMoneyVM;

    public ModeOfPaymentPresenter(FragmentActivity mContext, ModeOfPaymentContract.View view) {
        this.mContext = mContext;
        attachView(view);
        getData();
    }

    /**
     * Must run before any request method, because those methods use the view model fields assigned
     * here.
     */
    private void getData() {
        mCancelOrderVM = ViewModelProviders.of(mContext).get(CancelOrderVM.class);
        mCancelOrderVM.getLiveData().observe(mContext, (CancelOrderVo orderVo) -> {
            getView().CancleData(orderVo);
        });

        mAddTaskPaymentVM = ViewModelProviders.of(mContext).get(AddTaskPaymentVM.class);
        mAddTaskPaymentVM.getLiveData().observe(mContext, (AddTakePaymentVo.DataBean addTaskPaymentVo) -> {
                    getView().addTaskPayment(addTaskPaymentVo);
                }
        );

        mGetPayMoneyVM = ViewModelProviders.of(mContext).get(GetPayMoneyVM.class);
        mGetPayMoneyVM.mModeOfPayMentdata().observe(mContext, (PayMoneyVo userInfo) -> {
            getView().fetchPayMoney(userInfo);
        });

    }

    @Override
    public void getBuySingleData(String takeCode, String queryKey, String paypwd, String orderId, String coinType, int payment, double amount, int mode) {}

    @Override
    public void getCancelData(String taskId) {
        // Passes a fixed 0 as the second argument for every cancel.
        mCancelOrderVM.load(taskId, 0);
    }

    @Override
    public void addTaskPayment(String taskId, int payModeId) {
        mAddTaskPaymentVM.setAddTaskPayment(taskId, payModeId);
    }

    @Override
    public void showData(String queryKey, String taskId, double amount, int payUsable) {}

    public void getPayMoney(String levelType, String legalName, String payId, String taskId) {
        mGetPayMoneyVM.getPayMoney(levelType, legalName, payId, taskId);
    }

}
