/*
 * Backs a list of in-progress orders. The constructor binds three activity-scoped view models and
 * observes each one: status loads refresh the list, cancellation results report success, and
 * merchant lookups deliver payment details. The public methods only trigger loads, and their
 * results come back through those observers.
 */
package im.apay.wallet.otc.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.MerchantVo;
import im.apay.wallet.common.bean.UnderwayOrderVo;
import im.apay.wallet.otc.bean.CancelTakeCodeVo;
import im.apay.wallet.otc.contract.OTCOrderUnderwayContract;
import im.apay.wallet.otc.vm.CancelTakeOrderVM;
import im.apay.wallet.otc.vm.TakeByStatusVM;
import im.apay.wallet.otc.vm.ToPayVM;

import java.util.ArrayList;

public class OTCOrderUnderwayPresenter extends BasePresenter<OTCOrderUnderwayContract.View> implements OTCOrderUnderwayContract.Presenter {
    FragmentActivity activity;
    CancelTakeOrderVM mCancelTakeOrderVM;
    TakeByStatusVM mTakeByStatusVM;
    private ToPayVM mToPayVM;

    public OTCOrderUnderwayPresenter(FragmentActivity mActivity, OTCOrderUnderwayContract.View mView) {
        attachView(mView);
        this.activity = mActivity;
        mTakeByStatusVM = ViewModelProviders.of(activity).get(TakeByStatusVM.class);
        // Each posted list is handed whole to refreshData; nothing here tracks pages.
        mTakeByStatusVM.liveData().observe(activity, new Observer<ArrayList<UnderwayOrderVo.RecordsBean>>() {
            @Override
            public void onChanged(ArrayList<UnderwayOrderVo.RecordsBean> recordsBeans) {
                //刷新列表
                getView().refreshData(recordsBeans);
            }
        });

        mCancelTakeOrderVM = ViewModelProviders.of(activity).get(CancelTakeOrderVM.class);
        mCancelTakeOrderVM.liveData().observe(activity, new Observer<CancelTakeCodeVo>() {
            @Override
            public void onChanged(CancelTakeCodeVo cancelTakeCodeVo) {
                getView().cancelSuccess();

            }
        });
        mToPayVM = ViewModelProviders.of(activity).get(ToPayVM.class);
        // The merchant looked up for a take code arrives here and goes to fetchPay.
        mToPayVM.mLiveData().observe(activity, new Observer<MerchantVo>() {
            @Override
            public void onChanged(MerchantVo vo) {
                getView().fetchPay(vo);
            }
        });

    }

    public void cancelOrder(ArrayList<String> takeCodes) {
        // Takes several take codes at once, and the view hears a single cancelSuccess for each
        // result posted.
        mCancelTakeOrderVM.load(takeCodes);
    }

    /**
     * The matching list arrives later through the status observer rather than as a return value.
     */
    public void RefreshData(int status) {
        mTakeByStatusVM.load(status);
    }

    public void ToPay(String takeCode) {
        mToPayVM.getMerchant(takeCode);
    }
}
