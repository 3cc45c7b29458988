package im.apay.wallet.otc.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import im.apay.wallet.common.base.BaseViewModel;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.otc.bean.ConfirmPaymentVo;
import im.apay.wallet.otc.http.ApiStores;
import im.apay.wallet.otc.http.api.ServerApi;

import java.util.HashMap;

/**
 * Posts takeCode and the current userId to otc/v2.0/confirmPayment behind a loading dialog and
 * publishes the ConfirmPaymentVo response. It mirrors ConfirmCurrencyVM, which sends the same
 * parameters through the same service method to a different URL.
 */
public class ConfirmPaymentVM extends BaseViewModel<ConfirmPaymentVo> {


    public ConfirmPaymentVM(@NonNull Application application) {
        super(application);
    }

    public void load(String takeCode) {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("takeCode", takeCode);
        hashMap.put("userId", CommonConstants.uid);
        // The endpoint is chosen by the URL string alone; confirmPayment is also the service
        // method ConfirmCurrencyVM calls.
        ServerApi.SERVICE_API.confirmPayment(ApiStores.SERVER + "otc/v2.0/confirmPayment", hashMap).subscribe(new BaseVoObserver<ConfirmPaymentVo>(getRxManager()) {
            @Override
            public void onPlaintextSuccess(ConfirmPaymentVo confirmPaymentVo) {
                super.onPlaintextSuccess(confirmPaymentVo);
                // Every successful confirmation replaces the previous value, so observers must not
                // assume one value per screen.
                mLiveData.setValue(confirmPaymentVo);
            }
        });
    }
}
