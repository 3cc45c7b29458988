/*
 * Loads the details of one transaction bill and hands them to the screen through LiveData. A
 * caller observes getLiveObservableData and then calls load with a bill code. load shows the
 * shared loading dialog and posts the current user id and the bill code to the getOrderDetails
 * endpoint. On a successful reply it dismisses the dialog and sets the returned bean as the
 * LiveData value. The request's observer is built with mRxManager, which onCleared clears when the
 * ViewModel is finished.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.CoinTransactionDetailsVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class CoinTransactionDetailsVm extends AndroidViewModel {
    private Application application;
    //定义 MutableLiveData 对象，做数据订阅
    private MutableLiveData<CoinTransactionDetailsVo.DataBean> mLiveObservableData = new MutableLiveData<>();
    private RxManager mRxManager = new RxManager();
    public CoinTransactionDetailsVm(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * 返回LiveData 对象，更新数据用
     * @return
     */
    public LiveData<CoinTransactionDetailsVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * 通过网络请求，返回数据，更新到LiveData中
     * @param billCode
     */
    public void load(String  billCode) {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("billCode", billCode);

        ServerApi.SERVICE_API.getTradeDetail(ApiStores.SERVER + "order/v1.0/getOrderDetails", hashMap)
                .subscribe(new BaseVoObserver<CoinTransactionDetailsVo.DataBean>(mRxManager) {

                    @Override
                    public void onPlaintextSuccess(CoinTransactionDetailsVo.DataBean dataBean) {
                        super.onPlaintextSuccess(dataBean);
                        //获取交易详情
                        LoadingDialogUtils.getInstance().dismiss();
                        // setValue is only valid on the main thread, so this line relies on the
                        // success callback arriving there.
                        mLiveObservableData.setValue(dataBean);

                    }


                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
