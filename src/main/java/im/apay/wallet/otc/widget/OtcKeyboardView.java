package im.apay.wallet.otc.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number pad of the quick OTC screen (QuickOtcAty, id mKeyboard): keys 0-9, "." and delete type
 * into the EditText of the coin page on show (setEditText), at the cursor. At most one decimal
 * point and dotValue decimals are accepted (2 for a sum of money, 8 for a quantity of coins); a
 * leading "." becomes "0.". A long press on delete clears the input.
 */
public class OtcKeyboardView extends LinearLayout {

    /**
     * The label is also the key's identity, because clicks and the long-press hookup compare
     * against it. Changing the glyph changes both.
     */
    private static final String DELETE = "\u232B";
    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {".", "0", DELETE}};

    private EditText mEditText;
    private int dotValue = 2;

    public OtcKeyboardView(Context context) {
        this(context, null);
    }

    public OtcKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 52dp per row, in pixels for this screen's density.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics());
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (final String key : row) {
                TextView keyView = new TextView(context);
                keyView.setText(key);
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextColor(Color.parseColor("#0F192E"));
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                keyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DELETE.equals(key)) {
                            delete();
                        } else {
                            input(key);
                        }
                    }
                });
                if (DELETE.equals(key)) {
                    keyView.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // With no field attached this does nothing. It still returns true, so
                            // no click fires after the long press.
                            if (mEditText != null) {
                                mEditText.getText().clear();
                            }
                            return true;
                        }
                    });
                }
                // Width 0 with weight 1 splits each row into three equal keys.
                line.addView(keyView, new LayoutParams(0, height, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The field the keys type into; null detaches the pad.
     */
    public void setEditText(EditText editText) {
        mEditText = editText;
    }

    public int getDotValue() {
        return dotValue;
    }

    /**
     * Most decimals accepted; 0 refuses the decimal point. Input already longer is left as it is.
     */
    public void setDotValue(int dotValue) {
        this.dotValue = dotValue;
    }

    private void input(String key) {
        if (mEditText == null) {
            return;
        }
        Editable text = mEditText.getText();
        // A field without a cursor reports -1, which is clamped to 0. The min/max pair also
        // handles a selection made right to left.
        int start = Math.max(0, Math.min(mEditText.getSelectionStart(), mEditText.getSelectionEnd()));
        int end = Math.max(0, Math.max(mEditText.getSelectionStart(), mEditText.getSelectionEnd()));
        // A selection past the end of the text is moved to the end.
        if (start > text.length() || end > text.length()) {
            start = end = text.length();
        }
        String insert = key;
        // Typing "." at the start gives "0." on empty input, and "0.5" in front of "5".
        if (".".equals(key) && start == 0) {
            insert = "0.";
        }
        // The would-be text is checked before the field changes, so a refused key leaves both the
        // text and the cursor as they were.
        String next = text.subSequence(0, start) + insert + text.subSequence(end, text.length());
        if (!accepts(next)) {
            return;
        }
        text.replace(start, end, insert);
        // The cursor goes after the inserted text, which is two places on for "0.".
        mEditText.setSelection(start + insert.length());
    }

    private void delete() {
        if (mEditText == null) {
            return;
        }
        Editable text = mEditText.getText();
        int start = Math.max(0, Math.min(mEditText.getSelectionStart(), mEditText.getSelectionEnd()));
        int end = Math.max(0, Math.max(mEditText.getSelectionStart(), mEditText.getSelectionEnd()));
        if (start > text.length() || end > text.length()) {
            start = end = text.length();
        }
        // A selection is removed as a whole. Otherwise the character before the cursor goes, and
        // at position 0 nothing happens.
        if (start != end) {
            text.delete(start, end);
        } else if (start > 0) {
            text.delete(start - 1, start);
        }
    }

    /** A plain decimal number: no second point, no more than dotValue decimals, no "00". */
    private boolean accepts(String value) {
        // With dotValue 2, "12.34" and "0.5" pass, while "12.345", "1.2.3" and "05" fail.
        int dot = value.indexOf('.');
        if (dot >= 0) {
            // The digits after the point number length - dot - 1, so "3.14" gives 4 - 1 - 1 = 2.
            if (dotValue <= 0 || value.indexOf('.', dot + 1) >= 0 || value.length() - dot - 1 > dotValue) {
                return false;
            }
        }
        return !(value.length() > 1 && value.charAt(0) == '0' && value.charAt(1) != '.');
    }
}
