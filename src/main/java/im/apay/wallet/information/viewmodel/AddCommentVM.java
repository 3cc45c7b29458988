/*
 * Posts a comment, or a reply when a parent id is given, for the current user and publishes the
 * server's reply through LiveData.
 */
package im.apay.wallet.information.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.information.bean.AddCommentVo;
import im.apay.wallet.information.http.ApiStores;
import im.apay.wallet.information.http.api.ServerApi;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class AddCommentVM extends AndroidViewModel {
    private MutableLiveData<AddCommentVo.DataBean> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager = new RxManager();

    public AddCommentVM(Application application) {
        super(application);
    }

    public LiveData<AddCommentVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * parentId must not be null, because equals is called on it. An empty parentId leaves the key
     * out, so the map holds only userId, articleId and content. Any other value, for example "c7",
     * adds parentId "c7".
     */
    public void load(int articleId,String parentId,String content) {
        HashMap hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("articleId", articleId);
        if(!parentId.equals("")){
            hashMap.put("parentId",parentId);
        }
        hashMap.put("content",content);
        ServerApi.SERVICE_API.AddComment(ApiStores.SERVER + "article/v1.0/addUserArticleComment", hashMap)
                .subscribe(new BaseVoObserver<AddCommentVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(AddCommentVo.DataBean o) {
                        super.onPlaintextSuccess(o);
                        // Each successful post replaces the held value, so observers see only the
                        // latest reply.
                        mLiveObservableData.setValue(o);
                    }
                });
    }
}
