/*
 * Visibility helpers. The extension forms need a non-null view, while the top-level forms do
 * nothing on null. JvmName gives the top-level forms different JVM names, because otherwise they
 * would clash with the extensions' static methods.
 */
package im.apay.wallet

import android.view.View
import android.widget.TextView

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

@JvmName("visibleView")
fun visible(view: View?) {
    view?.visibility = View.VISIBLE
}

@JvmName("goneView")
fun gone(view: View?) {
    view?.visibility = View.GONE
}

/** Sets the text; a null text clears it. */
fun TextView.setTextFuture(charSequence: CharSequence?) {
    text = charSequence ?: ""
}
