/*
 * Fetches the user's freezing records from the freezingRecord endpoint and publishes them as an
 * ArrayList through LiveData. freezingRecord sends only the user id, takes no paging arguments,
 * and sets the list when the reply succeeds. onCleared clears mRxManager, which the observer is
 * built with.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.FreezingRecordVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.ArrayList;
import java.util.HashMap;

public class FreezeRecordVM extends AndroidViewModel {
    /**
     * Typed as ArrayList rather than List, so the observer type and the BaseVoObserver type
     * argument must match it exactly.
     */
    private MutableLiveData<ArrayList<FreezingRecordVo>> mutableLiveData = new MutableLiveData<>();
    private RxManager mRxManager = new RxManager();

    public FreezeRecordVM(@NonNull Application application) {
        super(application);
    }
    public LiveData<ArrayList<FreezingRecordVo>> getLiveObservableData() {
        return mutableLiveData;
    }

    /**
     * 冻结记录
     */
    public void freezingRecord(){
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);

        ServerApi.SERVICE_API.freezingRecord(ApiStores.SERVER + "wealth/v1.0/freezingRecord", hashMap)
                .subscribe(new BaseVoObserver<ArrayList<FreezingRecordVo>>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(ArrayList<FreezingRecordVo> list) {
                        super.onPlaintextSuccess(list);
                        // setValue must be called on the main thread, so this relies on the
                        // success callback running there.
                        mutableLiveData.setValue(list);
                    }
                });

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
