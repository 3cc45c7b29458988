/*
 * Holds two pieces of state for the quick coin market screen: the buy/sell choice and the list of
 * tradable tokens. changeBuySellType writes the choice, which every observer of
 * getBuySellTypeChange then receives. getOtcCoin shows a loading dialog and requests the token
 * list for the current user. On success it hides the dialog and publishes the list. The two
 * LiveData are independent, so changing the direction does not reload the coins.
 */
package im.apay.wallet.otc.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;
import im.apay.wallet.otc.bean.OtcCoinVo;
import im.apay.wallet.otc.http.ApiStores;
import im.apay.wallet.otc.http.api.ServerApi;

import java.util.HashMap;
import java.util.List;

/**
 * 快币市场购买
 */
public class QuickBuySellChangeVM extends AndroidViewModel {
    private MutableLiveData<List<OtcCoinVo>> mOtcCoinLiveData;
    /**
     * Written only through changeBuySellType; the value is true when buying.
     */
    private MutableLiveData<Boolean> mBuySellTypeChange;
    private RxManager mRxManager;

    public QuickBuySellChangeVM(@NonNull Application application) {
        super(application);
        mOtcCoinLiveData = new MutableLiveData<>();
        mBuySellTypeChange = new MutableLiveData<>();
        mRxManager = new RxManager();
    }

    public LiveData<Boolean> getBuySellTypeChange() {
        return mBuySellTypeChange;
    }

    public LiveData<List<OtcCoinVo>> getOtcCoinData() {
        return mOtcCoinLiveData;
    }

    public void changeBuySellType(boolean isBuy) {
        // setValue updates the value at once and, per LiveData's rules, must be called on the main
        // thread; postValue is the variant for background threads.
        mBuySellTypeChange.setValue(isBuy);
    }

    /**
     * 获取代币
     * userId
     */
    public void getOtcCoin() {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap<String, Object> hash = MainHttpRequest.getInstance().getHashMap();
        hash.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.GetOtcCoin(ApiStores.SERVER + "otc/v2.0/getOtcCoin", hash).
                subscribe(new BaseVoObserver<List<OtcCoinVo>>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(List<OtcCoinVo> otcCoinVo) {
                        super.onPlaintextSuccess(otcCoinVo);
                        // Closes the dialog opened at the start of getOtcCoin, then hands the list
                        // to observers.
                        LoadingDialogUtils.getInstance().dismiss();
                        mOtcCoinLiveData.setValue(otcCoinVo);
                    }
                });

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
