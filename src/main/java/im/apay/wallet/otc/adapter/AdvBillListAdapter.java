/*
 * Binds rows of an advertisement bill list, coloring each row's header by its position and opening
 * the child-bill screen when a row is tapped. The item string itself is not displayed.
 */
package im.apay.wallet.otc.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.otc.R;

import java.util.List;

public class AdvBillListAdapter extends BaseAdapter<String, BaseViewHolder> {
    public AdvBillListAdapter(Activity activity, int layoutResId, List<String> data) {
        super(activity, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        super.convert(helper, item);
        // Both buttons are re-enabled before any check because recycled holders may still carry
        // the disabled state set for a gray row.
        helper.getView(R.id.tv_Pause).setEnabled(true);
        helper.getView(R.id.tv_Revocation).setEnabled(true);
        // Position 0 gets green and position 1 gets orange. Every later position gets gray, with
        // Pause and Revocation disabled; for example, the third row (position 2) is gray and
        // cannot be paused.
        if (helper.getLayoutPosition() == 0) {
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.shape_radius_tl_tr_8_solid_green);
            helper.getView(R.id.mHeadLayout).setBackground(drawable);
        } else if (helper.getLayoutPosition() == 1) {
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.shape_radius_tl_tr_8_solid_orange);
            helper.getView(R.id.mHeadLayout).setBackground(drawable);
        } else {
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.shape_radius_tl_tr_8_solid_gray);
            helper.getView(R.id.mHeadLayout).setBackground(drawable);
            helper.getView(R.id.tv_Pause).setEnabled(false);
            helper.getView(R.id.tv_Revocation).setEnabled(false);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation goes through the router with advId as a string extra. The destination
                // resolves against the current activity.
                forward("/otc/AdvChildBillAty")
                        .withString("advId", "123456")
                        .navigation(getActivity());
            }
        });
    }
}
