/*
 * Confirms cancellation of one order through otc/v2.0/confirmCancel and publishes the
 * CancelOrderVo. Before publishing, it stamps the response with the caller's `from` value.
 */
package im.apay.wallet.otc.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import im.apay.wallet.common.base.BaseViewModel;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.otc.bean.CancelOrderVo;
import im.apay.wallet.otc.http.ApiStores;
import im.apay.wallet.otc.http.api.ServerApi;

import java.util.HashMap;

public class CancelOrderVM extends BaseViewModel<CancelOrderVo> {
    public CancelOrderVM(@NonNull Application application) {
        super(application);
    }

    public void load(final String takeCode, final int from) {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("takeCode", takeCode);
        ServerApi.SERVICE_API.CancelOrder(ApiStores.SERVER + "otc/v2.0/confirmCancel", hashMap).subscribe(new BaseVoObserver<CancelOrderVo>(getRxManager()) {
            @Override
            public void onPlaintextSuccess(CancelOrderVo data) {
                super.onPlaintextSuccess(data);
                // setFrom runs before setValue, so every observer sees the `from` value passed to
                // this call, not one from an earlier call.
                data.setFrom(from);
                mLiveData.setValue(data);
            }
        });
    }
}
