/*
 * Shows a popup with a vertical list of strings and reports which row was tapped. init looks up
 * the list and its container with findViewById, so it runs after super(context) has set up the
 * content view from onCreateContentView. It binds an adapter to the mData list. setData fills that
 * list, setMargin places the popup, and a tap passes the row index to the registered listener and
 * then closes the popup.
 */
package im.apay.wallet.common.utils.menu;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AdaptScreenUtils;

import im.apay.wallet.common.R;

import java.util.ArrayList;
import java.util.Arrays;

import razerdp.basepopup.BasePopupWindow;

public class AdvBillListMenu extends BasePopupWindow {

    private RecyclerView mRv;
    private ConstraintLayout mLayout;
    private AdvBillListMenuAdapter mAdapter;
    /**
     * Backing list shared with the adapter, so changes to it show up as rows once the adapter is
     * refreshed.
     */
    private ArrayList<String> mData;
    private OnItemClickListener mOnItemClickListener;

    public AdvBillListMenu(Context context) {
        super(context);
        init(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_adv_bill_list_menu);
    }

    private void init(Context context) {
        mRv = (RecyclerView) findViewById(R.id.mRv);
        mLayout = (ConstraintLayout) findViewById(R.id.mLayout);

        mData = new ArrayList<>();
        //list
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AdvBillListMenuAdapter(R.layout.apt_adv_bill_list_menu, mData);
        mRv.setAdapter(mAdapter);

        // A tap hands the row position to the listener from setOnItemClickListener, then dismisses
        // the popup, so each tap both reports and closes.
        mAdapter.setOnItemClickListener(((adapter, view, position) -> {
            mOnItemClickListener.clickItem(position);
            dismiss();
        }));
    }

    /**
     * Appends to the existing items rather than replacing them: setData("A","B") followed by
     * setData("C") shows three rows.
     */
    public void setData(String... item) {
        mData.addAll(Arrays.asList(item));
        mAdapter.setNewData(mData);
    }

    /**
     * Values are given in pt and converted to pixels. Left and right become horizontal padding of
     * the container, and top becomes the popup's vertical offset.
     */
    public void setMargin(int left, int top, int right, int bottom) {
        mLayout.setPadding(AdaptScreenUtils.pt2Px(left), 0, AdaptScreenUtils.pt2Px(right), 0);
        setOffsetY(AdaptScreenUtils.pt2Px(top));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void clickItem(int position);
    }
}
