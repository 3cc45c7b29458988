/*
 * Fetches the invitation list for one invitation code on behalf of the current user and publishes
 * the parsed result through LiveData. A screen observes getLiveObservableData and then calls load.
 * Each successful response replaces the held value, while a failed request posts nothing from this
 * class. Every request observer is built with the same RxManager that onCleared clears.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.APTTinvitationVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class APTTinvitationVM extends AndroidViewModel {
    /**
     * Backing store for the exposed LiveData; it holds no value until the first successful load.
     */
    private MutableLiveData<APTTinvitationVo> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager;

    public APTTinvitationVM(@NonNull Application application) {
        super(application);
        mRxManager = new RxManager();
    }

    public LiveData<APTTinvitationVo> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load(String invitationcode) {
        HashMap map = MainHttpRequest.getInstance().getHashMap();
        map.put("userId", CommonConstants.uid);
        map.put("invitationCode", invitationcode);
        // Asks for page 1 with a page size of 10000, so the whole list comes back in one response
        // and no paging state is kept here.
        map.put("pageNum", "1");
        map.put("pageSize", "10000");
        ServerApi.SERVICE_API.APTTinvitation(ApiStores.SERVER + "rpc/activity/v1.0/getAPTinvitationList", map).subscribe(new BaseVoObserver<APTTinvitationVo>(mRxManager) {
            @Override
            public void onPlaintextSuccess(APTTinvitationVo aptTinvitationVo) {
                super.onPlaintextSuccess(aptTinvitationVo);
                // setValue is only legal on the main thread, so this callback must be delivered
                // there.
                mLiveObservableData.setValue(aptTinvitationVo);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
