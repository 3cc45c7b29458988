/*
 * Submits a coin withdrawal transfer and reports the outcome to observers through LiveData.
 * transferWithdrawal builds the request map from getHashMap with the caller's sign value. It adds
 * the coin, fee template, amount, payment password, protocol, target address, bill code and
 * current userId, then posts the map to the transfer endpoint. The success callback publishes the
 * returned bean, the error callback publishes null, and onCleared clears the RxManager the
 * observer was bound to.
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

/*提币*/
public class TransferWithdrawalVM extends AndroidViewModel {
    private RxManager mRxManager = new RxManager();
    /**
     * Carries the result of the latest transfer call. It is null after the error callback or after
     * a success with no body, so observers must check for null before reading fields.
     */
    private MutableLiveData<AddressCodeWithdrawalsVo.DataBean> mLiveObservableData;

    public TransferWithdrawalVM(@NonNull Application application) {
        super(application);
        mLiveObservableData = new MutableLiveData<>();
    }
    public LiveData<AddressCodeWithdrawalsVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }
    public void transferWithdrawal(
            String coinCode,
            int feeTemplateId,
            double operateAmount,
            String paymentPassword,
            String protocolType,
            String targetAddress,
            String userBillCode,
            String sign){
        // Uses the two-string getHashMap overload, passing an empty first string and the caller's
        // sign. The other requests in these files all call the no-argument form.
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap("",sign);
        hashMap.put("coinCode",coinCode);
        hashMap.put("feeTemplateId",feeTemplateId);
        hashMap.put("operateAmount",operateAmount);
        hashMap.put("paymentPassword",paymentPassword);
        hashMap.put("protocolType",protocolType);
        hashMap.put("targetAddress",targetAddress);
        hashMap.put("userBillCode",userBillCode);
        hashMap.put("userId",CommonConstants.uid);
        ServerApi.SERVICE_API.AddressCodeWithdrawals(ApiStores.SERVER+"transaction/v1.0/transfer", hashMap).subscribe(new BaseVoObserver<AddressCodeWithdrawalsVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(AddressCodeWithdrawalsVo.DataBean dataBean) {
                super.onPlaintextSuccess(dataBean);
                mLiveObservableData.setValue(dataBean);
            }

            @Override
            public void onError(int err, String errt) {
                super.onError(err, errt);
                mLiveObservableData.setValue(null);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
