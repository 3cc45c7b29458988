/*
 * Fetches merchant node data for the current user as a single page and exposes the parsed object
 * through LiveData. A successful response replaces the held value, and a failed one leaves it
 * untouched. The subscription's observer shares the RxManager that is cleared in onCleared.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.asset.bean.AptMerchantNodeVo;
import im.apay.wallet.asset.http.ApiStores;
import im.apay.wallet.asset.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class AptMerchantNodeVM  extends AndroidViewModel {
    private MutableLiveData<AptMerchantNodeVo> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager;

    public AptMerchantNodeVM(@NonNull Application application) {
        super(application);
        mRxManager = new RxManager();
    }

    public LiveData<AptMerchantNodeVo> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load() {
        HashMap map = MainHttpRequest.getInstance().getHashMap();
        map.put("userId", CommonConstants.uid);
        // Asks for page 1 with a page size of 1000, so the whole set arrives in one response and
        // no paging state is kept here.
        map.put("pageNum", "1");
        map.put("pageSize", "1000");
        ServerApi.SERVICE_API.AptMerchantNode(ApiStores.SERVER + "rpc/activity/v1.0/getAptMerchantNode", map).subscribe(new BaseVoObserver<AptMerchantNodeVo>(mRxManager) {
            @Override
            public void onPlaintextSuccess(AptMerchantNodeVo aptMerchantNodeVo) {
                super.onPlaintextSuccess(aptMerchantNodeVo);
                // The whole response object is posted rather than an inner data bean, so observers
                // unwrap it themselves.
                mLiveObservableData.setValue(aptMerchantNodeVo);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
