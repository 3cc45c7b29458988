/*
 * Declares an abstract fragment base whose subclasses must handle changes to the extend state.
 */
package im.apay.wallet.otc.frag

import im.apay.wallet.common.base.BaseFrag
import im.apay.wallet.common.base.BasePresenter

abstract class PayDetailsBaseFrag<PRESENTER : BasePresenter<*>?> : BaseFrag<BasePresenter<PRESENTER>>() {
    protected abstract fun changeExtend(isExtend: Boolean)
}
