/*
 * Loads the current user's financial accounts as a list and publishes it through LiveData. load
 * sends only the user id to the financialAccount endpoint. On success the list becomes the
 * LiveData value, which observers receive while they are active. onCleared clears mRxManager,
 * which the observer is created with.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.FinancialAccountVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;
import java.util.List;

public class FinancialAccountVM extends AndroidViewModel {

    private final RxManager mRxManager = new RxManager();
    private MutableLiveData<List<FinancialAccountVo>> mLiveObservableData = new MutableLiveData<>();

    public FinancialAccountVM(Application application) {
        super(application);
    }
    public LiveData<List<FinancialAccountVo>> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load(){
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        // CommonConstants.uid is read at the moment of the call, so load uses whatever value it
        // holds then.
        hashMap.put("userId", CommonConstants.uid);

        ServerApi.SERVICE_API.getFinancialAccount(ApiStores.SERVER + "wealth/v1.0/financialAccount",hashMap)
                .subscribe(new BaseVoObserver<List<FinancialAccountVo>>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(List<FinancialAccountVo> financialAccountVo) {
                        super.onPlaintextSuccess(financialAccountVo);
                        // A later load replaces this list in full.
                        mLiveObservableData.setValue(financialAccountVo);
                    }

                });
    }
    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
