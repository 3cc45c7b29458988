/*
 * Loads a list of operate entries from the server and publishes it. Operate sends a request with
 * no parameters to the getOperate path, and the success callback passes the list straight to the
 * LiveData.
 */
package im.apay.wallet.common.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.OperateList;
import im.apay.wallet.common.http.ApiStores;
import im.apay.wallet.common.http.api.ServerApi;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.List;

public class OperateVM extends AndroidViewModel {

    private MutableLiveData<List<OperateList>> mLiveObservableData = new MutableLiveData<>();

    private RxManager mRxManager = new RxManager();

    public OperateVM(Application application) {
        super(application);
    }

    public LiveData<List<OperateList>> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * Unlike the other loaders, no request map is built here, so no user id goes with the request.
     */
    public void Operate() {

        ServerApi.SERVICE_API.Operate(ApiStores.SERVER + "account/v1.0/getOperate")
                .subscribe(new BaseVoObserver<List<OperateList>>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(List<OperateList> data) {
                        super.onPlaintextSuccess(data);
                        mLiveObservableData.setValue(data);
                    }

                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clears the RxManager handed to the request observer.
        mRxManager.clear();
    }

}
