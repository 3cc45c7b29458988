/*
 * Contract for putting images into views from a file, bytes or a URL, with optional Glide
 * RequestOptions, plus rounded-rectangle shortcuts. Both GlideLoad and the ImageLoader facade
 * implement it.
 */
package im.apay.wallet.core.imageloading;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

public interface ImageLoading {
    void loadImage(Context context,ImageView imageView, File file);
    void loadImage(Context context,ImageView imageView, byte[] imgByte);
    void loadImage(Context context,ImageView imageView, String url);

    void loadImage(Context context, ImageView imageView, String url, RequestOptions options);

    /**
     * Overloads taking a SimpleTarget hand the result to that target, not to the view.
     */
    void loadImage(Context context, ImageView imageView, String url, RequestOptions options, SimpleTarget<Drawable> simpleTarget);

    void Rounded_Rectangle(Context context,ImageView imageView, String url,int resId, float rxParam);
    void Rounded_Rectangle(Context context, ImageView imageView, String url,int resId, float rxParam, SimpleTarget<Drawable> simpleTarget);

    void Rounded_Rectangle_Error(Context context,ImageView imageView, String url,int resId, float rxParam);

    /**
     * In GlideLoad the _5 variants fix the corner radius at 5, and the PH variants choose the
     * placeholder or error resource themselves.
     */
    void Rounded_Rectangle_5(Context context,ImageView imageView, String url, int resId);
    void Rounded_Rectangle_5_PH_Avatar(Context context,ImageView imageView, String url);
    void Rounded_Rectangle_5_PH_NoImage(Context context,ImageView imageView, String url);
    void Rounded_Rectangle_5_PH_F3F4F5(Context context,ImageView imageView, String url);
}
