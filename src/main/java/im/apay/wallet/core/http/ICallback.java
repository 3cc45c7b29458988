/*
 * Gets raw response text with its RxManager, or an error code and message.
 */
package im.apay.wallet.core.http;

import im.apay.wallet.net.network.rx.RxManager;

/**
 * 回调接口
 */
public interface ICallback<T> {
    void onNext(String content, RxManager mRxManager);

    void onErrorMsg(int ret_code, String msg);
}
