package im.apay.wallet.net.network.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Collects the subscriptions of one owner (view model, presenter) so they can all be cancelled
 * at once when the owner goes away. After clear() the manager can be used again.
 */
public class RxManager {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void add(Disposable disposable) {
        // Null is skipped because CompositeDisposable rejects it.
        if (disposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Disposes every subscription added so far.
     */
    public void clear() {
        // clear, unlike dispose, leaves the composite open, which is what lets the manager be used
        // again.
        compositeDisposable.clear();
    }
}
