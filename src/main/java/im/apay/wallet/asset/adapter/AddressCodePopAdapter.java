/*
 * Shows plain strings, writing each into the row's tv_PayWayName text after the base binding;
 * unlike most adapters here it is built without an Activity.
 */
package im.apay.wallet.asset.adapter;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.asset.R;
import im.apay.wallet.common.base.BaseAdapter;

import java.util.List;

public class AddressCodePopAdapter extends BaseAdapter<String, BaseViewHolder> {

    public AddressCodePopAdapter( int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        super.convert(helper, item);

        helper.setText(R.id.tv_PayWayName,item);
    }
}
