/*
 * Fetches the default merchant offered when buying for an order, marks whether it is external, and
 * publishes it. getMerchant shows a loading dialog and sends the current user id and the order
 * code to the toPay endpoint. On success it hides the dialog, sets the external flag from the
 * avatar field, and stores the bean in mLiveData.
 */
package im.apay.wallet.otc.vm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.MerchantVo;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;
import im.apay.wallet.otc.http.ApiStores;
import im.apay.wallet.otc.http.api.ServerApi;

import java.util.HashMap;

/**
 * 获取立即购买方式
 */
public class ToPayVM extends AndroidViewModel {
    private Application application;
    private RxManager mRxManager;
    private MutableLiveData<MerchantVo> mLiveData;

    public ToPayVM(Application application) {
        super(application);
        this.application = application;
        mLiveData = new MutableLiveData<>();
        mRxManager = new RxManager();
    }

    public LiveData<MerchantVo> mLiveData() {
        return mLiveData;
    }

    /**
     * 获取买入时默认提供的做市商
     * userId
     * takeCode 接单表code
     */
    public void getMerchant(String takeCode) {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap<String, Object> hash = MainHttpRequest.getInstance().getHashMap();
        hash.put("userId", CommonConstants.uid);
        hash.put("takeCode", takeCode);
        ServerApi.SERVICE_API.DefaultMark(ApiStores.SERVER + "otc/v1.0/toPay", hash).
                subscribe(new BaseVoObserver<MerchantVo>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(MerchantVo acceptanceVo) {
                        super.onPlaintextSuccess(acceptanceVo);
                        LoadingDialogUtils.getInstance().dismiss();
                        // The flag depends on the avatar alone. A null or empty merchantAvatar
                        // gives external false, and any other value gives true, even a single
                        // space. For example, "" gives false and "a.png" gives true.
                        if ((acceptanceVo.getMerchantAvatar() == null)
                                || (acceptanceVo.getMerchantAvatar().equals("")))
                            acceptanceVo.setExternal(false);
                        else {
                            acceptanceVo.setExternal(true);
                        }
                        // The bean is changed before it is published, so observers always see the
                        // external flag already set.
                        mLiveData.setValue(acceptanceVo);
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
