/*
 * Draws a white ticket-like band with a colored glow. Its left and right edges are cut by inward
 * semicircular notches, and a dashed line runs across its vertical middle between them.
 * onBoundsChange rebuilds pathRight from the current bounds. draw fills that path and then strokes
 * the dashed line. The glow appears only after setColor.
 */
package im.apay.wallet.common.widget.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.AdaptScreenUtils;

import im.apay.wallet.common.R;

public class CenterDrawable extends Drawable {

    Path pathRight;
    Path pathLeft;

    Paint paintShadow;
    Paint paint;
    Paint paintLine;

    PathEffect effects = new DashPathEffect(new float[]{20, 8}, 1);

    Bitmap bitmap;

    int color_2 = 637641633;

    // Bezier control-point factor for approximating a quarter circle
    private static final float C = 0.5522848f;

    public CenterDrawable(Bitmap bitmap, Context context) {
        this.bitmap = bitmap;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        paintShadow = new Paint();
        paintShadow.setColor(context.getResources().getColor(R.color.white));
        paintShadow.setAntiAlias(true);

        pathRight = new Path();
        pathLeft = new Path();

        paintLine = new Paint();
        paintLine.setColor(context.getResources().getColor(R.color.gray_D4DCF6));
        paintLine.setAntiAlias(true);
        paintLine.setPathEffect(effects);
        paintLine.setStyle(Paint.Style.FILL);
        paintLine.setStrokeWidth(AdaptScreenUtils.pt2Px(1.5f));
    }

    public void setColor(int color) {
        this.color_2 = color;
        // Zero offsets make the shadow a glow all around the shape rather than a drop shadow. The
        // blur radius is 4 pt converted to px.
        paintShadow.setShadowLayer(AdaptScreenUtils.pt2Px(4), 0, 0, color);
        invalidateSelf();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // The notch radius is bottom / 2 (integer division), and multiplying it by C gives the
        // control distance. E.g. bottom 200 gives radius 100 and affect about 55.2.
        float affect = bounds.bottom / 2 * C;
        int offset = 5;

        pathRight.reset();

        pathRight.moveTo(bounds.right, 0);
        // Right notch: it runs from (right,0), bulges inward to its apex at right - radius +
        // offset, then returns to (right,bottom). With bottom 200 the apex is at right - 95.
        // Shifting the control points by 1.5 * offset (7.5) flattens the arcs slightly.
        pathRight.cubicTo(bounds.right - affect, offset * 1.5f, bounds.right - bounds.bottom / 2 + offset * 1.5f, bounds.bottom / 2 - affect, bounds.right - bounds.bottom / 2 + offset, bounds.bottom / 2);
        pathRight.cubicTo(bounds.right - bounds.bottom / 2 + offset * 1.5f, bounds.bottom / 2 + affect, bounds.right - affect, bounds.bottom - offset * 1.5f, bounds.right, bounds.bottom);
        // Bottom edge, then the mirrored left notch up to (0,0). close adds the straight top edge.
        pathRight.lineTo(0, bounds.bottom);
        pathRight.cubicTo(affect, bounds.bottom - offset * 1.5f, bounds.bottom / 2 - offset * 1.5f, bounds.bottom / 2 + affect, bounds.bottom / 2 - offset, bounds.bottom / 2);
        pathRight.cubicTo(bounds.bottom / 2 - offset * 1.5f, bounds.bottom / 2 - affect, affect, offset * 1.5f, 0, 0);
        pathRight.close();


    }

    @Override
    public void draw(Canvas canvas) {

        // The line starts 4 pt past the left notch's radius. Ending at right - xleft makes it
        // symmetric when left is 0.
        int xleft = getBounds().left + getBounds().bottom / 2 + AdaptScreenUtils.pt2Px(4);
        int start = getBounds().top;

        canvas.drawPath(pathRight, paintShadow);
        canvas.drawPath(pathLeft, paintShadow);

        canvas.drawLine(xleft, getBounds().bottom / 2, getBounds().right - xleft, getBounds().bottom / 2, paintLine);
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
