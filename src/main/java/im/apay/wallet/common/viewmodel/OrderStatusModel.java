/*
 * Queries the order status of the current user. load shows the loading dialog and sends the user
 * id to the order-status path. On success it dismisses the dialog, then hands the data to the base
 * observer and then to the LiveData. onCleared clears the RxManager passed to the observer.
 */
package im.apay.wallet.common.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.OrderStatusVo;
import im.apay.wallet.common.http.ApiStores;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.http.api.ServerApi;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

/**
 * 订单状态
 */
public class OrderStatusModel extends AndroidViewModel {

    private MutableLiveData<OrderStatusVo.DataBean> mLiveObservableData;

    private final RxManager mRxManager;

    private Application application;

    public OrderStatusModel(Application application) {
        super(application);
        this.application = application;
        mLiveObservableData = new MutableLiveData<>();

        mRxManager = new RxManager();
    }

    public LiveData<OrderStatusVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load() {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap<String, Object> params = MainHttpRequest.getInstance().getHashMap();
        params.put("userId", CommonConstants.uid);


        ServerApi.SERVICE_API.OrderStatus(ApiStores.SERVER + "order/v1.0/getOrderStatus", params)
                .subscribe(new BaseVoObserver<OrderStatusVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(OrderStatusVo.DataBean data) {
                        // Dismissing comes first, so the dialog is closed before the base handling
                        // and the LiveData observers run.
                        LoadingDialogUtils.getInstance().dismiss();
                        super.onPlaintextSuccess(data);

                        mLiveObservableData.setValue(data);
                    }
                });

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }

}
