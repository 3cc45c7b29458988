/*
 * Fetches the list of national calling codes and publishes it unchanged through a LiveData. The
 * request carries only the base map from MainHttpRequest, with no user id added.
 */
package im.apay.wallet.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.CityVo;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.ArrayList;
import java.util.HashMap;

public class CountryNumberViewModel extends AndroidViewModel {
    private MutableLiveData<ArrayList<CityVo.DataBean>> mLiveObservableData;
    private final RxManager mRxManager;

    public CountryNumberViewModel(@NonNull Application application) {
        super(application);
        mLiveObservableData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }

    public LiveData<ArrayList<CityVo.DataBean>> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load() {
        HashMap maps = MainHttpRequest.getInstance().getHashMap();
        // Only success is handled. On failure the LiveData keeps its previous value, which is null
        // if load has never succeeded.
        ServerApi.SERVICE_API.CountryNumber(ApiStores.SERVER + "msg/v1.0/getNationalCodeList", maps)
                .subscribe(new BaseVoObserver<ArrayList<CityVo.DataBean>>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(ArrayList<CityVo.DataBean> vo) {
                        mLiveObservableData.setValue(vo);

                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The RxManager that load handed to the observer is cleared here when the view model is
        // destroyed.
        mRxManager.clear();
    }

}
