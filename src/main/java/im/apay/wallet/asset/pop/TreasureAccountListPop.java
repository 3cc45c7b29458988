/*
 * Bottom popup that lists financial accounts and hands the tapped account to a listener before
 * closing. setData copies the accounts into mData, which the click handler indexes, and also gives
 * the caller's list to the adapter for display. Show and dismiss slide the sheet vertically over
 * 200 ms.
 */
package im.apay.wallet.asset.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.adapter.FinancialAccountAdapter;
import im.apay.wallet.asset.bean.FinancialAccountVo;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

public class TreasureAccountListPop extends BasePopupWindow {
    private RecyclerView mRv;
    private ImageView mClose;

    private FinancialAccountAdapter mAdapter;
    private ArrayList<FinancialAccountVo> mData;
    /**
     * Must be set before the list can be tapped, because the item-click handler calls it without a
     * null check.
     */
    private OnClickListener mOnClickListener;


    public TreasureAccountListPop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        init(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_assets_account_list);
    }

    private void init(Context context) {
        mRv = findViewById(R.id.mRv);
        mClose = findViewById(R.id.iv_Close);
        mData = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setSmoothScrollbarEnabled(true);
        manager.isAutoMeasureEnabled();
        mRv.setLayoutManager(manager);
        mRv.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mAdapter = new FinancialAccountAdapter(R.layout.apt_financial_account, mData, false);
        mRv.setAdapter(mAdapter);

        // The position is looked up in mData, so it matches the adapter rows only while mData
        // mirrors the list last passed to setData.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
             mOnClickListener.clickItem(mData.get(position));
             dismiss();
        });

        mClose.setOnClickListener(v -> dismiss());
    }

    /**
     * Clears and refills mData with the new entries instead of adopting the caller's list, so
     * later changes to that list do not alter mData.
     */
    public void setData(ArrayList<FinancialAccountVo> data) {
        mData.clear();
        mData.addAll(data);
        mAdapter.setNewData(data);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }

    public interface OnClickListener {
        void clickItem(FinancialAccountVo item);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
