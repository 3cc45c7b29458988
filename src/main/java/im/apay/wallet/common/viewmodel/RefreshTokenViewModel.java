/*
 * Exchanges a refresh token for new credentials. load sends the given refresh token and account
 * type to the refresh path and publishes the returned data on success, and callers read what they
 * need from it. onCleared clears the RxManager given to the observer.
 */
package im.apay.wallet.common.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.RefreshTokenVo;
import im.apay.wallet.common.http.ApiStores;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.http.api.ServerApi;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class RefreshTokenViewModel extends AndroidViewModel {

    private MutableLiveData<RefreshTokenVo.DataBean> mLiveObservableData = new MutableLiveData<>();

    private final RxManager mRxManager = new RxManager();

    /**
     * Static strings shared across all instances and the whole process, starting empty.
     */
    public static String localRefreshToken = "";
    public static String localAccountType = "";

    public RefreshTokenViewModel(Application application) {
        super(application);
    }

    public LiveData<RefreshTokenVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * The parameter order is accountType then refreshToken, the reverse of the order they go into
     * the map; swapping them at a call site sends each value under the wrong key.
     */
    public void load(String accountType, String refreshToken) {
        HashMap<String, Object> params = MainHttpRequest.getInstance().getHashMap();
        params.put("refreshToken", refreshToken);
        params.put("accountType", accountType);

        ServerApi.SERVICE_API.RefreshToken(ApiStores.SERVER + "user/v1.0/refreshToken", params)
                .subscribe(new BaseVoObserver<RefreshTokenVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(RefreshTokenVo.DataBean data) {
                        super.onPlaintextSuccess(data);

                        mLiveObservableData.setValue(data);

                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
