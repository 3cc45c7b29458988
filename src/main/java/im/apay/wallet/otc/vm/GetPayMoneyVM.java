/*
 * Fetches the payment details preselected for an order and publishes them to observers. A caller
 * observes mModeOfPayMentdata(), then calls getPayMoney. getPayMoney shows a loading dialog,
 * builds the request map from the current user id and the four order codes, and posts it to the
 * getPayMoney endpoint. On a successful reply it hides the dialog and sets the LiveData. The
 * observer is built with the same RxManager that onCleared clears when the ViewModel is discarded.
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
import im.apay.wallet.otc.bean.PayMoneyVo;
import im.apay.wallet.otc.http.ApiStores;
import im.apay.wallet.otc.http.api.ServerApi;

import java.util.HashMap;

/**
 * 获取下单时预选支付方式
 */
public class GetPayMoneyVM extends AndroidViewModel {

    private Application application;
    private RxManager mRxManager;
    /**
     * Holds the latest reply from getPayMoney and is handed out only as read-only LiveData.
     */
    private MutableLiveData<PayMoneyVo> mModeOfPayMentdata;

    public GetPayMoneyVM(@NonNull Application application) {
        super(application);
        this.application = application;
        mRxManager = new RxManager();
        mModeOfPayMentdata = new MutableLiveData<>();
    }


    /**
     * Returns the backing MutableLiveData typed as LiveData, so observers can read updates but
     * cannot set their own.
     */
    public LiveData<PayMoneyVo> mModeOfPayMentdata() {
        return mModeOfPayMentdata;
    }

    /**
     * takeCode string 接单表code
     * methodCode 类型编码
     * detailCode 支付编码
     * userId  接单用户id
     * userPaymentId 收款id
     */
    public void getPayMoney(String takeCode, String methodCode, String detailCode, String userPaymentId) {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap<String, Object> hash = MainHttpRequest.getInstance().getHashMap();
        // The user id is not passed in. It is read from CommonConstants at call time, so the
        // request carries whatever user is stored when the call is made.
        hash.put("userId", CommonConstants.uid);
        hash.put("takeCode", takeCode);
        hash.put("methodCode", methodCode);
        hash.put("detailCode", detailCode);
        hash.put("userPaymentId", userPaymentId);
        ServerApi.SERVICE_API.PayMoney(ApiStores.SERVER + "otc/v1.0/getPayMoney", hash).
                subscribe(new BaseVoObserver<PayMoneyVo>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(PayMoneyVo paymentMethodBeans) {
                        super.onPlaintextSuccess(paymentMethodBeans);
                        // Closes the dialog opened at the start of getPayMoney before the result
                        // is handed to observers.
                        LoadingDialogUtils.getInstance().dismiss();
                        mModeOfPayMentdata.setValue(paymentMethodBeans);
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clears the RxManager that this class's request observer was constructed with.
        mRxManager.clear();
    }
}
