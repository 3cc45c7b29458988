/*
 * Binds each ActiveReleaseByActivityIdVo to a row showing its release name, and makes a tap on the
 * row open the detail screen for that release.
 */
package im.apay.wallet.account.adapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.account.R;
import im.apay.wallet.account.bean.ActiveReleaseByActivityIdVo;
import im.apay.wallet.common.base.BaseAdapter;

import java.util.List;

public class APSChangeOrderAdapter extends BaseAdapter<ActiveReleaseByActivityIdVo, BaseViewHolder> {

    public APSChangeOrderAdapter(Activity activity, int layoutResId, @Nullable List<ActiveReleaseByActivityIdVo> data) {
        super(activity, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveReleaseByActivityIdVo item) {
        super.convert(helper, item);
        helper.setText(R.id.mName, item.getReleasesName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route gets the name as title and the id converted to a string as releasesId,
                // so the target screen must read releasesId as a string extra.
                forward("/account/APSChangeDetailsAty")
                        .withString("title", item.getReleasesName())
                        .withString("releasesId", String.valueOf(item.getReleasesId()))
                        .navigation(getActivity());
            }
        });
    }
}
