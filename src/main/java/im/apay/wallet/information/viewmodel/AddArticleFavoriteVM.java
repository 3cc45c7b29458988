/*
 * Posts a favorite request for the current user and one article, then hands the server's reply to
 * observers through LiveData. The request map comes from the MainHttpRequest helper, the call runs
 * through ServerApi, and the observer is built with this view model's RxManager.
 */
package im.apay.wallet.information.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.information.bean.AddArticleFavoriteVo;
import im.apay.wallet.information.http.ApiStores;
import im.apay.wallet.information.http.api.ServerApi;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class AddArticleFavoriteVM extends AndroidViewModel {
    private final MutableLiveData<AddArticleFavoriteVo.DataBean> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager = new RxManager();

    public AddArticleFavoriteVM(Application application) {
        super(application);
    }

    public LiveData<AddArticleFavoriteVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * Only articleId comes from the caller; userId is read from CommonConstants.uid at call time,
     * so whatever value it holds then is sent.
     */
    public void load(int articleId) {
        HashMap hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("articleId",articleId);
        ServerApi.SERVICE_API.AddArticleFavorite(ApiStores.SERVER + "article/v1.0/addArticleFavorite", hashMap)
                .subscribe(new BaseVoObserver<AddArticleFavoriteVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(AddArticleFavoriteVo.DataBean o) {
                        super.onPlaintextSuccess(o);
                        // LiveData.setValue must run on the main thread, so this callback has to
                        // arrive there. Each success replaces the previous value.
                        mLiveObservableData.setValue(o);
                    }
                });

    }
}
