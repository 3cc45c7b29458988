/*
 * Creates a new take order at otc/v2.0/addTake from an ad's makeCode, the amount, money, method
 * code and trade type. It publishes only the resulting takeCode string, not the whole response.
 */
package im.apay.wallet.otc.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import im.apay.wallet.common.base.BaseViewModel;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.otc.bean.BuySingleVo;
import im.apay.wallet.otc.http.ApiStores;
import im.apay.wallet.otc.http.api.ServerApi;

import java.util.HashMap;

/**
 * Typed String while the request yields BuySingleVo; the success callback narrows the response to
 * data.getTakeCode().
 */
public class BuySingleVM extends BaseViewModel<String> {

    public BuySingleVM(@NonNull Application application) {
        super(application);
    }

    public void load(String methodCode, String money, String amount, String makeCode, int tradeType) {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        // amount and money are sent as the caller's strings, with no parsing or formatting here.
        hashMap.put("amount", amount);
        hashMap.put("makeCode", makeCode);
        hashMap.put("methodCode", methodCode);
        hashMap.put("money", money);
        hashMap.put("tradeType", tradeType);
        ServerApi.SERVICE_API.BuySingle(ApiStores.SERVER + "otc/v2.0/addTake", hashMap)
                .subscribe(new BaseVoObserver<BuySingleVo>(getRxManager()) {
                    @Override
                    public void onPlaintextSuccess(BuySingleVo data) {
                        super.onPlaintextSuccess(data);
                        // The loading dialog closes before the takeCode is published. If the
                        // server returns no takeCode, observers receive null.
                        LoadingDialogUtils.getInstance().dismiss();
                        mLiveData.setValue(data.getTakeCode());
                    }
                });

    }
}
