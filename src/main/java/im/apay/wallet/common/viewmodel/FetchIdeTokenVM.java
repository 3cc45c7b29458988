/*
 * Keeps the IdeToken value current for later requests. load shows a loading dialog and fetches
 * once; the reply has the form token,seconds. The token goes into ideToken, and the seconds become
 * the delay for polling the same request through PollingModel. Each polled reply replaces the
 * token, and a change in seconds restarts the loop with the new delay. onCleared closes the dialog
 * and stops both the polling loop and the first request.
 */
package im.apay.wallet.common.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.IdeTokenVo;
import im.apay.wallet.common.http.ApiStores;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.http.api.ServerApi;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.common.utils.polling.PollingModel;
import im.apay.wallet.net.network.BaseVo;
import im.apay.wallet.net.network.rx.RxManager;

import io.reactivex.Observable;

import java.util.HashMap;

public class FetchIdeTokenVM extends AndroidViewModel implements PollingModel.PollingListener<IdeTokenVo.DataBean> {

    private Application application;
    private MutableLiveData<IdeTokenVo.DataBean> mutableLiveData;
    private final RxManager mRxManager;

    /**
     * Kept so the polling loop can send the same request again after the first reply.
     */
    private Observable<BaseVo<IdeTokenVo.DataBean>> baseVoObservable;

    public FetchIdeTokenVM(Application application) {
        super(application);
        this.application = application;
        mutableLiveData = new MutableLiveData<>();
        mRxManager = new RxManager();
        pollingModel = new PollingModel<>(this);

    }

    PollingModel<IdeTokenVo.DataBean> pollingModel;
    /**
     * Token part of the latest reply. It stays empty until the first successful load.
     */
    private String ideToken = "";

    public String getIdeToken() {
        return ideToken;
    }

    /**
     * Current polling delay in seconds, compared with each reply to detect a change.
     */
    private int senonds = 0;

    public void load() {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        baseVoObservable = ServerApi.SERVICE_API.fetchIdeToken(ApiStores.SERVER + "idempotent/v1.0/fetchIdeToken", hashMap);
        baseVoObservable.subscribe(new BaseVoObserver<IdeTokenVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(IdeTokenVo.DataBean dataBean) {
                super.onPlaintextSuccess(dataBean);
                LoadingDialogUtils.getInstance().dismiss();
                if (dataBean == null) {
                    return;
                }
                // The reply "abc,30" gives the token "abc" and a 30-second pause between polls.
                ideToken = dataBean.getIdeToken().split(",")[0];
                senonds = Integer.parseInt(dataBean.getIdeToken().split(",")[1]);
                // start cancels any earlier loop before the new one is added, so repeated load
                // calls leave one loop running.
                pollingModel.start();
                pollingModel.pollingForSeconds(baseVoObservable, senonds);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
            }
        });
    }


    @Override
    protected void onCleared() {
        LoadingDialogUtils.getInstance().dismiss();
        // Stopping the loop here ends fetchResponse calls once the ViewModel is gone.
        pollingModel.stop();
        mRxManager.clear();
        super.onCleared();
    }

    @Override
    public void onFailure(Throwable throwable) {

    }

    @Override
    public void fetchResponse(BaseVo<IdeTokenVo.DataBean> baseVo) {
        ideToken = baseVo.getData().getIdeToken().split(",")[0];
        // Restarts only when the interval differs: 30 followed by 10 restarts the loop at 10
        // seconds, while an unchanged value leaves it running.
        if (senonds != Integer.parseInt(baseVo.getData().getIdeToken().split(",")[1])) {
            senonds = Integer.parseInt(baseVo.getData().getIdeToken().split(",")[1]);
            pollingModel.start();
            pollingModel.pollingForSeconds(baseVoObservable, senonds);
        }
    }
}
