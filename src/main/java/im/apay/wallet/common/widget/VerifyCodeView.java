/*
 * Stacks a transparent six-character EditText over a row of six bordered text boxes in a
 * FrameLayout. The EditText takes the keyboard input and the focus. After every change its text
 * watcher calls showDigits, which copies one character into each box and fires the listener.
 * complete remembers whether the last text was full. inputComplete therefore fires each time six
 * characters are in, and invalidContent fires only when a full code drops below six.
 */
package im.apay.wallet.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-box verification code input. A transparent EditText over the boxes takes the digits; each
 * box shows one digit. The listener hears inputComplete when all six are in, and invalidContent
 * when a digit is removed again.
 */
public class VerifyCodeView extends FrameLayout {
    private static final int LENGTH = 6;
    private final EditText editText;
    /**
     * The display boxes in reading order; box i shows character i of the EditText.
     */
    private final TextView[] boxes = new TextView[LENGTH];
    private InputCompleteListener inputCompleteListener;
    /**
     * True once a six-character text has been shown, and until the text gets shorter.
     */
    private boolean complete;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int margin = (int) (4 * density);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(0xFF0F192E);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.TRANSPARENT);
            // The border is at least one pixel thick, so it stays visible on low-density screens.
            border.setStroke((int) Math.max(1, density), 0xFFD4DCF6);
            border.setCornerRadius(4 * density);
            box.setBackground(border);
            // Zero width with weight 1 makes the six boxes share the row equally.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * density), 1f);
            lp.setMargins(margin, 0, margin, 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Its text and background are transparent, which hides it while it still holds the digits.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setLongClickable(false);
        // It is added after the row, so it is drawn above the boxes and gets touches over them;
        // its 48dp height matches the boxes.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDigits(s.toString());
            }
        });
    }

    private void showDigits(String code) {
        for (int i = 0; i < LENGTH; i++) {
            // Boxes past the typed length are cleared, which also empties them after a deletion.
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        // Fires on every change that leaves six characters, not only the first time.
        if (code.length() == LENGTH) {
            complete = true;
            if (inputCompleteListener != null) {
                inputCompleteListener.inputComplete();
            }
        } else if (complete) {
            complete = false;
            if (inputCompleteListener != null) {
                inputCompleteListener.invalidContent();
            }
        }
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * The digits entered so far.
     */
    public String getEditContent() {
        // Reads straight from the hidden EditText; the boxes are for display only.
        return editText.getText().toString();
    }

    /**
     * Focuses the input and opens the soft keyboard on it.
     */
    public void showKey() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // Focus requests on this view go to the EditText, so focusing the whole control puts
        // keyboard input there.
        return editText.requestFocus(direction, previouslyFocusedRect);
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
