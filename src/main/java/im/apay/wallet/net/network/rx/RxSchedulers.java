package im.apay.wallet.net.network.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
    private RxSchedulers() {
    }

    /**
     * Runs the upstream on the io scheduler and delivers its events on the Android main thread.
     */
    public static <T> ObservableTransformer<T, T> io_main() {
        // Apply with compose(). subscribeOn takes effect wherever it sits; observeOn affects only
        // what follows.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
