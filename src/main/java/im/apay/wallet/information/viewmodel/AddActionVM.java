/*
 * Sends an article operation for the current user and publishes the server's result as LiveData,
 * tagged with the caller's position. load builds the request map, posts it through ServerApi, and
 * the success callback writes the value that observers read through getLiveObservableData.
 */
package im.apay.wallet.information.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.information.bean.AddActionVo;
import im.apay.wallet.information.http.ApiStores;
import im.apay.wallet.information.http.api.ServerApi;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class AddActionVM extends AndroidViewModel {
    /**
     * Holds only the latest result, and each successful load replaces it.
     */
    private final MutableLiveData<AddActionVo.DataBean> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager = new RxManager();

    public AddActionVM(Application application) {
        super(application);
    }

    public LiveData<AddActionVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * pos is never sent to the server; it is only copied onto the result when the reply succeeds.
     */
    public void load(int articleId, int isPositives, int pos) {
        HashMap hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("articleId", articleId);
        hashMap.put("isPositives", isPositives);
        ServerApi.SERVICE_API.AddAction(ApiStores.SERVER + "article/v1.0/addArticleOperate", hashMap)
                .subscribe(new BaseVoObserver<AddActionVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(AddActionVo.DataBean o) {
                        // Stamping pos lets an observer with several requests in flight tell which
                        // position each reply answers. Unlike the other view models here, the base
                        // success handler is not called.
                        o.setPos(pos);
                        mLiveObservableData.setValue(o);
                    }
                });

    }
}
