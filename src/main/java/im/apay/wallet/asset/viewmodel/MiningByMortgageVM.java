/*
 * Submits a mortgage request for a held product and reports the result through LiveData.
 * miningByMortgage shows the shared loading dialog. It puts the user id, product id, alone flag,
 * coin code, invitation code and payment password in the map and posts it to the miningByMortgage
 * endpoint. On success the dialog is dismissed and the reply bean is set; on error null is set.
 * The fields are created in the constructor rather than at declaration, with the same effect.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.EmptyVo;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class MiningByMortgageVM extends AndroidViewModel {
    private Application application;
    private MutableLiveData<EmptyVo.DataBean>mutableLiveData;
    private RxManager mRxManager;

    public MiningByMortgageVM(@NonNull Application application) {
        super(application);
        this.application = application;
        mutableLiveData=new MutableLiveData<>();
        mRxManager=new RxManager();
    }
    public LiveData<EmptyVo.DataBean> getLiveObservableData() {
        return mutableLiveData;
    }

    /**
     *立即抵押
     * @param baFiHoldProductId
     * @param isAlone
     * @param holdBaCoinCode
     * @param invitationCode
     * @param paymentPassword
     */
    public void  miningByMortgage(long baFiHoldProductId,int isAlone,String holdBaCoinCode ,String invitationCode,String paymentPassword){
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap<String,Object> hashMap= MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("baFiHoldProductId",baFiHoldProductId);
        // isAlone is sent as the int given, and this class does not limit it to any range.
        hashMap.put("isAlone",isAlone);
        hashMap.put("holdBaCoinCode",holdBaCoinCode);
        hashMap.put("invitationCode",invitationCode);
        hashMap.put("paymentPassword",paymentPassword);



        ServerApi.SERVICE_API.miningByMortgage(ApiStores.SERVER+"wealth/v1.0/miningByMortgage",hashMap)
                .subscribe(new BaseVoObserver<EmptyVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(EmptyVo.DataBean dataBean) {
                        super.onPlaintextSuccess(dataBean);
                        LoadingDialogUtils.getInstance().dismiss();
                        mutableLiveData.setValue(dataBean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Null marks failure for observers, while success sets the bean from the
                        // reply. A caller that closes the screen on any change must therefore
                        // check for null first.
                        mutableLiveData.setValue(null);
                    }
                });




    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
