/*
 * Fetches the list of article types for the current user and exposes it as LiveData. load sends
 * only userId, and the success callback stores the whole list for observers of
 * getLiveObservableData.
 */
package im.apay.wallet.information.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.ArticleTypeVo;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.information.http.ApiStores;
import im.apay.wallet.information.http.api.ServerApi;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;
import java.util.List;

public class ArticleTypeVM extends AndroidViewModel {

    /**
     * The list is stored as received, so observers get the same instance the callback was given.
     */
    private final MutableLiveData<List<ArticleTypeVo>> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager = new RxManager();

    public ArticleTypeVM(Application application) {
        super(application);
    }

    public LiveData<List<ArticleTypeVo>> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * Each call issues a new request; whichever success arrives last replaces the stored list.
     */
    public void load() {
        HashMap hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.GetArticleType(ApiStores.SERVER + "article/v1.0/getArticleType", hashMap)
                .subscribe(new BaseVoObserver<List<ArticleTypeVo>>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(List<ArticleTypeVo> o) {
                        super.onPlaintextSuccess(o);
                        mLiveObservableData.setValue(o);
                    }
                });
    }
}
