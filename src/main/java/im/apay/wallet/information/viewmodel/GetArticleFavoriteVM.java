/*
 * Loads one page of the current user's favorite articles and publishes it as LiveData, using the
 * same data type as the article list view model.
 */
package im.apay.wallet.information.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.InformationVo;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.information.http.ApiStores;
import im.apay.wallet.information.http.api.ServerApi;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class GetArticleFavoriteVM extends AndroidViewModel {
    /**
     * Holds one page at a time. A later page replaces the previous value instead of being
     * appended, so any merging has to happen in the observer.
     */
    private final MutableLiveData<InformationVo.DataBean> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager = new RxManager();

    public GetArticleFavoriteVM(Application application) {
        super(application);
    }

    public LiveData<InformationVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * pageNum and pageSize go straight into the request. For example, load(2, 10) sends pageNum 2
     * and pageSize 10 along with the current userId.
     */
    public void load(int pageNum, int pageSize) {
        HashMap hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("pageNum", pageNum);
        hashMap.put("pageSize", pageSize);
        ServerApi.SERVICE_API.GetArticleFavorite(ApiStores.SERVER + "article/v1.0/getArticleFavorite", hashMap)
                .subscribe(new BaseVoObserver<InformationVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(InformationVo.DataBean o) {
                        super.onPlaintextSuccess(o);
                        mLiveObservableData.setValue(o);
                    }
                });

    }
}
