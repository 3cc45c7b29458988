package im.apay.wallet.common.widget.banner.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import im.apay.wallet.common.R;

/**
 * Banner page filling its area with one image, given as a URL or a drawable resource id; the
 * default banner shows while it loads or when it fails.
 */
public class CustomViewHolder3 implements BannerViewHolder<Object> {
    /**
     * Holds the last created view. Banner binds each page right after creating it.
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
    public void onBind(Context context, int position, Object data) {
        // Glide takes the item as given, whether a URL string or a resource id. Unlike
        // CustomViewHolder, it has no rounded corners.
        Glide.with(context)
                .load(data)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.banner_default)
                        .error(R.mipmap.banner_default))
                .into(imageView);
    }
}
