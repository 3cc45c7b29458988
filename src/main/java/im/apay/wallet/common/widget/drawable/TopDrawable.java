package im.apay.wallet.common.widget.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.AdaptScreenUtils;

/**
 * Top piece of a ticket card: white, with rounded top corners and a shadow in the colour given
 * to setColor. The bottom edge is straight so the center piece joins it.
 */
public class TopDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public TopDrawable() {
        paint.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        // The shadow is drawn with the white fill, at offset 0 so it spreads evenly around the
        // edge. Until setColor runs there is no shadow.
        paint.setShadowLayer(AdaptScreenUtils.pt2Px(4), 0, 0, color);
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The path is rebuilt on each bounds change and draw only replays it. Before bounds are
        // set, nothing is drawn.
        float radius = AdaptScreenUtils.pt2Px(10);
        path.reset();
        path.addRoundRect(new RectF(bounds), radii(radius), Path.Direction.CW);
    }

    /** The corner radii for Path.addRoundRect: the top corners rounded. */
    protected float[] radii(float radius) {
        return new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the rounded corners and the shadow leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
