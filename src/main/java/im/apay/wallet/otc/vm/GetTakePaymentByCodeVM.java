/*
 * Loads the collection code for one payment method of an order and publishes it through the
 * mLiveData inherited from BaseViewModel. load shows a loading dialog and sends the method code,
 * order code and current user id to the getTakePaymentByCode endpoint. On success it writes the
 * reply into mLiveData. The observer uses the RxManager supplied by the base class.
 */
package im.apay.wallet.otc.vm;

import android.app.Application;

import im.apay.wallet.common.base.BaseViewModel;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.TakePayRespBean;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.otc.http.ApiStores;
import im.apay.wallet.otc.http.api.ServerApi;

import java.util.HashMap;

/**
 * 取出收款码
 */
public class GetTakePaymentByCodeVM extends BaseViewModel<TakePayRespBean> {
    public GetTakePaymentByCodeVM(Application app) {
        super(app);
    }

    /**
     * methodCode 收款方式编码
     * takeCode string 订单号
     */
    public void load(String methodCode, String takeCode) {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap<String, Object> hash = MainHttpRequest.getInstance().getHashMap();
        hash.put("takeCode", takeCode);
        hash.put("methodCode", methodCode);
        hash.put("userId", CommonConstants.uid);
        // The parameter order of load is methodCode then takeCode, while the map keys are
        // independent of that order.
        ServerApi.SERVICE_API.getTakePaymentByCode(ApiStores.SERVER + "otc/v2.0/getTakePaymentByCode", hash).
                subscribe(new BaseVoObserver<TakePayRespBean>(getRxManager()) {

                    @Override
                    public void onPlaintextSuccess(TakePayRespBean paymentMethodBeans) {
                        super.onPlaintextSuccess(paymentMethodBeans);
                        // Publishes the reply object unchanged to observers of the inherited
                        // LiveData.
                        mLiveData.setValue(paymentMethodBeans);
                    }
                });
    }
}
