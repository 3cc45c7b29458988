/*
 * Uploads a local image as Base64 text to the server's upload endpoint and publishes the returned
 * data through LiveData. getUrl builds the request map, encodes the image and subscribes. The
 * result lands in mLiveObservableData, and the shared RxManager ties the request to this view
 * model's lifetime.
 */
package im.apay.wallet.chat.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.chat.bean.SendImgVo;
import im.apay.wallet.chat.http.ApiStores;
import im.apay.wallet.chat.http.api.ServerApi;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.ImgBase64;
import im.apay.wallet.net.network.BaseVo;
import im.apay.wallet.net.network.rx.RxManager;

import io.reactivex.Observable;

import java.util.Map;

public class GetImgUrlVM extends AndroidViewModel {
    /**
     * Holds the upload result. The error path sets it to null, so observers must check for null
     * before using it.
     */
    private MutableLiveData<SendImgVo.DataBean> mLiveObservableData = new MutableLiveData<>();
    private RxManager mRxManager = new RxManager();

    public GetImgUrlVM(Application application) {
        super(application);
    }

    public LiveData<SendImgVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void getUrl(String path) {
        // Starts from the shared request helper's base map, then adds the user id and the encoded
        // image.
        Map<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        // If encoding throws, the error is only printed. The request still goes out, just without
        // an imagesBase64 entry.
        try {
            String string = ImgBase64.image2Bytes(path);
            hashMap.put("imagesBase64", string);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Observable<BaseVo<SendImgVo.DataBean>> takeList =
                ServerApi.SERVICE_API.getImgUrl(ApiStores.SERVER+"personal/v1.0/uploadImages", hashMap);
        takeList.subscribe(new BaseVoObserver<SendImgVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(SendImgVo.DataBean data) {
                super.onPlaintextSuccess(data);
                mLiveObservableData.setValue(data);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                mLiveObservableData.setValue(null);
            }

        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clears mRxManager, the same manager handed to the request's observer, when the view
        // model is destroyed.
        mRxManager.clear();
    }

}
