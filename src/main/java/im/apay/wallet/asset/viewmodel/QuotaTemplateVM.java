/*
 * Requests the quota template for a given account, coin, national code and operation code, and
 * exposes the returned template through LiveData. quotaTemplate fills the request map with those
 * four values plus the current userId, then subscribes with a BaseVoObserver bound to the view
 * model's RxManager. The success callback stores the result, and onCleared clears that RxManager.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.QuotaTemplateVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class QuotaTemplateVM extends AndroidViewModel {
    private MutableLiveData<QuotaTemplateVo.DataBean> mLiveObservableData;
    private RxManager mRxManager = new RxManager();
    public QuotaTemplateVM(@NonNull Application application) {
        super(application);
        mLiveObservableData =new MutableLiveData<>();
    }
    public LiveData<QuotaTemplateVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }
    public void quotaTemplate(int accountId, String coinCode, String nationalCode, String operateCode){
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("accountId", accountId);
        hashMap.put("coinCode", coinCode);
        hashMap.put("nationalCode", nationalCode);
        hashMap.put("operateCode", operateCode);
        // HashMap keeps one value per key, so putting accountId again replaces it with the same
        // value and the request carries a single accountId.
        hashMap.put("accountId", accountId);
        hashMap.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.QuotaTemplate(ApiStores.SERVER+ "account/v1.0/getQuotaTemplate", hashMap).subscribe(new BaseVoObserver<QuotaTemplateVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(QuotaTemplateVo.DataBean dataBean) {
                super.onPlaintextSuccess(dataBean);
                // Only success updates the LiveData, so a failed request leaves the previous
                // template, or none, in place.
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
