/*
 * Fetches the service-charge rules for an account, a coin and an operation, and publishes the
 * returned list through LiveData. CommissionTemplate builds the request map, calls the
 * getServiceCharge endpoint and sets the list on success. No loading dialog is shown here.
 * onCleared clears mRxManager, which the request's observer is built with.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.CommissionTemplateVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;
import java.util.List;

public class CommissionTemplateVM extends AndroidViewModel {

    private MutableLiveData<List<CommissionTemplateVo>> mLiveObservableData = new MutableLiveData<>();
    private RxManager mRxManager = new RxManager();
    public CommissionTemplateVM(@NonNull Application application) {
        super(application);
    }
    public LiveData<List<CommissionTemplateVo>> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * 网络请求获取 手续费规则
     * @param accountId
     * @param coinCode
     * @param operateCode
     * @param operateType
     */
    public void CommissionTemplate(int accountId,String coinCode ,String operateCode,String operateType) {
        HashMap<String,Object> hashMap= MainHttpRequest.getInstance().getHashMap();
        hashMap.put("accountId",accountId);
        hashMap.put("coinCode",coinCode);
        // The map keys differ from the parameter names: operateCode is sent under nationalCode and
        // operateType under operateCode. For example, CommissionTemplate(7, coin, nation, type)
        // sends nationalCode=nation and operateCode=type.
        hashMap.put("nationalCode",operateCode);
        hashMap.put("operateCode",operateType);
        hashMap.put("userId", CommonConstants.uid);

        ServerApi.SERVICE_API.CommissionTemplate(ApiStores.SERVER+"account/v1.0/getServiceCharge",hashMap)
                .subscribe(new BaseVoObserver<List<CommissionTemplateVo>>(mRxManager) {

                    @Override
                    public void onPlaintextSuccess(List<CommissionTemplateVo> vo) {
                        super.onPlaintextSuccess(vo);

                        // Each successful call replaces the previous list instead of adding to it.
                        mLiveObservableData.setValue(vo);


                    }


                });

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }

}
