/*
 * Posts the current user id to the acceptor logout-and-refund endpoint and reports the outcome as
 * a Boolean: true on success, false on error. It uses the LiveData and RxManager that
 * BaseViewModel provides.
 */
package im.apay.wallet.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import im.apay.wallet.account.bean.LogoutAccBean;
import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.http.api.ServerApi;
import im.apay.wallet.common.base.BaseViewModel;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;

import java.util.HashMap;

public class LogoutAcceptorVM extends BaseViewModel<Boolean> {
    public LogoutAcceptorVM(@NonNull Application application) {
        super(application);
    }

    public void load() {
        HashMap hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.LogoutAcceptorRefundMortgage(ApiStores.SERVER + "acceptor/v1.0/logoutAcceptorRefundMortgage", hashMap)
                .subscribe(new BaseVoObserver<LogoutAccBean>(getRxManager()) {
                    @Override
                    public void onPlaintextSuccess(LogoutAccBean logoutAccBean) {
                        super.onPlaintextSuccess(logoutAccBean);
                        mLiveData.setValue(true);
                    }

                    // This overrides the Throwable overload of onError, not the onError(int,
                    // String) used by the other view models, so only failures routed to this
                    // overload post false.
                    @Override
                    public synchronized void onError(Throwable e) {
                        super.onError(e);
                        mLiveData.setValue(false);
                    }
                });
    }
}
