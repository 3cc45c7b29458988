/*
 * Sends a network request over and over with a fixed pause and hands each response to a listener
 * on the main thread. Each polling call builds one subscription and adds it to the shared
 * CompositeDisposable. start disposes the old container and creates a new one, so calling start
 * before a polling call cancels any earlier loop. stop disposes the container, which ends every
 * loop in it. The two polling methods differ only in the unit of the delay.
 */
package im.apay.wallet.common.utils.polling;

import com.blankj.utilcode.util.LogUtils;

import im.apay.wallet.net.network.BaseVo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * ================================================
 * 描    述：轮询工具类
 * <p>
 * ================================================
 */
public class PollingModel<T> {

    /**
     * Holds the active polling subscriptions. start replaces it and stop disposes it. After stop,
     * start must be called again before polling, because RxJava disposes anything added to a
     * disposed CompositeDisposable straight away.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Receives each polled response and each error that reaches the final subscriber, both on the
     * Android main thread.
     */
    PollingListener listener;

    public PollingModel(PollingListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        compositeDisposable = new CompositeDisposable();
    }

    public void stop() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    /**
     * 轮询
     */
    public void pollingForMilliSeconds(Observable<BaseVo<T>> observable, int delay) {
        // The chain logs subscription, items and errors, then delays each item by delay
        // milliseconds (the true flag delays errors too). The request runs on the io scheduler.
        // repeat resubscribes once a request completes, so the request is sent again, and retry
        // resubscribes after an upstream error. The period is roughly request time plus delay: a
        // 200 ms request with delay 500 repeats about every 700 ms.
        Disposable disposable = observable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                LogUtils.d("QPS", "loopSequence subscribe");
            }
        }).doOnNext(new Consumer<BaseVo<T>>() {
            @Override
            public void accept(BaseVo<T> vo) throws Exception {
                LogUtils.d("QPS", "loopSequence doOnNext: ");
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.d("QPS", "loopSequence doOnError: " + throwable.getMessage());
            }
        }).delay(delay, TimeUnit.MILLISECONDS, true).subscribeOn(Schedulers.io()).repeat().retry().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseVo<T>>() {
            @Override
            public void accept(BaseVo<T> vo) throws Exception {
                listener.fetchResponse(vo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                listener.onFailure(throwable);
            }
        });
        // Registering the loop in the current container is what lets start or stop cancel it
        // later.
        compositeDisposable.add(disposable);
    }

    public void pollingForSeconds(Observable<BaseVo<T>> observable, int delay) {
        // Same loop as pollingForMilliSeconds, but delay counts seconds: delay 5 waits about five
        // seconds after each response before asking again.
        Disposable disposable = observable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                LogUtils.d("QPS", "loopSequence subscribe");
            }
        }).doOnNext(new Consumer<BaseVo<T>>() {
            @Override
            public void accept(BaseVo<T> vo) throws Exception {
                LogUtils.d("QPS", "loopSequence doOnNext: ");
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.d("QPS", "loopSequence doOnError: " + throwable.getMessage());
            }
        }).delay(delay, TimeUnit.SECONDS, true).subscribeOn(Schedulers.io()).repeat().retry().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseVo<T>>() {
            @Override
            public void accept(BaseVo<T> vo) throws Exception {
                listener.fetchResponse(vo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                listener.onFailure(throwable);
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * 轮询监听
     */
    public interface PollingListener<T> {

        /**
         * Called on the main thread with an error that reaches the final subscriber.
         */
        void onFailure(Throwable throwable);

        /**
         * Called on the main thread with each polled response.
         */
        void fetchResponse(BaseVo<T> t);
    }

}
