/*
 * Fetches the current user's diamond-area app list from the getDiamondAreas endpoint into
 * LiveData. Unlike the other list loaders here, it reports failure: success publishes the list,
 * and an error publishes null after the base error handling runs.
 */
package im.apay.wallet.vm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.bean.AppVo;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.http.ApiStores;
import im.apay.wallet.http.api.ServerApi;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;
import java.util.List;

public class GetDiamondAreasVM extends AndroidViewModel {

    private MutableLiveData<List<AppVo>> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager = new RxManager();

    public GetDiamondAreasVM(Application application) {
        super(application);
    }

    public LiveData<List<AppVo>> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load() {
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.getAppList(ApiStores.SERVER + "index/v1.0/getDiamondAreas", hashMap).subscribe(new BaseVoObserver<List<AppVo>>(mRxManager) {
            @Override
            public void onPlaintextSuccess(List<AppVo> appResDto) {
                // super.onPlaintextSuccess is not called, so the list goes straight to LiveData
                // with only this override running.
                mLiveObservableData.setValue(appResDto);
            }

            @Override
            public void onError(int status, String msg) {
                super.onError(status, msg);
                // Null marks a failed load and replaces any list published earlier, so observers
                // must null-check before using the value.
                mLiveObservableData.setValue(null);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
