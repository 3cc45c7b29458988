/*
 * Fetches the current user's profile from the server, copies its fields into the "spFile_user"
 * preferences and publishes it through LiveData. load() takes the shared request map from
 * MainHttpRequest, adds the user id, and subscribes with a BaseVoObserver tied to mRxManager.
 * onCleared clears that manager, which ends any pending subscription along with the view model.
 * Observers get the server profile on success or an empty DataBean on error, so they must tell the
 * two apart by its fields.
 */
package im.apay.wallet.common.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.SPUtils;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.UserInfoVo;
import im.apay.wallet.common.http.BaseApiStores;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.http.api.ServerApi;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class UserInfoViewModel extends AndroidViewModel {


    /**
     * Latest profile. It is written only from load()'s callbacks with setValue, which LiveData
     * allows only on the main thread.
     */
    private MutableLiveData<UserInfoVo.DataBean> mLiveObservableData = new MutableLiveData<>();

    private final RxManager mRxManager;

    public UserInfoViewModel(Application application) {
        super(application);
        mRxManager=new RxManager();
    }

    public LiveData<UserInfoVo.DataBean> getLiveObservableData(){
        return mLiveObservableData;
    }



    public void load() {
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        // The id is read from CommonConstants.uid when the call is made, so load() needs that id
        // set first.
        hashMap.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.UserInfo(BaseApiStores.SERVER + "user/v1.0/getUserInfo", hashMap)
                .subscribe(new BaseVoObserver<UserInfoVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(UserInfoVo.DataBean baseEntity) {
                        super.onPlaintextSuccess(baseEntity);
                        // The mobile is stored as a code and a number joined by a dash, so
                        // "86-1234567" gives iddCode "86" and mobile "1234567". An empty mobile
                        // leaves both stored values as they were.
                        if (!baseEntity.getMobile().isEmpty()) {
                            SPUtils.getInstance("spFile_user").put("mobile", baseEntity.getMobile().split("-")[1]);
                            SPUtils.getInstance("spFile_user").put("iddCode", baseEntity.getMobile().split("-")[0]);
                        }
                        SPUtils.getInstance("spFile_user").put("email", baseEntity.getEmail());
                        SPUtils.getInstance("spFile_user").put("isSetPaymentPassword", baseEntity.isHasSetPaymentPassword());
                        SPUtils.getInstance("spFile_user").put("isSetLoginPassword", baseEntity.isHasSetLoginPassword());
                        SPUtils.getInstance("spFile_user").put("isSetGoogleAuth", baseEntity.isHasSetGoogleAuth());
                        SPUtils.getInstance("spFile_user").put("nick", baseEntity.getNickName());
                        SPUtils.getInstance("spFile_user").put("avatar", baseEntity.getAvatar());
                        SPUtils.getInstance("spFile_user").put("user_auth", baseEntity.isHasSetCert());
                        SPUtils.getInstance("spFile_user").put("user_PaymentMethod", baseEntity.isHasPaymentMethod());
                        SPUtils.getInstance("spFile_user").put("isMerchant", baseEntity.getIsMerchant());
                        // Preferences are written before the LiveData fires, so observers that
                        // read SPUtils in response see the new values.
                        mLiveObservableData.setValue(baseEntity);
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        // On failure observers still get a value, a fresh empty DataBean. The
                        // stored preferences keep what they had before.
                        mLiveObservableData.setValue(new UserInfoVo.DataBean());
                    }
                });
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
