/*
 * Download callback that gets the Rx Disposable, or an error code with a message.
 */
package im.apay.wallet.core.http;

import io.reactivex.disposables.Disposable;

public interface DownLoadCallBack {
    void onNext(Disposable d);

    void onError(int e, String msg);
}
