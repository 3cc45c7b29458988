package im.apay.wallet.common.http;

import com.blankj.utilcode.util.LogUtils;

import im.apay.wallet.core.http.DownLoadCallBack;
import im.apay.wallet.net.ApiService;
import im.apay.wallet.net.network.rx.download.DownLoadObserver;
import im.apay.wallet.net.network.rx.download.DownloadEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import retrofit2.Retrofit;

public class MainHttpRequest {
    private static MainHttpRequest mainHttpRequest;

    private MainHttpRequest() {

    }


    /**
     * Lazy singleton using double-checked locking. The field is not volatile, so safe publication
     * across threads is not guaranteed by this code.
     */
    public static MainHttpRequest getInstance() {
        if (mainHttpRequest == null) {
            synchronized (MainHttpRequest.class) {
                if (mainHttpRequest == null) {
                    mainHttpRequest = new MainHttpRequest();
                }
            }
        }
        return mainHttpRequest;
    }

    /**
     * Base request parameters. isEncryption is sent as the string "1" for an encrypted upload and
     * "0" otherwise.
     */
    public HashMap<String, Object> getHashMap(boolean isEncryption) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("isEncryption", isEncryption ? "1" : "0");//* 1 加密上送 0 不加密
        return hashMap;
    }

    /**
     * Base request parameters for a plain (unencrypted) upload: isEncryption = "0". Kotlin reads
     * it as the property {@code hashMap}.
     */
    public HashMap<String, Object> getHashMap() {
        return getHashMap(false);
    }

    /**
     * Base parameters plus the idempotency token (from FetchIdeTokenVM) as the form field
     * "ideToken", for calls the server must not run twice (login, register, password, binding,
     * KYC, transfer). The first argument is "" at every call site and is not sent.
     */
    public HashMap<String, Object> getHashMap(String reserved, String ideToken) {
        HashMap<String, Object> hashMap = getHashMap(false);
        if (ideToken != null && !ideToken.isEmpty()) {
            hashMap.put("ideToken", ideToken);
        }
        return hashMap;
    }


    /**
     * Starts a streaming download on the IO scheduler. The subscription is handed to the callback
     * through onNext so the caller can dispose it, and errors are forwarded as a code and message.
     * Handling of the downloaded body is left to DownLoadObserver.
     */
    public void downloadFile(String fileUrl, DownloadEntity downloadEntity, DownLoadCallBack callBack) {
        LogUtils.e("APayOkHTTP", fileUrl);
        // The returned map is discarded, so this call has no effect on the request.
        MainHttpRequest.getInstance().getHashMap(false);
        Retrofit retrofit = RetrofitHelper.getDownloadRetrofit(downloadEntity);
        RetrofitHelper.createService(ApiService.class, retrofit)
                .downLoadFile(fileUrl)
                .subscribeOn(Schedulers.io())
                .subscribe(new DownLoadObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("APayOkHTTP", d.toString());
                        callBack.onNext(d);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e("APayOkHTTP", code + " " + msg);
                        callBack.onError(code, msg);
                    }
                });
    }
}
