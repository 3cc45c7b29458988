/*
 * Singleton facade that implements ImageLoading by forwarding every call, with unchanged
 * arguments, to the implementation given to init. init must run before getInstance is used; until
 * then getInstance returns null. The instance is created once through double-checked locking, so a
 * later init call with another implementation leaves the first one in place.
 */
package im.apay.wallet.core.imageloading;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

public class ImageLoader implements ImageLoading {

    /**
     * volatile makes a thread that reads a non-null instance also see its fully set delegate,
     * which double-checked locking needs.
     */
    private static volatile ImageLoader instance = null;

    /**
     * Set once in the constructor. If init is given null, it is stored, and each forwarding call
     * then throws NullPointerException.
     */
    private ImageLoading imageLoading;

    private ImageLoader(ImageLoading imageLoadingImpl) {
        imageLoading = imageLoadingImpl;
    }

    public static void init(ImageLoading imageLoading) {
        // The outer check skips locking once the instance exists; the inner check, under the class
        // lock, stops two threads that both saw null from creating two instances.
        if (instance == null)
            synchronized (ImageLoader.class) {
                if (instance == null)
                    instance = new ImageLoader(imageLoading);
            }
    }

    public static ImageLoader getInstance() {
        // Returns null if init has not been called yet.
        return instance;
    }

    @Override
    public void loadImage(Context context, ImageView imageView, File file) {
        // Each forwarding method passes its arguments through unchanged and adds no behavior.
        imageLoading.loadImage(context, imageView ,file);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, byte[] imgByte) {
        imageLoading.loadImage(context, imageView ,imgByte);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url) {
        imageLoading.loadImage(context, imageView , url);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, RequestOptions options) {
        imageLoading.loadImage(context, imageView , url , options);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, RequestOptions options, SimpleTarget<Drawable> simpleTarget) {
        imageLoading.loadImage(context, imageView, url ,options ,simpleTarget);
    }

    @Override
    public void Rounded_Rectangle(Context context,ImageView imageView, String url,int resId, float rxParam) {
        imageLoading.Rounded_Rectangle(context, imageView , url ,resId ,rxParam);
    }

    @Override
    public void Rounded_Rectangle(Context context, ImageView imageView, String url, int resId, float rxParam, SimpleTarget<Drawable> simpleTarget) {
        imageLoading.Rounded_Rectangle(context, imageView , url, resId, rxParam, simpleTarget);
    }

    @Override
    public void Rounded_Rectangle_Error(Context context,ImageView imageView, String url,int resId, float rxParam) {
        imageLoading.Rounded_Rectangle_Error(context, imageView , url ,resId ,rxParam);
    }

    @Override
    public void Rounded_Rectangle_5(Context context,ImageView imageView, String url,int resId) {
        imageLoading.Rounded_Rectangle_5(context, imageView , url ,resId);
    }

    @Override
    public void Rounded_Rectangle_5_PH_Avatar(Context context,ImageView imageView, String url) {
        imageLoading.Rounded_Rectangle_5_PH_Avatar(context, imageView , url);
    }

    @Override
    public void Rounded_Rectangle_5_PH_NoImage(Context context,ImageView imageView, String url) {
        imageLoading.Rounded_Rectangle_5_PH_NoImage(context, imageView , url);
    }

    @Override
    public void Rounded_Rectangle_5_PH_F3F4F5(Context context,ImageView imageView, String url) {
        imageLoading.Rounded_Rectangle_5_PH_F3F4F5(context, imageView , url);
    }
}
