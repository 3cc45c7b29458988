/*
 * Adapts an RxJava Observer to two callbacks. Each emitted item goes to onSuccess, and an error is
 * turned by ApiException into a code and message for onError(int, String). Subscription and
 * completion are ignored.
 */
package im.apay.wallet.net.data.remote.utils;

import im.apay.wallet.net.network.rx.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class SuccessObserver<M> implements Observer<M> {
    /**
     * 成功回调方法。
     *
     * @param data 数据包
     */
    public abstract void onSuccess(M data);

    /**
     * 失败回调方法。
     *
     * @param iRet 错误码
     * @param sParams 错误描述
     */
    protected abstract void onError(int iRet, String sParams);


    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(M m) {
        onSuccess(m);
    }

    @Override
    public void onError(Throwable e) {
        String msg = ApiException.handlerException(e).getMsg();
        // A message longer than 64 characters keeps only its first 64, and a null message passes
        // through unchanged.
        msg = msg != null && msg.length() > 64 ? msg.substring(0, 64) : msg;
        onError(ApiException.handlerException(e).getErrorCode(), msg);
    }

    @Override
    public void onComplete() {

    }
}
