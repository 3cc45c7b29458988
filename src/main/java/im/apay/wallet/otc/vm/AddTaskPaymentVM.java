/*
 * Sends takeCode, the current userId and a userPaymentId to otc/v1.0/addTakePayment, showing the
 * shared loading dialog while the request runs, and publishes the returned DataBean.
 */
package im.apay.wallet.otc.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import im.apay.wallet.common.base.BaseViewModel;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.otc.bean.AddTakePaymentVo;
import im.apay.wallet.otc.http.ApiStores;
import im.apay.wallet.otc.http.api.ServerApi;

import java.util.HashMap;

public class AddTaskPaymentVM extends BaseViewModel<AddTakePaymentVo.DataBean> {
    public AddTaskPaymentVM(@NonNull Application application) {
        super(application);
    }

    public void setAddTaskPayment(String takeCode, int userPaymentId) {
        // The loading dialog opens before the request is built, so it covers the whole network
        // call.
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("takeCode", takeCode);
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("userPaymentId", userPaymentId);
        ServerApi.SERVICE_API.addTakePayment(ApiStores.SERVER + "otc/v1.0/addTakePayment", hashMap).subscribe(new BaseVoObserver<AddTakePaymentVo.DataBean>(getRxManager()) {
            @Override
            public void onPlaintextSuccess(AddTakePaymentVo.DataBean data) {
                super.onPlaintextSuccess(data);
                // The dialog is dismissed before setValue, so observers react with the loading
                // dialog already closed.
                LoadingDialogUtils.getInstance().dismiss();
                mLiveData.setValue(data);
            }

        });
    }
}
