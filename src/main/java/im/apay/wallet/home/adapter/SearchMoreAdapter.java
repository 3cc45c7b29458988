/*
 * Lists plain strings for the "search more" screen, adding no binding beyond what BaseAdapter's
 * convert does.
 */
package im.apay.wallet.home.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.common.base.BaseAdapter;

import java.util.List;

public class SearchMoreAdapter extends BaseAdapter<String, BaseViewHolder> {
    public SearchMoreAdapter(Activity activity, int layoutResId, List<String> data) {
        super(activity, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        super.convert(helper, item);
    }
}
