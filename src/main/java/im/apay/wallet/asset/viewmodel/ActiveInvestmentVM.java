/*
 * Submits an investment in an activity release for the current user, optionally with an invitation
 * code, and posts the server's result bean through LiveData. The screen observes
 * getLiveObservableData and calls load once for each submission. Only a success updates the value,
 * so an observer receives nothing when the request fails. Requests are observed with the RxManager
 * that onCleared clears.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.ActivityInvestmentVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class ActiveInvestmentVM extends AndroidViewModel {
    private MutableLiveData<ActivityInvestmentVo.DataBean> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager;

    public ActiveInvestmentVM(@NonNull Application application) {
        super(application);
        mRxManager = new RxManager();
    }

    public LiveData<ActivityInvestmentVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * All four arguments are sent as the strings they arrive as. amount is neither parsed nor
     * checked here, so its format is settled by the caller or the server.
     */
    public void load(String amount, String activityId, String releasesId, String invitationCode) {
        HashMap map = MainHttpRequest.getInstance().getHashMap();
        map.put("userId", CommonConstants.uid);
        map.put("amount", amount);
        map.put("activityId", activityId);
        map.put("releasesId", releasesId);
        map.put("invitationCode", invitationCode);
        ServerApi.SERVICE_API.ActivityInvestment(ApiStores.SERVER + "rpc/activity/activeInvestment", map).subscribe(new BaseVoObserver<ActivityInvestmentVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(ActivityInvestmentVo.DataBean hashMap) {
                super.onPlaintextSuccess(hashMap);
                // Despite its name, the parameter is the result bean, and it is posted unchanged.
                mLiveObservableData.setValue(hashMap);
            }
        });
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
