/*
 * Implements ImageLoading on top of Glide, loading a local file, a byte array or a URL string into
 * an ImageView or a SimpleTarget, with a cross-fade transition enabled on every request built
 * here. The URL overloads all end in the four- or five-argument loadImage, which take caller-built
 * RequestOptions. The rounded-rectangle helpers build options with a center crop followed by
 * rounded corners, convert the radius from pt to pixels, and delegate to those overloads. The
 * fixed-radius variants pass 5 and a preset placeholder or error resource.
 */
package im.apay.wallet.core.imageloading;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import im.apay.wallet.core.R;

import java.io.File;

public class GlideLoad implements ImageLoading {

    @Override
    public void loadImage(Context context,ImageView imageView, File file){
        // The File and byte[] overloads bind the request to the given context, so Glide follows
        // that context's lifecycle, unlike the URL overloads, which use the application context.
        Glide.with(context)
                .load(file)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true))).into(imageView);

    }
    @Override
    public void loadImage(Context context, ImageView imageView, byte[] imgByte) {
        Glide.with(context)
                .load(imgByte)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true))).into(imageView);
    }

    @Override
    public void loadImage(Context context,ImageView imageView, String url){
        // Default URL options: fit-center scaling, memory cache kept on, disk cache for both
        // source and transformed data, and R.mipmap.no_img on error only, with no placeholder
        // while loading.
        loadImage(context, imageView , url , new RequestOptions() .fitCenter() .skipMemoryCache(false) .diskCacheStrategy(DiskCacheStrategy.ALL) .error(R.mipmap.no_img));
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, RequestOptions options) {
        // Using the application context ties the request to the process lifetime instead of an
        // Activity, so it is not paused or cleared when a screen stops.
        Glide.with(context.getApplicationContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, RequestOptions options, SimpleTarget<Drawable> simpleTarget) {
        // The imageView argument is not used here; the loaded Drawable goes only to simpleTarget.
        Glide.with(context.getApplicationContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .apply(options)
                .into(simpleTarget);
    }

    @Override
    public void Rounded_Rectangle(Context context,ImageView imageView, String url,int resId, float rxParam) {
        // resId serves as both placeholder and error image. CenterCrop runs before RoundedCorners,
        // so the corners are cut on the cropped bitmap; the radius rxParam is in pt, converted by
        // pt2Px. Priority is HIGH.
        loadImage(context, imageView , url , new RequestOptions() .error(resId).placeholder(resId) .diskCacheStrategy(DiskCacheStrategy.ALL) .transforms(new CenterCrop(),new RoundedCorners(AdaptScreenUtils.pt2Px(rxParam))).priority(Priority.HIGH));
    }

    @Override
    public void Rounded_Rectangle(Context context, ImageView imageView, String url, int resId, float rxParam, SimpleTarget<Drawable> simpleTarget) {
        loadImage(context, imageView , url , new RequestOptions() .error(resId).placeholder(resId) .diskCacheStrategy(DiskCacheStrategy.ALL) .transforms(new CenterCrop(),new RoundedCorners(AdaptScreenUtils.pt2Px(rxParam))).priority(Priority.HIGH),simpleTarget);
    }

    @Override
    public void Rounded_Rectangle_Error(Context context,ImageView imageView, String url,int resId, float rxParam) {
        // Same options as Rounded_Rectangle but with no placeholder; resId shows only if the load
        // fails.
        loadImage(context, imageView , url , new RequestOptions() .error(resId) .diskCacheStrategy(DiskCacheStrategy.ALL) .transforms(new CenterCrop(),new RoundedCorners(AdaptScreenUtils.pt2Px(rxParam))).priority(Priority.HIGH));
    }

    @Override
    public void Rounded_Rectangle_5(Context context,ImageView imageView, String url,int resId) {
        // Fixes the corner radius at 5 pt.
        Rounded_Rectangle(context, imageView ,url ,resId, 5);
    }

    @Override
    public void Rounded_Rectangle_5_PH_Avatar(Context context,ImageView imageView, String url) {
        Rounded_Rectangle(context, imageView ,url, R.mipmap.default_avatar, 5);
    }

    @Override
    public void Rounded_Rectangle_5_PH_NoImage(Context context,ImageView imageView, String url) {
        Rounded_Rectangle_Error(context, imageView ,url, R.mipmap.no_img, 5);
    }

    @Override
    public void Rounded_Rectangle_5_PH_F3F4F5(Context context,ImageView imageView, String url) {
        // Passes a color resource id as the placeholder and error resource.
        Rounded_Rectangle(context, imageView ,url, R.color.gray_f3f4f5, 5);
    }
}
