/*
 * Fetches the list of activities for the current user and exposes it as an ArrayList through
 * LiveData. Observers get a value only when a request succeeds, and each call to load replaces the
 * whole list. The observer shares the RxManager that onCleared clears.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.ActiveListVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActiveListVM extends AndroidViewModel {
    /**
     * Typed as ArrayList rather than List, which is why load has to cast.
     */
    private MutableLiveData<ArrayList<ActiveListVo>> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager;

    public ActiveListVM(@NonNull Application application) {
        super(application);
        mRxManager = new RxManager();
    }

    public LiveData<ArrayList<ActiveListVo>> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load() {
        HashMap map = MainHttpRequest.getInstance().getHashMap();
        map.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.ActiveList(ApiStores.SERVER + "system/activity/activeList", map).subscribe(new BaseVoObserver<List<ActiveListVo>>(mRxManager) {
            @Override
            public void onPlaintextSuccess(List<ActiveListVo> hashMap) {
                super.onPlaintextSuccess(hashMap);
                // The cast requires the delivered list to actually be an ArrayList. Any other List
                // implementation would throw ClassCastException at this line.
                mLiveObservableData.setValue((ArrayList<ActiveListVo>) hashMap);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
