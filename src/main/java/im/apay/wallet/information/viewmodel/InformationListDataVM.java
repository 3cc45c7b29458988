/*
 * Fetches one page of articles for a given type code for the current user and publishes the page
 * through LiveData, where observers read it from getLiveObservableData.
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

/**
 * 文章获取接口
 */
public class InformationListDataVM extends AndroidViewModel {

    private final MutableLiveData<InformationVo.DataBean> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager = new RxManager();

    public InformationListDataVM(Application application) {
        super(application);
    }

    public LiveData<InformationVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * typeCode is sent as given, with no null or empty check, and the paging values pass through
     * unchanged. For example, load("x", 1, 10) sends typeCode "x", pageNum 1 and pageSize 10.
     */
    public void load(String typeCode, int pageNum, int pageSize) {
        HashMap hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("typeCode", typeCode);
        hashMap.put("pageNum", pageNum);
        hashMap.put("pageSize", pageSize);
        ServerApi.SERVICE_API.Information(ApiStores.SERVER + "article/v1.0/getArticle", hashMap)
                .subscribe(new BaseVoObserver<InformationVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(InformationVo.DataBean o) {
                        super.onPlaintextSuccess(o);
                        // Replaces the held page. The value has the same data type that
                        // GetArticleFavoriteVM publishes.
                        mLiveObservableData.setValue(o);
                    }
                });
    }


}
