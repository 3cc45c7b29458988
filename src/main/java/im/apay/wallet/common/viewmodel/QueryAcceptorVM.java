/*
 * Queries the acceptor status of the current user. load sends the user id from CommonConstants to
 * the acceptor status path, and the success callback stores the response in mLiveData, inherited
 * from BaseViewModel. The observer uses the RxManager that getRxManager returns.
 */
package im.apay.wallet.common.viewmodel;

import android.app.Application;

import im.apay.wallet.common.base.BaseViewModel;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.QueryAcceptorVo;
import im.apay.wallet.common.http.ApiStores;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.http.api.ServerApi;
import im.apay.wallet.common.utils.CommonConstants;

import java.util.HashMap;

public class QueryAcceptorVM extends BaseViewModel<QueryAcceptorVo> {

    public QueryAcceptorVM(Application application) {
        super(application);
    }

    public void load() {
        HashMap<String, Object> params = MainHttpRequest.getInstance().getHashMap();
        params.put("userId", CommonConstants.uid);

        ServerApi.SERVICE_API.QueryAcceptorStatus(ApiStores.SERVER + "acceptor/v1.0/queryAcceptorStatus", params)
                .subscribe(new BaseVoObserver<QueryAcceptorVo>(getRxManager()) {
                    @Override
                    public void onPlaintextSuccess(QueryAcceptorVo data) {
                        super.onPlaintextSuccess(data);
                        mLiveData.setValue(data);

                    }
                });
    }

}
