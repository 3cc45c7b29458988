/*
 * Fetches the appeal records for one order from otc/v2.0/getAppeal, using takeCode and the current
 * userId, and publishes the list through mLiveData. No loading dialog is shown.
 */
package im.apay.wallet.otc.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import im.apay.wallet.common.base.BaseViewModel;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.otc.bean.AppealVo;
import im.apay.wallet.otc.http.ApiStores;
import im.apay.wallet.otc.http.api.ServerApi;

import java.util.HashMap;
import java.util.List;

public class AppealDataVM extends BaseViewModel<List<AppealVo.DataBean>> {
    public AppealDataVM(@NonNull Application application) {
        super(application);
    }


    /**
     * Each call starts a new request, and every successful response replaces the previous list in
     * mLiveData.
     */
    public void load(String takeCode) {
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("takeCode", takeCode);
        hashMap.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.getAppeal(ApiStores.SERVER + "otc/v2.0/getAppeal", hashMap).subscribe(new BaseVoObserver<List<AppealVo.DataBean>>(getRxManager()) {
            @Override
            public void onPlaintextSuccess(List<AppealVo.DataBean> dataBeans) {
                mLiveData.setValue(dataBeans);
            }
        });
    }
}
