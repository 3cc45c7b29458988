/*
 * Binds in-progress OTC orders: creation time, a summary line, a pay button shown only while a
 * countdown is positive, and a close button that asks for confirmation before canceling.
 * tradingDirection decides which countdown applies: 1 uses getCountdown, and any other value uses
 * getCoinCountdown. Both actions go through the presenter, keyed by the order's take code.
 */
package im.apay.wallet.otc.adapter;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.common.bean.UnderwayOrderVo;
import im.apay.wallet.common.utils.dialog.MessageDialogUtils;
import im.apay.wallet.otc.R;
import im.apay.wallet.otc.presenter.OTCOrderUnderwayPresenter;

import java.util.ArrayList;
import java.util.List;

public class OTCOrderUnderwayAdapter extends BaseAdapter<UnderwayOrderVo.RecordsBean, BaseViewHolder> {
    private OTCOrderUnderwayPresenter mPresenter;
    private int tradingDirection;

    public OTCOrderUnderwayAdapter(Activity activity, int tradingDirection, int layoutResId, List<UnderwayOrderVo.RecordsBean> data, OTCOrderUnderwayPresenter mPresenter) {
        super(activity, layoutResId, data);
        this.mPresenter = mPresenter;
        this.tradingDirection = tradingDirection;
    }

    @Override
    protected void convert(BaseViewHolder helper, UnderwayOrderVo.RecordsBean item) {
        super.convert(helper, item);
        // createTime is treated as epoch milliseconds and formatted with the utility's default
        // pattern.
        helper.setText(R.id.mTime, TimeUtils.millis2String(item.getCreateTime()));
        // For example, an amount of 10, coin name "ABC" and order money 70 render as the bought
        // label followed by "10 ABC, ¥ 70".
        helper.setText(R.id.mInfo, mContext.getString(R.string.otc_bought) + item.getAmount() + " " + item.getCoinName() + ", ¥ " + item.getOrderMoney());
        if (tradingDirection == 1) {
            // Zero or a negative countdown hides the button. Both branches set visibility because
            // recycled holders keep the previous row's state.
            if (item.getCountdown() > 0) {
                helper.getView(R.id.goPay).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.goPay).setVisibility(View.GONE);
            }
        } else {
            if (item.getCoinCountdown() > 0) {
                helper.getView(R.id.goPay).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.goPay).setVisibility(View.GONE);
            }
        }
        // The first button only dismisses the dialog. The second dismisses it, then cancels
        // through the presenter with a one-element list holding this order's take code.
        helper.getView(R.id.mClose).setOnClickListener(view -> MessageDialogUtils.getInstance().showSelectMessageDialog(getActivity(), mContext.getString(R.string.otc_cancel_order), mContext.getString(R.string.otc_want_cancel_order),
                mContext.getString(R.string.otc_let_me_think_again), R.color.black_333333, (di, which) -> di.dismiss(), mContext.getString(R.string.otc_ok_cancle), R.color.gray_777, (di, which) -> {
                    di.dismiss();
                    ArrayList<String> ids = new ArrayList<>();
                    ids.add(item.getTakeCode());
                    mPresenter.cancelOrder(ids);
                }));

        // The listener is set even while the button is hidden; it can only fire once the button is
        // visible.
        helper.getView(R.id.goPay).setOnClickListener(view -> mPresenter.ToPay(item.getTakeCode()));

    }


}
