/*
 * Asks the server for the amount still obtainable on a held product and publishes it through
 * LiveData. residueDegreeVM sends the userId and fiHoldProductId, and both outcomes write the
 * LiveData. The success callback stores the returned bean and the error callback stores null.
 * onCleared clears the RxManager the observer was created with.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.ResidueDegreeVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class ResidueDegreeVM extends AndroidViewModel {
    /**
     * Observers must handle null, which the error path sets and which a success with no body would
     * also pass through.
     */
    private MutableLiveData<ResidueDegreeVo.DataBean> mutableLiveData;
    private RxManager mRxManager = new RxManager();
    public ResidueDegreeVM(@NonNull Application application) {
        super(application);
        mutableLiveData = new MutableLiveData<>();

    }

    public LiveData<ResidueDegreeVo.DataBean> getLiveObservableData() {
        return mutableLiveData;
    }
    public void residueDegreeVM(long fiHoldProductId){
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("fiHoldProductId", fiHoldProductId);
        ServerApi.SERVICE_API.ResidueDegree(ApiStores.SERVER+"wealth/v1.0/getObtainingMortgage", hashMap).subscribe(new BaseVoObserver<ResidueDegreeVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(ResidueDegreeVo.DataBean dataBean) {
                super.onPlaintextSuccess(dataBean);
                mutableLiveData.setValue(dataBean);
            }

            @Override
            public void onError(int err, String errt) {
                super.onError(err, errt);
                // Setting null on error means observers are notified of a failure as well as of a
                // success.
                mutableLiveData.setValue(null);
            }
        });

    }
    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
