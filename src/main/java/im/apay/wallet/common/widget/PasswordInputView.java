/*
 * Keeps a real numeric password EditText for input but draws its own picture. onDraw does not call
 * super, so the text and caret never show; it strokes six joined square boxes and fills one dot
 * for each typed character. A length filter caps input at six characters, and onSelectionChanged
 * pins the caret to the end.
 */
package im.apay.wallet.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Six-digit payment password field: a row of boxes with one dot in each box for every digit
 * typed. The digits themselves are never drawn.
 */
public class PasswordInputView extends AppCompatEditText {
    private static final int LENGTH = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final RectF rect = new RectF();

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
        setMinHeight((int) (48 * density));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(0xFFD4DCF6);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(0xFF0F192E);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Keeps the caret at the end, so digits are always added or deleted at the last box.
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The box side is the smaller of a sixth of the width and the full height, which keeps
        // boxes square; an inner space of 600 by 90 gives min(100, 90) = 90.
        float box = Math.min(width / LENGTH, height);
        // Centers the row of boxes: in that example, (600 - 540) / 2 = 30px on each side.
        float left = getPaddingLeft() + (width - box * LENGTH) / 2;
        float top = getPaddingTop() + (height - box) / 2;
        float half = borderPaint.getStrokeWidth() / 2;
        // The outline is inset by half the stroke so it stays inside the boxes' area instead of
        // being half clipped.
        rect.set(left + half, top + half, left + box * LENGTH - half, top + box - half);
        canvas.drawRoundRect(rect, 4 * density, 4 * density, borderPaint);
        for (int i = 1; i < LENGTH; i++) {
            // Five inner lines split the outline into six boxes.
            float x = left + box * i;
            canvas.drawLine(x, top, x, top + box, borderPaint);
        }
        int typed = getText() == null ? 0 : Math.min(getText().length(), LENGTH);
        // The dot radius is an eighth of the box, 11.25px for a 90px box, and each dot is centered
        // in its box.
        float radius = box / 8;
        for (int i = 0; i < typed; i++) {
            canvas.drawCircle(left + box * i + box / 2, top + box / 2, radius, dotPaint);
        }
    }
}
