/*
 * Captures the layout on the calling thread into a reduced bitmap. It blurs that bitmap either
 * there or on one shared background thread, then adds the result to the layout's ViewOverlay on
 * the main thread. A weak map remembers the drawable for each layout, so a new blur replaces the
 * old one and delete can find it. Each blur pass is a horizontal and then a vertical running-sum
 * average over two int arrays.
 */
package im.apay.wallet.common.widget.blurry;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Draws a blurred copy of a layout over that layout, in its overlay above all its children:
 * with(context).radius(r).sampling(s).async().animate(ms).onto(layout); delete(layout) takes
 * the blurred copy away again.
 * The layout is drawn into a bitmap shrunk by the sampling factor and box-blurred with the
 * radius (three passes, close to a gaussian blur).
 */
public class Blurry {
    private static final Map<ViewGroup, Drawable> OVERLAYS = new WeakHashMap<>();
    /**
     * One thread, so async blurs run one after another in the order they were requested.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private Blurry() {
    }

    public static Composer with(Context context) {
        return new Composer(context);
    }

    /**
     * Removes the blurred copy laid over the layout, if any.
     */
    public static void delete(ViewGroup target) {
        Drawable overlay = OVERLAYS.remove(target);
        if (overlay != null) {
            target.getOverlay().remove(overlay);
        }
    }

    public static class Composer {
        private final Context context;
        private int radius = 25;
        private int sampling = 1;
        private boolean async;
        /**
         * -1, or any value up to 0, adds the overlay at once with no fade.
         */
        private int animateMillis = -1;

        private Composer(Context context) {
            this.context = context;
        }

        public Composer radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Composer sampling(int sampling) {
            // At least 1, so the divisions in onto never divide by zero.
            this.sampling = Math.max(1, sampling);
            return this;
        }

        public Composer async() {
            this.async = true;
            return this;
        }

        public Composer animate(int durationMillis) {
            this.animateMillis = durationMillis;
            return this;
        }

        public void onto(final ViewGroup target) {
            int width = target.getMeasuredWidth();
            int height = target.getMeasuredHeight();
            // Before the layout has been measured there is nothing to draw, and the call does
            // nothing.
            if (width <= 0 || height <= 0) {
                return;
            }
            // A 1080 x 600 layout with sampling 4 gives a 270 x 150 bitmap; the max keeps each
            // side at least 1 pixel.
            Bitmap small = Bitmap.createBitmap(Math.max(1, width / sampling), Math.max(1, height / sampling), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(small);
            // Scaling the canvas by 1/sampling makes the full-size layout draw into the small
            // bitmap.
            canvas.scale(1f / sampling, 1f / sampling);
            target.draw(canvas);
            final Bitmap source = small;
            // The radius is converted to small-bitmap pixels: 25 with sampling 4 gives 6, so the
            // blur looks about the same once it is stretched back. The floor of 1 keeps some blur.
            final int r = Math.max(1, radius / sampling);
            if (async) {
                final Handler main = new Handler(Looper.getMainLooper());
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Only the pixel work runs off the main thread; the capture above has
                        // already happened on the caller's thread.
                        final Bitmap blurred = blur(source, r);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                // Overlay changes touch the view, so they are posted back to the
                                // main looper.
                                addOverlay(target, blurred);
                            }
                        });
                    }
                });
            } else {
                addOverlay(target, blur(source, r));
            }
        }

        private void addOverlay(ViewGroup target, Bitmap blurred) {
            // Removes any earlier copy first, so each layout has one blurred copy at most.
            delete(target);
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), blurred);
            // Bounds set to the layout's full size stretch the sampled bitmap back over it.
            drawable.setBounds(0, 0, target.getWidth(), target.getHeight());
            target.getOverlay().add(drawable);
            OVERLAYS.put(target, drawable);
            if (animateMillis > 0) {
                // Fades the copy in from transparent to opaque over the given duration.
                ObjectAnimator.ofInt(drawable, "alpha", 0, 255).setDuration(animateMillis).start();
            }
        }
    }

    /**
     * Three horizontal and vertical box-blur passes over the bitmap's pixels.
     */
    static Bitmap blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            // A horizontal pass writes into buffer and a vertical pass writes back into pixels, so
            // after the loop the result is in pixels.
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            // The channel sums are longs. Alpha is read with >>> so it stays between 0 and 255
            // instead of going negative.
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            // Fills the window for position 0: indexes 0 to radius, clipped to the line, so edge
            // pixels average over fewer neighbours.
            for (int i = -radius; i <= radius; i++) {
                if (i >= 0 && i < length) {
                    int p = in[index(line, i, w, horizontal)];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
            }
            for (int i = 0; i < length; i++) {
                // Each channel average is between 0 and 255, so shifting the four back together
                // gives a valid ARGB pixel.
                out[index(line, i, w, horizontal)] = (int) (a / count) << 24 | (int) (r / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
                // Slides the window from i to i+1 by dropping i-radius and adding i+radius+1. With
                // radius 1 on a 4-pixel line the windows are {0,1}, {0,1,2}, {1,2,3} and {2,3},
                // with counts 2, 3, 3 and 2.
                int leaving = i - radius;
                if (leaving >= 0) {
                    int p = in[index(line, leaving, w, horizontal)];
                    a -= p >>> 24;
                    r -= (p >> 16) & 0xff;
                    g -= (p >> 8) & 0xff;
                    b -= p & 0xff;
                    count--;
                }
                int entering = i + radius + 1;
                if (entering < length) {
                    int p = in[index(line, entering, w, horizontal)];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Pixels are stored row by row: a horizontal line is a row and a vertical line is a
        // column.
        return horizontal ? line * w + i : i * w + line;
    }
}
