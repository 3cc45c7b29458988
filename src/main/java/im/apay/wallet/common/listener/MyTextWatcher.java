/*
 * Adapts TextWatcher so that subclasses implement only textChanged, which receives the full
 * current text on each change; the before and after callbacks do nothing.
 */
package im.apay.wallet.common.listener;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class MyTextWatcher implements TextWatcher {

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    public abstract void textChanged(CharSequence s);

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        textChanged(s);
    }
}
