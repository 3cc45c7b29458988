/*
 * Restricts an edit text to decimal amounts with one InputFilter that checks the whole text an
 * edit would produce. The filter reads dotValue at each edit, so a later setDOTValue applies from
 * the next keystroke on.
 */
package im.apay.wallet.common.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Amount input: digits and one decimal point, with at most a set number of decimals
 * (setDOTValue). A leading point is completed to "0.".
 */
public class CurrencyEditText extends AppCompatEditText {
    /**
     * The maximum number of digits after the point; 0 forbids the point altogether.
     */
    private int dotValue = 8;

    public CurrencyEditText(Context context) {
        this(context, null);
    }

    public CurrencyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CurrencyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new AmountFilter()});
    }

    /**
     * The number of decimals allowed from now on; text already entered is left as it is.
     */
    public void setDOTValue(int dotValue) {
        this.dotValue = dotValue;
    }

    private class AmountFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text as it would read after the edit by splicing the new characters into
            // the current text.
            StringBuilder result = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString());
            String text = result.toString();
            if (text.isEmpty()) {
                return null;
            }
            if (text.equals(".")) {
                // Returning a replacement swaps the inserted text for "0.", so typing "." into an
                // empty field gives "0.".
                return "0.";
            }
            int dot = text.indexOf('.');
            if (dot != text.lastIndexOf('.')) {
                // Returning the replaced span of dest rejects the edit and keeps the old text; a
                // second point typed into "1.5" is refused this way.
                return dest.subSequence(dstart, dend);
            }
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c != '.' && (c < '0' || c > '9')) {
                    return dest.subSequence(dstart, dend);
                }
            }
            // Counts the digits after the point: with dotValue 2, "1.234" has 5 - 1 - 1 = 3
            // decimals and is rejected.
            if (dot >= 0 && text.length() - dot - 1 > dotValue) {
                return dest.subSequence(dstart, dend);
            }
            if (dotValue == 0 && dot >= 0) {
                return dest.subSequence(dstart, dend);
            }
            return null;
        }
    }
}
