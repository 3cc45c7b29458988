/*
 * Queries the favorite record of one article for the current user and passes the reply to
 * observers through LiveData. The request carries userId and articleId and runs through ServerApi,
 * with the observer built on this view model's RxManager.
 */
package im.apay.wallet.information.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.information.bean.GetArticleFavoriteByIdVo;
import im.apay.wallet.information.http.ApiStores;
import im.apay.wallet.information.http.api.ServerApi;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class GetArticleFavoriteByIdVM extends AndroidViewModel {
    private final MutableLiveData<GetArticleFavoriteByIdVo.DataBean> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager = new RxManager();

    public GetArticleFavoriteByIdVM(Application application) {
        super(application);
    }

    public LiveData<GetArticleFavoriteByIdVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * Calls for different articles share one LiveData. With overlapping calls, the value held is
     * the last success to arrive, whichever articleId it answers.
     */
    public void load(int articleId) {
        HashMap hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("articleId", articleId);
        ServerApi.SERVICE_API.GetArticleFavoriteById(ApiStores.SERVER + "article/v1.0/getArticleFavoriteById", hashMap)
                .subscribe(new BaseVoObserver<GetArticleFavoriteByIdVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(GetArticleFavoriteByIdVo.DataBean o) {
                        super.onPlaintextSuccess(o);
                        // setValue requires the main thread, so this callback must be delivered
                        // there.
                        mLiveObservableData.setValue(o);
                    }
                });

    }
}
