/*
 * Binds ActiveListVo items to rows, loading each item's image URL into the row's mImageView
 * through the shared ImageLoader after the base adapter's own binding.
 */
package im.apay.wallet.asset.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.bean.ActiveListVo;
import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.core.imageloading.ImageLoader;

import java.util.List;

public class APSChangeImageAdapter extends BaseAdapter<ActiveListVo, BaseViewHolder> {


    public APSChangeImageAdapter(Activity activity,int layoutResId, List<ActiveListVo> data) {
        super(activity,layoutResId, data);


    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveListVo item) {
        super.convert(helper, item);

        // mContext comes from the base adapter; the cast requires the layout's mImageView to be an
        // ImageView.
        ImageLoader.getInstance().loadImage(mContext,(ImageView) helper.getView(R.id.mImageView),item.getImgUrl());


    }
}
