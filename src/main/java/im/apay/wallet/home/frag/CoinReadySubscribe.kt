/*
 * Blocks the subscribing thread on the fragment's default-coin latch, if one exists, then emits
 * one empty string and completes.
 */
package im.apay.wallet.home.frag

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class CoinReadySubscribe(private val frag: HomeFrag) : ObservableOnSubscribe<String> {

    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<String>) {
        frag.mDefaultCoinLatch?.await()
        emitter.onNext("")
        emitter.onComplete()
    }
}
