package im.apay.wallet.net.network.rx.download;

import im.apay.wallet.net.network.rx.exception.ApiException;

import io.reactivex.Observer;
import okhttp3.ResponseBody;

/**
 * Observer of a download call. The file itself is written by the download client (see
 * DownloadManager); this observer only closes the emptied body and turns a failure into a code
 * and message for {@link #onError(int, String)}. Errors arrive on the io thread.
 */
public abstract class DownLoadObserver implements Observer<ResponseBody> {

    public abstract void onError(int code, String msg);

    @Override
    public void onNext(ResponseBody body) {
        // The client already wrote the body to the file while streaming; closing releases the
        // connection.
        body.close();
    }

    @Override
    public void onError(Throwable e) {
        ApiException error = ApiException.handlerException(e);
        // Runs on the io thread, so a UI update must be moved to the main thread.
        onError(error.getErrorCode(), error.getMsg());
    }

    @Override
    public void onComplete() {
    }
}
