/*
 * Binds app entries for the folded app list, rendering each icon through ImageLoader's
 * Rounded_Rectangle call after the base adapter's own binding. The icon is put on the ImageView
 * inside the load callback, once the drawable is ready, rather than being set straight away.
 */
package im.apay.wallet.home.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.R;
import im.apay.wallet.bean.AppVo;
import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.core.imageloading.ImageLoader;

import java.util.List;

public class MoreSelectFoldAdapter extends BaseAdapter<AppVo, BaseViewHolder> {
    public MoreSelectFoldAdapter(Activity activity, int layoutResId, List<AppVo> data) {
        super(activity, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppVo item) {
        super.convert(helper, item);

        // The callback looks up the same icon view again and sets the finished drawable on it when
        // loading completes.
        ImageLoader.getInstance().Rounded_Rectangle(getActivity(), (ImageView) helper.getView(R.id.iv_AppIcon), item.getIcon(), 0, 360, new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                ((ImageView) helper.getView(R.id.iv_AppIcon)).setImageDrawable(resource);
            }
        });

    }
}
