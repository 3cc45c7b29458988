/*
 * Bottom popup that lists wallet coins as payment choices and keeps one of them checked. setData
 * fills the list and RefreshCheck moves the check mark to a given coin. A tap marks the tapped
 * row, clears the adapter's previous selection, notifies the registered listener and closes the
 * popup. Rows are redrawn one at a time with notifyItemChanged rather than by a full refresh.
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
import im.apay.wallet.asset.adapter.PayTypePopAdapter;
import im.apay.wallet.common.bean.WalletListVo;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

public class PayWayPop extends BasePopupWindow {
    RecyclerView mRv;
    ImageView mClose;

    PayTypePopAdapter mAdapter;
    ArrayList<WalletListVo.DataBean.ListBean> mData;

    public PayWayPop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        init(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_pay_way);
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
        mAdapter = new PayTypePopAdapter(R.layout.apt_pop_pay_type, mData);
        mRv.setAdapter(mAdapter);

        // Both the tapped row and the row at getSelectPosition are redrawn, so the old and new
        // check marks both update on screen.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mData.get(position).setCheck(true);
            mData.get(mAdapter.getSelectPosition()).setCheck(false);
            mAdapter.notifyItemChanged(position);
            mAdapter.notifyItemChanged(mAdapter.getSelectPosition());
            // The listener is optional, and without one a tap only updates the marks and closes
            // the popup.
            if (mOnClickListener != null) {
                mOnClickListener.clickItem(mData.get(position));
            }
            dismiss();
        });

        mClose.setOnClickListener(v -> dismiss());
    }

    /**
     * Clears the old rows, then adopts the caller's list as mData, so later clicks and
     * RefreshCheck index into the new list.
     */
    public void setData(ArrayList<WalletListVo.DataBean.ListBean> data) {
        mData.clear();
        mData = data;
        mAdapter.setNewData(data);
    }

    /**
     * Matches rows by getBaCoinId. With rows A (checked), B and C and item B, B is checked and
     * redrawn, A is unchecked and redrawn, and C stays as it is because it was already unchecked.
     * Only rows that change are repainted.
     */
    public void RefreshCheck(WalletListVo.DataBean.ListBean item){
        for (int i=0;i<mData.size();i++){
            WalletListVo.DataBean.ListBean bean = mData.get(i);
            if (bean.getBaCoinId() == item.getBaCoinId()){
                bean.setCheck(true);
                mAdapter.notifyItemChanged(i);
            }else {
                if (bean.isCheck()){
                    bean.setCheck(false);
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }

    OnClickListener mOnClickListener;

    public interface OnClickListener {
        void clickItem(WalletListVo.DataBean.ListBean item);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
