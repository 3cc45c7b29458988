/*
 * Builds one full-size, centre-cropped ImageView per page and loads the page's URL into it through
 * Glide, rounding the corners of the loaded image.
 */
package im.apay.wallet.common.widget.banner.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import im.apay.wallet.common.R;

/**
 * Banner page showing one image URL with rounded corners; the default banner shows while it
 * loads or when it fails.
 */
public class CustomViewHolder implements BannerViewHolder<String> {
    /**
     * Holds the view created last; onBind loads into it, so each createView must be followed by
     * its own onBind before the next, as Banner does.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, String data) {
        // The corner radius is 8 dp in pixels: at density 2.75 that is (int) 22.0 = 22 px.
        int radius = (int) (8 * context.getResources().getDisplayMetrics().density);
        // The image is cropped to the view first and then rounded, so the corners are rounded on
        // the shape that is shown.
        Glide.with(context)
                .load(data)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.banner_default)
                        .error(R.mipmap.banner_default)
                        .transforms(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }
}
