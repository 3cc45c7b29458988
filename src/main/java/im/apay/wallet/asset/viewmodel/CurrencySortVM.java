/*
 * Sends a string of account ids to the currencySort endpoint and publishes the server's reply
 * through LiveData. load shows the shared loading dialog and builds the map from the user id and
 * the ids. On success it dismisses the dialog and sets the returned bean. onCleared also dismisses
 * the dialog and then clears mRxManager, which the observer is built with.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.CurrencySortVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class CurrencySortVM extends AndroidViewModel {
    private Application application;
    //定义 MutableLiveData 对象，做数据订阅
    private MutableLiveData<CurrencySortVo.DataBean> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager = new RxManager();

    public CurrencySortVM(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * 返回LiveData 对象，更新数据用
     *
     * @return
     */
    public LiveData<CurrencySortVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Closes a dialog that load opened if the ViewModel is cleared before the success callback
        // runs, so the dialog does not outlive the screen.
        LoadingDialogUtils.getInstance().dismiss();
        mRxManager.clear();
    }

    /**
     * 通过网络请求，返回数据，更新到LiveData中
     *
     * @param accountIds
     */
    public void load(String accountIds) {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        // accountIds is sent as the single string given, with no splitting or checks here.
        hashMap.put("accountIds", accountIds);

        ServerApi.SERVICE_API.CurrencySort(ApiStores.SERVER + "currency/v1.0/currencySort", hashMap)
                .subscribe(new BaseVoObserver<CurrencySortVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(CurrencySortVo.DataBean dataBean) {
                        super.onPlaintextSuccess(dataBean);
                        //获取数据
                        LoadingDialogUtils.getInstance().dismiss();
                        mLiveObservableData.setValue(dataBean);

                    }

                });

    }
}
