/*
 * Looks up accounts that match a target address for a given coin and publishes the list through
 * LiveData. FuzzyMatchingData shows a loading dialog and sends the target address, contract
 * address, symbol, type and user id to the match endpoint. On success it closes the dialog and
 * sets the list; on error it sets null. Pending requests are cleared with the ViewModel.
 */
package im.apay.wallet.common.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.FuzzMatchingVo;
import im.apay.wallet.common.http.ApiStores;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.http.api.ServerApi;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;
import java.util.List;

public class FuzzyMatchingVM extends AndroidViewModel {

    private Application application;
    private MutableLiveData<List<FuzzMatchingVo>> mutableLiveData;
    private RxManager mRxManager;

    public FuzzyMatchingVM(Application application) {
        super(application);
        this.application = application;
        mutableLiveData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }


    public LiveData<List<FuzzMatchingVo>> getLiveObservableData() {
        return mutableLiveData;
    }

    public void FuzzyMatchingData(String targetAddress, String contractAddress, String symbol, String type) {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap<String, Object> hashMaps = MainHttpRequest.getInstance().getHashMap();
        hashMaps.put("targetAddress", targetAddress);
        hashMaps.put("contractAddress", contractAddress);
        // The type argument goes out under the agreement key.
        hashMaps.put("agreement", type);
        hashMaps.put("symbol", symbol);
        hashMaps.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.FuzzyMatching(ApiStores.SERVER + "transaction/v1.0/matchAccount", hashMaps).subscribe(new BaseVoObserver<List<FuzzMatchingVo>>(mRxManager) {
            @Override
            public void onPlaintextSuccess(List<FuzzMatchingVo> fuzzMatchingVos) {
                super.onPlaintextSuccess(fuzzMatchingVos);
                LoadingDialogUtils.getInstance().dismiss();
                // Server data is passed through as-is. If it is null, observers see the same value
                // as the error case below.
                mutableLiveData.setValue(fuzzMatchingVos);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                mutableLiveData.setValue(null);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Closes any dialog still open, since the loading dialog comes from a shared instance
        // rather than this ViewModel.
        LoadingDialogUtils.getInstance().dismiss();
        mRxManager.clear();
    }
}
