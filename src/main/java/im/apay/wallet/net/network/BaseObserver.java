/*
 * Base RxJava observer that registers each subscription's Disposable with the given RxManager and
 * forwards items to onSuccess. It converts errors through ApiException into a code and a shortened
 * message. The default onError(int, String) only logs, and subclasses can override it to react.
 */
package im.apay.wallet.net.network;

import com.blankj.utilcode.util.LogUtils;

import im.apay.wallet.net.network.rx.RxManager;
import im.apay.wallet.net.network.rx.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    protected RxManager rxManager;

    public BaseObserver(RxManager rxManager) {
        this.rxManager=rxManager;
    }


    /**
     * 订阅开始时，调用此方法
     * @param d
     */
    @Override
    public void onSubscribe(Disposable d) {
        // rxManager must not be null here, because every subscription hands its Disposable to it.
        rxManager.add(d);
    }

    /**
     * 成功回调方法。
     *
     * @param data
     */
    public abstract void onSuccess(T data);

    /**
     * 失败回调方法。
     *
     * @param code code
     * @param msg 错误信息
     */
    public void onError(int code, String msg) {
        LogUtils.e("APayOkHTTP", "网络错误码：" + code + "\n" + msg);
    }

    @Override
    public void onError(Throwable e) {
        String msg = ApiException.handlerException(e).getMsg();
        // For example, a 100-character message is cut to its first 64 characters before it reaches
        // onError(int, String).
        msg = msg != null && msg.length() > 64 ? msg.substring(0, 64) : msg;
        onError(ApiException.handlerException(e).getErrorCode(), msg);
    }



    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onComplete() {

    }


}
