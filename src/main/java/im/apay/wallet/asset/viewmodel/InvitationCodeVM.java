/*
 * Checks an invitation code with the server and reports the outcome through a single LiveData.
 * InvitationCodeData sends the user id and the code to the invitationCodeVerification endpoint. On
 * success the returned bean is set. On error the value is set to null after the base observer's
 * own error handling runs. Observers must therefore treat a null value as the error case.
 * onCleared clears mRxManager.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.InvitationCodeVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class InvitationCodeVM extends AndroidViewModel {
    private MutableLiveData<InvitationCodeVo.DataBean> mutableLiveData = new MutableLiveData<>();
    private RxManager mRxManager = new RxManager();

    public InvitationCodeVM(@NonNull Application application) {
        super(application);
    }

    public LiveData<InvitationCodeVo.DataBean> getLiveObservableData() {
        return mutableLiveData;
    }

    /**
     * 邀请码验证
     * @param invitationCode
     */
    public void InvitationCodeData(String invitationCode) {

        HashMap<String,Object> hashMap= MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("invitationCode",invitationCode);

        ServerApi.SERVICE_API.InvitationCode(ApiStores.SERVER+"wealth/v1.0/invitationCodeVerification",hashMap)
                .subscribe(new BaseVoObserver<InvitationCodeVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(InvitationCodeVo.DataBean dataBean) {
                        super.onPlaintextSuccess(dataBean);
                        //获取数据
                        mutableLiveData.setValue(dataBean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Setting null, instead of leaving the old value, still wakes observers
                        // after an earlier check succeeded. For example, a wrong code entered
                        // after a valid one still triggers a callback.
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
