/*
 * Drives a once-per-second tick for countdowns and count-ups and reports begin, each tick and end
 * to a listener. polling counts down from the given seconds to zero, and forwardPolling counts up
 * from zero to it. Both cancel the tick stream held in disposable first, so only the latest call
 * keeps ticking. stop cancels the stream without end being called.
 */
package im.apay.wallet.common.utils.polling;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class PollingTimeModel {

    PollingListener listener;

    /**
     * Handle of the current tick stream. It is set in onSubscribe so a later call or stop can
     * cancel it.
     */
    Disposable disposable;

    public PollingTimeModel(PollingListener listener) {
        this.listener = listener;
    }

    public void polling(long second) {
        // Negative input is clamped to zero, which still gives a single tick of 0 and then end.
        if (second <= 0) {
            second = 0L;
        }
        if (disposable != null) {
            disposable.dispose();
        }
        long finalSecond = second;
        // interval emits 0,1,2,... with the first tick at once, and take(second + 1) keeps
        // second+1 ticks. The map turns each index into seconds remaining, so second 3 gives
        // 3,2,1,0 over about three seconds, then onComplete.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(second + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return finalSecond - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs on the caller's thread before any tick, since observeOn
                        // moves only later signals. This means begin runs on whatever thread
                        // called polling.
                        disposable = d;
                        listener.begin();
                    }

                    @Override
                    public void onNext(Long value) {
                        listener.progress(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, and end is not called for them.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        listener.end();
                    }
                });
    }

    public void forwardPolling(long second) {
        if (second <= 0) {
            second = 0L;
        }
        if (disposable != null) {
            disposable.dispose();
        }
        // Same stream without the subtraction, so second 3 emits 0,1,2,3 and then end.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(second + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        listener.begin();
                    }

                    @Override
                    public void onNext(Long value) {
                        listener.progress(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        listener.end();
                    }
                });
    }

    /**
     * Disposing skips onComplete, so the listener's end is not called after stop.
     */
    public void stop() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * 轮询监听
     */
    public interface PollingListener {

        void begin();

        void end();

        void progress(long progress);
    }

}
