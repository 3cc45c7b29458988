/*
 * Asks the server for the service fee that a fee template applies to a given price, and exposes
 * the returned data bean through LiveData. Callers observe getLiveObservableData and call
 * acquisitionfee whenever the template or the price changes. Each success overwrites the previous
 * fee, and a failure leaves it unchanged. No user id is sent with this request.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.AcquisitionFeeVo;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class AcquisitionFeeVM extends AndroidViewModel {
    private MutableLiveData<AcquisitionFeeVo.DataBean> mLiveObservableData = new MutableLiveData<>();
    private RxManager mRxManager;

    public AcquisitionFeeVM(@NonNull Application application) {
        super(application);
        mRxManager = new RxManager();
    }

    public LiveData<AcquisitionFeeVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void acquisitionfee(int feeTemplateId, double price) {
        HashMap map = MainHttpRequest.getInstance().getHashMap();
        // feeTemplateId and price are stored as a boxed Integer and Double rather than as strings,
        // unlike the string fields used elsewhere.
        map.put("feeTemplateId", feeTemplateId);
        map.put("price", price);
        ServerApi.SERVICE_API.AcquisitionFee(ApiStores.SERVER + "account/v1.0/getServiceFee", map).subscribe(new BaseVoObserver<AcquisitionFeeVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(AcquisitionFeeVo.DataBean dataBean) {
                super.onPlaintextSuccess(dataBean);
                mLiveObservableData.setValue(dataBean);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clears the RxManager that each observer from acquisitionfee was created with, once the
        // owning screen is gone for good.
        mRxManager.clear();
    }
}
