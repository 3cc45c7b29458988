/*
 * Loads the user's asset list and publishes it through LiveData. load sends the user id to the
 * rights-list endpoint. On success it turns each coin's icon into a full path by prefixing the
 * response's urlPrefix, then sets the result; on error it sets null. Requests are tracked by
 * mRxManager and cleared with the ViewModel.
 */
package im.apay.wallet.common.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.AssetsHomeVo;
import im.apay.wallet.common.bean.CoinBean;
import im.apay.wallet.common.http.ApiStores;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.http.api.ServerApi;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class CoinListVM extends AndroidViewModel {

    /**
     * Holds the latest loaded data. null means the last load reported an error.
     */
    private MutableLiveData<AssetsHomeVo.DataBean> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager = new RxManager();

    public CoinListVM(Application application) {
        super(application);
    }

    public LiveData<AssetsHomeVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }


    public void load() {
        HashMap<String, Object> hashMaps = MainHttpRequest.getInstance().getHashMap();
        hashMaps.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.AssetsHome(ApiStores.SERVER + "assets/v1.0/getUserRightsList", hashMaps).subscribe(new BaseVoObserver<AssetsHomeVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(AssetsHomeVo.DataBean data) {
                super.onPlaintextSuccess(data);
                // Changes the beans in place: a urlPrefix of "/img/" and an icon of "btc.png"
                // become "/img/btc.png" before observers see them.
                for (CoinBean coinBean : data.getUserWalletList()) {
                    coinBean.setIcon(data.getUrlPrefix() + coinBean.getIcon());
                }
                mLiveObservableData.setValue(data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // Setting null rather than leaving the old value lets observers react to the
                // failure.
                mLiveObservableData.setValue(null);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes pending requests so their callbacks stop once the ViewModel is cleared.
        mRxManager.clear();
    }
}
