/*
 * Fetches the current user's identity details and publishes the returned bean through a LiveData.
 * load adds only the user id from CommonConstants.uid to MainHttpRequest's base map, and no
 * loading dialog is shown. Errors are left to the base observer, so the LiveData changes only on
 * success.
 */
package im.apay.wallet.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.account.bean.IdentityDetailVo;
import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class IdentityDetailVM extends AndroidViewModel {
    private final RxManager mRxManager;
    private MutableLiveData<IdentityDetailVo.DataBean> mLiveObservableData;

    public IdentityDetailVM(@NonNull Application application) {
        super(application);
        mLiveObservableData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }

    public LiveData<IdentityDetailVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load() {
        HashMap maps = MainHttpRequest.getInstance().getHashMap();
        maps.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.getIdentityDetail(ApiStores.SERVER + "cert/v1.0/getIdentityDetail", maps).subscribe(new BaseVoObserver<IdentityDetailVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(IdentityDetailVo.DataBean dataBean) {
                super.onPlaintextSuccess(dataBean);
                // The bean is posted exactly as the observer received it.
                mLiveObservableData.setValue(dataBean);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }
        });

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The RxManager that load handed to the observer is cleared when the view model is
        // destroyed.
        mRxManager.clear();
    }

}
