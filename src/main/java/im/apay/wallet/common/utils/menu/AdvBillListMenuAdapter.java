/*
 * Binds each string in the menu list to one row, writing it into the row's mTvItem text view after
 * the base adapter's own convert has run.
 */
package im.apay.wallet.common.utils.menu;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.common.R;
import im.apay.wallet.common.base.BaseAdapter;

import java.util.List;

public class AdvBillListMenuAdapter extends BaseAdapter<String, BaseViewHolder> {


    public AdvBillListMenuAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        super.convert(helper, item);
        helper.setText(R.id.mTvItem, item);
    }
}
