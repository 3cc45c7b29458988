/*
 * Checks an invitation code with the server for the current user and exposes the server's verdict
 * through LiveData. load sends the code together with the userId to the verification endpoint, and
 * the BaseVoObserver bound to this view model's RxManager receives the reply. The success callback
 * stores the reply, and onCleared clears that RxManager.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.VerificationInvitationCodeVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class VerificationInvitationCodeVM extends AndroidViewModel {
    private MutableLiveData<VerificationInvitationCodeVo.DataBean> mLiveObservableData;
    private final RxManager mRxManager = new RxManager();

    public VerificationInvitationCodeVM(@NonNull Application application) {
        super(application);
        mLiveObservableData = new MutableLiveData<>();
    }

    public LiveData<VerificationInvitationCodeVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load(String invitationCode) {
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        // The code is sent exactly as given, so any trimming or empty-string check has to happen
        // in the caller.
        hashMap.put("invitationCode", invitationCode);
        hashMap.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.VerificationInvitationCode(ApiStores.SERVER + "system/activity/v1.0/verificationInvitationCode", hashMap).subscribe(new BaseVoObserver<VerificationInvitationCodeVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(VerificationInvitationCodeVo.DataBean dataBean) {
                super.onPlaintextSuccess(dataBean);
                // Failures do not touch the LiveData, so an observer receives nothing for a
                // request that comes back as an error.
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
