/*
 * Fetches the activity release list for the current user and publishes it through the base class's
 * mLiveData.
 */
package im.apay.wallet.account.viewmodel;

import android.app.Application;

import im.apay.wallet.account.bean.ActiveReleaseByActivityIdVo;
import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.http.api.ServerApi;
import im.apay.wallet.common.base.BaseViewModel;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActiveReleaseByActivityIdVM extends BaseViewModel<ArrayList<ActiveReleaseByActivityIdVo>> {

    public ActiveReleaseByActivityIdVM(Application application) {
        super(application);
    }

    public void load() {

        // Starts from the shared request map and adds the current user id from
        // CommonConstants.uid.
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);


        // The subscription is registered with the base class's RxManager rather than one owned
        // here.
        ServerApi.SERVICE_API.ActiveReleaseByActivityId(ApiStores.SERVER + "rpc/activity/getActiveReleaseByActivityId", hashMap).subscribe(new BaseVoObserver<List<ActiveReleaseByActivityIdVo>>(getRxManager()) {
            @Override
            public void onPlaintextSuccess(List<ActiveReleaseByActivityIdVo> t) {
                super.onPlaintextSuccess(t);

                // The cast matches the LiveData's ArrayList type and holds only when the delivered
                // list is an ArrayList instance.
                mLiveData.setValue((ArrayList<ActiveReleaseByActivityIdVo>) t);

            }
        });
    }


}
