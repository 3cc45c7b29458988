/*
 * Draws a rounded bar whose filled width follows a 0..100 value, with the percentage centred in
 * it, accent-coloured over the empty part and white over the fill. setProgress clamps the value,
 * stores it in a volatile field and posts a redraw. onDraw reads that field once per frame. While
 * the value is strictly between 0 and 100, onDraw schedules its own next frame, and that loop of
 * redraws is what moves the light band.
 */
package im.apay.wallet.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Download progress bar: a rounded bar filling from the left with the percentage written in its
 * middle, and a light band sweeping over the filled part while the download runs.
 * setProgress may be called from any thread.
 */
public class FlikerProgressBar extends View {
    private static final int MAX = 100;
    /**
     * Length of one pass of the light band from the bar's left edge to the fill's right edge;
     * onDraw takes uptime modulo this value as the band's phase.
     */
    private static final long SWEEP_MILLIS = 1200;
    private static final int COLOR = 0xFF2D5AFF;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint flickerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    /**
     * Volatile so that a value written on a worker thread is seen by onDraw on the UI thread.
     */
    private volatile int progress;

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(COLOR);
        fillPaint.setColor(COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public int getProgress() {
        return progress;
    }

    /**
     * The progress in percent; values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        // postInvalidate instead of invalidate because this may run off the main thread.
        postInvalidate();
    }

    /**
     * Back to an empty bar.
     */
    public void reset() {
        setProgress(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bar is 20 dp plus vertical padding; resolveSize lets an exact height spec win and
        // caps it under an at-most spec, so at density 2 with no padding it asks for 40 px.
        int height = (int) (20 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int value = progress;
        // Insets the rect by half the stroke so the 1 dp border line falls fully inside the view
        // instead of being cut at the edges.
        float half = borderPaint.getStrokeWidth() / 2;
        rect.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        float radius = rect.height() / 2;
        // Right edge of the fill, e.g. left 10, width 300 and value 40 give 10 + 300 * 40 / 100 =
        // 130.
        float fillRight = rect.left + rect.width() * value / MAX;

        canvas.save();
        // The whole rounded rect is drawn but clipped at fillRight, so the fill keeps the round
        // left end and has a straight cut on the right.
        canvas.clipRect(rect.left - half, rect.top - half, fillRight, rect.bottom + half);
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        if (value > 0 && value < MAX) {
            float band = rect.width() / 4;
            float phase = (SystemClock.uptimeMillis() % SWEEP_MILLIS) / (float) SWEEP_MILLIS;
            // The band starts one band width left of the bar and ends at fillRight; with left 10,
            // fillRight 130, band 75 and phase 0.5, x = -65 + 195 * 0.5 = 32.5.
            float x = rect.left - band + (fillRight - rect.left + band) * phase;
            // A new shader each frame because x moves; CLAMP with transparent ends leaves
            // everything outside the band untouched.
            flickerPaint.setShader(new LinearGradient(x, 0, x + band, 0,
                    new int[]{Color.TRANSPARENT, 0x66FFFFFF, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(rect, radius, radius, flickerPaint);
        }
        canvas.restore();
        canvas.drawRoundRect(rect, radius, radius, borderPaint);

        String text = value + "%";
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent puts the middle of the
        // glyphs on the bar's centre line.
        float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2;
        canvas.save();
        // The same text is drawn twice under complementary clips, so a digit crossed by fillRight
        // is split between accent colour and white.
        canvas.clipRect(fillRight, 0, getWidth(), getHeight());
        textPaint.setColor(COLOR);
        canvas.drawText(text, rect.centerX(), baseline, textPaint);
        canvas.restore();
        canvas.save();
        canvas.clipRect(0, 0, fillRight, getHeight());
        textPaint.setColor(Color.WHITE);
        canvas.drawText(text, rect.centerX(), baseline, textPaint);
        canvas.restore();

        if (value > 0 && value < MAX) {
            // Redraws about every 40 ms only while progress is under way; at 0 or 100 the loop
            // stops until setProgress posts a new frame.
            postInvalidateDelayed(40);
        }
    }
}
