/*
 * Requests one page of select-coin data and exposes the single SelectCoinVo result through
 * LiveData. Unlike the ViewModels that build an endpoint URL, it passes no URL or user id and uses
 * BaseObserver's onSuccess rather than onPlaintextSuccess.
 */
package im.apay.wallet.vm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.bean.SelectCoinVo;
import im.apay.wallet.http.api.ServerApi;
import im.apay.wallet.net.network.BaseObserver;
import im.apay.wallet.net.network.rx.RxManager;
import im.apay.wallet.common.http.MainHttpRequest;

import java.util.HashMap;

public class SelectCoinVm extends AndroidViewModel {

    private MutableLiveData<SelectCoinVo> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager = new RxManager();

    public SelectCoinVm(Application application) {
        super(application);
    }

    public LiveData<SelectCoinVo> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load(int pageNum, int pageSize) {
        // The map is built with the encryption flag set, unlike the other ViewModels.
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap(true);
        hashMap.put("pageNum", pageNum);
        hashMap.put("pageSize", pageSize);
        // getSelectCoinList takes only the map; pageNum and pageSize are the only parameters this
        // method adds to it.
        ServerApi.SERVICE_API.getSelectCoinList(hashMap).subscribe(new BaseObserver<SelectCoinVo>(mRxManager) {
            @Override
            public void onSuccess(SelectCoinVo selectCoinVo) {
                // The whole response object replaces the previous value; failures publish nothing,
                // so observers keep the last result.
                mLiveObservableData.setValue(selectCoinVo);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
