/*
 * Shows each string in the list as a picture in a rounded-rectangle ImageView, one per row, with
 * no click handling.
 */
package im.apay.wallet.otc.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.core.imageloading.ImageLoader;
import im.apay.wallet.otc.R;

import java.util.List;

public class AdvAppealPicAdapter extends BaseAdapter<String, BaseViewHolder> {
    public AdvAppealPicAdapter(Activity activity, int layoutResId, List<String> data) {
        super(activity, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        super.convert(helper, item);
        // The string is handed straight to the image loader as its source, so each entry must be a
        // path or URL the loader can resolve.
        ImageLoader.getInstance().Rounded_Rectangle_5_PH_F3F4F5(mContext, (ImageView) helper.getView(R.id.iv_pic),item);
    }
}
