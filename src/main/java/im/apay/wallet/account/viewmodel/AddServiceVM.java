/*
 * Sends a contact-us message tagged with the current user id to the server and publishes the
 * response through the LiveData returned by getOrderDetails. The request is tracked by this view
 * model's own RxManager, which onCleared clears, so a pending call is dropped when the view model
 * is discarded.
 */
package im.apay.wallet.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.account.bean.CertVo;
import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class AddServiceVM extends AndroidViewModel {


    /**
     * Owns every subscription load starts, so clearing it in onCleared disposes all of them.
     */
    private RxManager mRxManager = new RxManager();


    private MutableLiveData<CertVo.DataBean> mutableLiveData = new MutableLiveData<>();

    public AddServiceVM(@NonNull Application application) {
        super(application);
    }

    public void load(String content) {

        HashMap<String, Object> objectHashMap = MainHttpRequest.getInstance().getHashMap();
        String url = ApiStores.SERVER + "user/v1.0/contactUs";
        objectHashMap.put("content", content);
        objectHashMap.put("userId", CommonConstants.uid);


        // Only success writes the LiveData; failures are left to BaseVoObserver's default
        // handling, and observers see no new value.
        ServerApi.SERVICE_API.addService(url, objectHashMap).subscribe(new BaseVoObserver<CertVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(CertVo.DataBean t) {

                mutableLiveData.setValue(t);


            }
        });
    }


    /**
     * Observers receive the contactUs response here, not order data.
     */
    public LiveData<CertVo.DataBean> getOrderDetails() {
        return mutableLiveData;
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
