/*
 * Draws a white band over the top third of its bounds, with a faint colored shadow cast below it.
 * onBoundsChange rebuilds the rectangle path whenever the size changes. draw fills that path with
 * paintShadow, which has a shadow layer only after setColor has been called.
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
import com.blankj.utilcode.util.LogUtils;

import im.apay.wallet.common.R;

public class BottomShadowDrawable extends Drawable {

    Path path;
    Paint paintShadow;
    Paint paint;
    Paint paintLine;

    PathEffect effects = new DashPathEffect(new float[]{20, 8}, 1);

    Bitmap bitmap;

    int color_2 = 637641633;

    private int number = 25;

    public BottomShadowDrawable(Bitmap bitmap, Context context) {
        this.bitmap = bitmap;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        paintShadow = new Paint();
        paintShadow.setColor(Color.WHITE);
        paintShadow.setAntiAlias(true);

        path = new Path();

        paintLine = new Paint();
        paintLine.setColor(context.getResources().getColor(R.color.gray_e6e6e6));
        paintLine.setAntiAlias(true);
        paintLine.setPathEffect(effects);
        paintLine.setStyle(Paint.Style.FILL);
        paintLine.setStrokeWidth(3f);
    }

    public void setColor(int color) {
        this.color_2 = color;
        // The bitwise AND keeps the RGB of color and cuts alpha to at most 0x13, so 0xFF123456
        // becomes 0x13123456, a faint tint. Radius 21 and dy 10 push the blur down below the band.
        paintShadow.setShadowLayer(21, 0, 10, color & 0x13ffffff);
        invalidateSelf();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        final int columnWidth;
        final int left = bounds.left;


        int bottom = bounds.bottom;

        LogUtils.e("bounds", bounds.bottom, bounds.bottom / 4, AdaptScreenUtils.px2Pt(bounds.bottom / 4));
        columnWidth = bounds.right / number;

        // The path object is reused, so it must be reset; otherwise each bounds change would
        // append another rectangle to it.
        path.reset();

        path.moveTo(0, 0);
        path.lineTo(bounds.right, 0);
        // Integer division sets the band height, e.g. bottom 300 gives 100 px. The rectangle
        // starts at x 0, not at bounds.left.
        path.lineTo(bounds.right, bounds.bottom / 3);
        path.lineTo(0, bounds.bottom / 3);
        path.close();


    }

    @Override
    public void draw(Canvas canvas) {

        canvas.drawPath(path, paintShadow);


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
