/*
 * Loads the current user's payment collection settings and publishes them. setmUserPaymentData
 * sends only the user id to getUserPayment. On success it sets the DataBean on mUserPaymentData,
 * which observers read through mUserPaymentData(), and each call overwrites the previous value.
 * onCleared clears the RxManager that the observer uses.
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
import im.apay.wallet.otc.bean.PatternOfPaymentVo;
import im.apay.wallet.otc.http.ApiStores;
import im.apay.wallet.otc.http.api.ServerApi;

import java.util.HashMap;

/**
 * 获取用户收款信息
 */
public class UserPaymentVM extends AndroidViewModel {
    private RxManager mRxManager;
    private MutableLiveData<PatternOfPaymentVo.DataBean> mUserPaymentData;

    public UserPaymentVM(@NonNull Application application) {
        super(application);
        mRxManager = new RxManager();
        mUserPaymentData = new MutableLiveData<>();
    }

    public LiveData<PatternOfPaymentVo.DataBean> mUserPaymentData() {
        return mUserPaymentData;
    }

    /**
     * Although the name reads like a setter, this method takes no value. It starts the request,
     * and the LiveData changes only when the reply arrives.
     */
    public void setmUserPaymentData() {
        HashMap<String, Object> hash = MainHttpRequest.getInstance().getHashMap();
        hash.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.PatternOfPayment(ApiStores.SERVER + "otc/v1.0/getUserPayment", hash).
                subscribe(new BaseVoObserver<PatternOfPaymentVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(PatternOfPaymentVo.DataBean userPaymentVo) {
                        super.onPlaintextSuccess(userPaymentVo);
                        mUserPaymentData.setValue(userPaymentVo);
                    }
                });

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
