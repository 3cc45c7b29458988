/*
 * Fetches the current user's acceptor invite list and posts the whole response to the LiveData
 * inherited from BaseViewModel, using the base class's RxManager for the subscription. Only the
 * success path posts here, since no error handler is overridden.
 */
package im.apay.wallet.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import im.apay.wallet.account.bean.QueryAcceptorInviteListVo;
import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.http.api.ServerApi;
import im.apay.wallet.common.base.BaseViewModel;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;

import java.util.HashMap;

public class QueryAcceptorInviteListVM extends BaseViewModel<QueryAcceptorInviteListVo> {
    public QueryAcceptorInviteListVM(@NonNull Application application) {
        super(application);
    }

    public void load() {
        // The no-argument getHashMap is used here, unlike the calls that pass a public token, and
        // only userId is added.
        HashMap hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.QueryAcceptorInviteList(ApiStores.SERVER + "acceptor/v1.0/queryAcceptorInviteList", hashMap)
                .subscribe(new BaseVoObserver<QueryAcceptorInviteListVo>(getRxManager()) {
                    @Override
                    public void onPlaintextSuccess(QueryAcceptorInviteListVo queryAcceptorInviteListVo) {
                        super.onPlaintextSuccess(queryAcceptorInviteListVo);
                        mLiveData.setValue(queryAcceptorInviteListVo);
                    }
                });
    }
}
