/*
 * A single no-argument callback that a dialog invokes when clicked.
 */
package im.apay.wallet.otc.contract

/**
 * function：点击事件
 *
 */
interface CopyDialogClick {
    fun  Click()
}
