/*
 * Confirms the coin release for an order and publishes the server's reply. PutCoin sends the
 * current user id and the order code to the coinRelease endpoint. On success the DataBean from the
 * reply is set on mLiveData, which observers read through mLiveData(). The observer uses the
 * RxManager that onCleared clears.
 */
package im.apay.wallet.otc.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;
import im.apay.wallet.otc.bean.PutCoinVo;
import im.apay.wallet.otc.http.ApiStores;
import im.apay.wallet.otc.http.api.ServerApi;

import java.util.HashMap;

/**
 * 确认打币
 */
public class PutCoinVM extends AndroidViewModel {

    private MutableLiveData<PutCoinVo.DataBean> mLiveData;
    private RxManager mRxManager;

    public PutCoinVM(@NonNull Application application) {
        super(application);
        mLiveData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }

    /**
     * Shares its name with the field it returns, and it exposes that MutableLiveData as read-only
     * LiveData.
     */
    public LiveData<PutCoinVo.DataBean> mLiveData() {
        return mLiveData;
    }

    public void PutCoin(String takeCode) {
        HashMap<String, Object> hash = MainHttpRequest.getInstance().getHashMap();
        hash.put("userId", CommonConstants.uid);
        hash.put("takeCode", takeCode);
        ServerApi.SERVICE_API.putCoin(ApiStores.SERVER + "otc/v1.0/coinRelease", hash).
                subscribe(new BaseVoObserver<PutCoinVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(PutCoinVo.DataBean putCoinVo) {
                        super.onPlaintextSuccess(putCoinVo);
                        mLiveData.setValue(putCoinVo);
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
