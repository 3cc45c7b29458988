/*
 * Submits a withdrawal of a coin amount to an external address for the current user and posts the
 * resulting data bean through LiveData. The caller observes getLiveObservableData, then calls load
 * once for each withdrawal. Only a successful response changes the value. No loading dialog is
 * shown here, so any progress display is up to the caller. The observer uses the RxManager that
 * onCleared clears.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.AddressCodeWithdrawalsVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class AddressCodeWithdrawalsVM extends AndroidViewModel {
    private MutableLiveData<AddressCodeWithdrawalsVo.DataBean> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager;

    public AddressCodeWithdrawalsVM(@NonNull Application application) {
        super(application);
        mRxManager = new RxManager();
    }

    public LiveData<AddressCodeWithdrawalsVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * Each argument is forwarded as a string with no checks. An empty remark is sent as an empty
     * value rather than being left out of the request.
     */
    public void load(String amount, String coinId, String toAddr, String remark, String coinType) {
        HashMap map = MainHttpRequest.getInstance().getHashMap();
        map.put("userId", CommonConstants.uid);
        map.put("amount", amount);
        map.put("coinId", coinId);
        map.put("toAddr", toAddr);
        map.put("remark", remark);
        // This key is all lower case, unlike the camel-case keys above. Keep its spelling as it
        // is, because the key text is exactly what goes into the request.
        map.put("cointype", coinType);
        ServerApi.SERVICE_API.AddressCodeWithdrawals(ApiStores.SERVER + "rpc/acTradeAddressRecord/v1.0/addressCodeWithdrawals", map).subscribe(new BaseVoObserver<AddressCodeWithdrawalsVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(AddressCodeWithdrawalsVo.DataBean codeWithdrawalsVo) {
                super.onPlaintextSuccess(codeWithdrawalsVo);
                mLiveObservableData.setValue(codeWithdrawalsVo);
            }
        });

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
