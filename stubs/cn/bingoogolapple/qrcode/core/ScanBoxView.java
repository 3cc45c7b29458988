// Stand-in for BGAQRCode-Android (bga-qrcode-core 1.3.x, not served by any registry): the scan box
// overlay, drawn in code: a dimmed mask around a centred square box with corner marks and the tip
// text under it.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

public class ScanBoxView extends View {

    private String mTipText = "";
    private boolean mOnlyDecodeScanBoxArea;
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBox = new Rect();

    public ScanBoxView(Context context) {
        super(context);
        mMaskPaint.setColor(0x33000000);
        mCornerPaint.setColor(Color.WHITE);
        mCornerPaint.setStyle(Paint.Style.FILL);
        mTipPaint.setColor(Color.WHITE);
        mTipPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    public String getTipText() {
        return mTipText;
    }

    public void setTipText(String tipText) {
        mTipText = tipText == null ? "" : tipText;
        invalidate();
    }

    /**
     * Only stores the flag; in the library it limits the decoding of preview frames to the box,
     * but this QRCodeView never decodes preview frames.
     */
    public void setOnlyDecodeScanBoxArea(boolean onlyDecodeScanBoxArea) {
        mOnlyDecodeScanBoxArea = onlyDecodeScanBoxArea;
    }

    public boolean isOnlyDecodeScanBoxArea() {
        return mOnlyDecodeScanBoxArea;
    }

    /**
     * No scan line is drawn or animated here, unlike the library's scan box, which moves a scan
     * line through the box.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        int side = Math.min(w, h) * 2 / 3;
        int left = (w - side) / 2;
        int top = Math.max(0, (h - side) / 2 - side / 6);
        mBox.set(left, top, left + side, top + side);

        canvas.drawRect(0, 0, w, mBox.top, mMaskPaint);
        canvas.drawRect(0, mBox.top, mBox.left, mBox.bottom, mMaskPaint);
        canvas.drawRect(mBox.right, mBox.top, w, mBox.bottom, mMaskPaint);
        canvas.drawRect(0, mBox.bottom, w, h, mMaskPaint);

        float density = getResources().getDisplayMetrics().density;
        float len = 20 * density;
        float thick = 3 * density;
        drawCorner(canvas, mBox.left, mBox.top, len, thick, 1, 1);
        drawCorner(canvas, mBox.right, mBox.top, len, thick, -1, 1);
        drawCorner(canvas, mBox.left, mBox.bottom, len, thick, 1, -1);
        drawCorner(canvas, mBox.right, mBox.bottom, len, thick, -1, -1);

        if (!TextUtils.isEmpty(mTipText)) {
            StaticLayout tip = new StaticLayout(mTipText, mTipPaint, side, Layout.Alignment.ALIGN_CENTER,
                    1f, 0f, true);
            canvas.save();
            canvas.translate(mBox.left, mBox.bottom + 16 * density);
            tip.draw(canvas);
            canvas.restore();
        }
    }

    private void drawCorner(Canvas canvas, float x, float y, float len, float thick, int dx, int dy) {
        canvas.drawRect(Math.min(x, x + dx * len), Math.min(y, y + dy * thick),
                Math.max(x, x + dx * len), Math.max(y, y + dy * thick), mCornerPaint);
        canvas.drawRect(Math.min(x, x + dx * thick), Math.min(y, y + dy * len),
                Math.max(x, x + dx * thick), Math.max(y, y + dy * len), mCornerPaint);
    }
}
