/*
 * Loads one page of comments on an article and publishes it as LiveData. load fills the request
 * with articleId, the paging values and the current userId, and the success callback hands the
 * page to observers.
 */
package im.apay.wallet.information.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.information.bean.NewsReplyVo;
import im.apay.wallet.information.http.ApiStores;
import im.apay.wallet.information.http.api.ServerApi;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class GetInInformationCommentsVM extends AndroidViewModel {
    private MutableLiveData<NewsReplyVo.DataBean> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager = new RxManager();

    public GetInInformationCommentsVM(Application application) {
        super(application);

    }

    public LiveData<NewsReplyVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * For example, load(5, 1, 20) asks for page 1, with a page size of 20, of article 5's
     * comments.
     */
    public void load(int articleId, int pageNum, int pageSize) {
        HashMap hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("articleId", articleId);
        hashMap.put("pageSize", pageSize);
        hashMap.put("pageNum", pageNum);
        hashMap.put("userId", CommonConstants.uid);
        ServerApi.SERVICE_API.NewsReply(ApiStores.SERVER + "article/v1.0/getUserArticleComment", hashMap)
                .subscribe(new BaseVoObserver<NewsReplyVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(NewsReplyVo.DataBean o) {
                        super.onPlaintextSuccess(o);
                        // Each page replaces the last one, so an observer that shows several pages
                        // must keep the earlier ones itself.
                        mLiveObservableData.setValue(o);
                    }
                });
    }
}
