/*
 * Binds plain string items with a fixed layout, leaving all binding to the base adapter.
 */
package im.apay.wallet.home.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.common.base.BaseAdapter;

import java.util.List;

public class MoreRecommendAdapter extends BaseAdapter<String, BaseViewHolder> {
    public MoreRecommendAdapter(Activity mActivity, int mLayoutId, List<String> mData) {
        super(mActivity, mLayoutId, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Only the base class's convert runs, so the layout shows whatever it binds.
        super.convert(helper, item);
    }
}
