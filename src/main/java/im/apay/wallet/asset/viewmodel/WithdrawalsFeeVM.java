/*
 * Fetches the withdrawal fee for one coin and exposes the result as LiveData. load(coinId) sends
 * the current user id and the coin id to the getWithdrawalsFee endpoint. On success, the returned
 * DataBean replaces the LiveData value that getLiveObservableData observers read. Calls are not
 * deduplicated, so loading two coins in quick succession leaves whichever response arrives last as
 * the value.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.WithdrawalsFeeVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class WithdrawalsFeeVM extends AndroidViewModel {
    private MutableLiveData<WithdrawalsFeeVo.DataBean> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager = new RxManager();

    public WithdrawalsFeeVM(@NonNull Application application) {
        super(application);
    }

    public LiveData<WithdrawalsFeeVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * 获取提币手续费
     */
    public void load(String coinId) {
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        // coinId is put into the map exactly as passed, including null; nothing validates it
        // before the request is sent.
        hashMap.put("coinId", coinId);
        ServerApi.SERVICE_API.WithdrawalsFee(ApiStores.SERVER + "rpc/acTradeAddressRecord/v1.0/getWithdrawalsFee", hashMap)
                .subscribe(new BaseVoObserver<WithdrawalsFeeVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(WithdrawalsFeeVo.DataBean dataBean) {
                        super.onPlaintextSuccess(dataBean);
                        mLiveObservableData.setValue(dataBean);
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
