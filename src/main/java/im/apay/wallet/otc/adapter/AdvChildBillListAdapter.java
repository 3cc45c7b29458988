/*
 * Binds child-bill rows whose item views are AdvBillItemCardView cards built in code, held by a
 * holder that caches view lookups in a SparseArray. Each row's status text and color depend on its
 * position and on the index fixed at construction. A tap opens transaction details with a "pos"
 * extra derived from the same two values. An index of 3 puts every row into the complaint status
 * and always sends pos "4".
 */
package im.apay.wallet.otc.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.otc.R;

import java.util.List;

public class AdvChildBillListAdapter extends BaseAdapter<String, AdvChildBillListAdapter.MyViewHolder> {
    /**
     * This list-wide mode comes from the constructor; the value 3 overrides the per-position
     * statuses.
     */
    int index;

    public AdvChildBillListAdapter(Activity activity, int layoutResId, List<String> data, int index) {
        super(activity, layoutResId, data);
        this.index = index;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is a fresh card with no parent or viewType check, so this method never inflates
        // the layoutResId passed to the constructor.
        AdvBillItemCardView mAdvBillItemCardView = new AdvBillItemCardView(getActivity());
        return new MyViewHolder(mAdvBillItemCardView);
    }

    @Override
    protected void convert(MyViewHolder helper, String item) {
        super.convert(helper, item);
        // With index 0: position 0 shows "to put money" in green, position 1 shows "for the
        // payment" in orange, and position 2 shows "in the complaint" in gray. With index 3, even
        // position 0 falls through to the gray complaint status.
        if (helper.getLayoutPosition() == 0 && index != 3) {
            helper.setText(R.id.tv_Status, mContext.getString(R.string.otc_to_put_money));
            helper.setTextColor(R.id.tv_Status, getActivity().getResources().getColor(R.color.green_26C872));
        } else if (helper.getLayoutPosition() == 1 && index != 3) {
            helper.setText(R.id.tv_Status, mContext.getString(R.string.otc_for_the_payment));
            helper.setTextColor(R.id.tv_Status, getActivity().getResources().getColor(R.color.orange_F08129));
        } else {
            helper.setText(R.id.tv_Status, mContext.getString(R.string.otc_in_the_complaint));
            helper.setTextColor(R.id.tv_Status, getActivity().getResources().getColor(R.color.gray_777));
        }
        ((AdvBillItemCardView) helper.itemView).changeTheme(0x120031E9);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read inside onClick, so it reflects the row's position at tap
                // time. With index 3 the extra is always "4"; otherwise a tap on the second row
                // sends "1".
                forward("/otc/AdvTransactionDetailsAty")
                        .withString("pos", String.valueOf(index == 3 ? 4 : helper.getLayoutPosition()))
                        .navigation(getActivity());
            }
        });
    }

    /**
     * Overrides the lookup and the text setters so they all go through its own cache on the card's
     * views.
     */
    static class MyViewHolder extends BaseViewHolder {
        private final SparseArray<View> views;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.views = new SparseArray<>();
        }

        @Override
        public BaseViewHolder setText(int viewId, CharSequence value) {
            ((TextView) this.getView(viewId)).setText(value);
            return this;
        }

        @Override
        public BaseViewHolder setText(int viewId, int value) {
            ((TextView) this.getView(viewId)).setText(value);
            return this;
        }

        @Override
        public <T extends View> T getView(int viewId) {
            // The first lookup for an id searches the card and stores the result. Later lookups
            // return the stored view. A null result is stored too, so that id is searched again on
            // its next lookup.
            View view = this.views.get(viewId);
            if (view == null) {
                view = this.itemView.findViewById(viewId);
                this.views.put(viewId, view);
            }

            // The cast is unchecked; a caller expecting the wrong view type gets a
            // ClassCastException at its own assignment.
            return (T) view;
        }

        @Override
        public BaseViewHolder setTextColor(int viewId, int color) {
            ((TextView) this.getView(viewId)).setTextColor(color);
            return this;
        }
    }
}
