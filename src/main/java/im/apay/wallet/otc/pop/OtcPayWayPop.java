/*
 * Bottom sheet listing payment methods in a vertical list with dividers; tapping an item reports
 * its PaymentBean through OnClickListener and dismisses, and the close icon just dismisses. mData
 * is the list the adapter displays, so setData refills it in place and the click handler reads the
 * tapped item from it by position.
 */
package im.apay.wallet.otc.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.apay.wallet.common.bean.SelectPayWayVo;
import im.apay.wallet.otc.R;
import im.apay.wallet.otc.adapter.OtcPayWayAdapter;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

public class OtcPayWayPop extends BasePopupWindow {


    private RecyclerView mRv;
    private OtcPayWayAdapter mAdapter;
    /**
     * Shared with the adapter from construction on.
     */
    private ArrayList<SelectPayWayVo.PaymentBean> mData;
    private ImageView mClose;

    private OnClickListener mOnClickListener;

    public OtcPayWayPop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        init(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_otc_pay_way);
    }

    private void init(Context context) {

        mRv = (RecyclerView) findViewById(R.id.mRv);
        mClose = (ImageView) findViewById(R.id.iv_Close);

        mData = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setSmoothScrollbarEnabled(true);
        manager.isAutoMeasureEnabled();


        mRv.setLayoutManager(manager);
        mRv.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mAdapter = new OtcPayWayAdapter(R.layout.apt_pop_otc_pay_way, mData);
        mRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The listener is optional; the popup dismisses whether or not one is set.
            if (mOnClickListener != null) {
                mOnClickListener.clickItem(mData.get(position));
            }
            dismiss();
        });
        mClose.setOnClickListener(v -> {
            dismiss();
        });

    }


    /**
     * Replaces the contents rather than the list object, so the adapter and the click handler keep
     * using the same mData.
     */
    public void setData(ArrayList<SelectPayWayVo.PaymentBean> data) {
        mData.clear();
        mData.addAll(data);
        mAdapter.setNewData(mData);

    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides vertically from an offset of 1 to its resting place at 0 over 200 ms; the dismiss
        // animation runs the reverse.
        return getTranslateVerticalAnimation(1, 0, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }


    public interface OnClickListener {
        void clickItem(SelectPayWayVo.PaymentBean payBean);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
