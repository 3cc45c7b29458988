/*
 * Builds and fills one banner page that shows a single order. createView inflates the layout and
 * keeps its child views in fields. onBind writes a masked take code, a formatted amount and a
 * status label into those views and wires the send and arrow buttons to the listener. createView
 * must run before onBind or singleOrder, because both use the kept views. setClickListener must be
 * called before any button is tapped, because every click handler calls that listener directly.
 */
package im.apay.wallet.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;

import im.apay.wallet.chat.R;
import im.apay.wallet.chat.bean.WeOrdersVo;
import im.apay.wallet.common.utils.DoubleArith;
import im.apay.wallet.common.widget.banner.holder.BannerViewHolder;

public class C2cOrderViewPageAdapter implements BannerViewHolder<WeOrdersVo.DataBean.RecordsBean> {
    private WeOrdersVo.DataBean.RecordsBean data;
    TextView mSendOrder;
    ImageView mArrowLeft, mArrowRight;
    TextView mOrderId;
    TextView mAllAmount;
    TextView mStatus;
    /**
     * Labels indexed by takeStatus. Valid indexes are 0 to 8; index 0 is blank and 5 and 6 share a
     * label. Any other status throws ArrayIndexOutOfBoundsException in onBind.
     */
    private String[] mOrderStatus = {"", "待付款", "待放币", "待确认", "订单完成", "申诉中", "申诉中", "订单失败", "订单取消"};
    OnAdapterClickListener mOnAdapterClickListener;
    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.apt_c2c_order, null);
        mSendOrder = view.findViewById(R.id.mSendOrder);
        mArrowLeft = view.findViewById(R.id.mArrowLeft);
        mArrowRight = view.findViewById(R.id.mArrowRight);
        mOrderId = view.findViewById(R.id.mOrderId);
        mAllAmount = view.findViewById(R.id.mAllAmount);
        mStatus = view.findViewById(R.id.mStatus);
        return view;
    }

    /**
     * Hides both arrow buttons; otherwise they keep the visibility set in the inflated layout.
     */
    public void singleOrder(){
        mArrowLeft.setVisibility(View.GONE);
        mArrowRight.setVisibility(View.GONE);
    }

    @Override
    public void onBind(Context context, int position, WeOrdersVo.DataBean.RecordsBean data) {
        // When a record equal to the bound one is bound again, the method returns early, so texts
        // and listeners stay as they were.
        if (this.data != null && this.data.equals(data)) {
            return;
        }
        LogUtils.e("ManagerListener", position);
        this.data = data;
        // Shows the first three characters, four stars and the last four, so "ABC1234567" becomes
        // "ABC****4567". The take code needs at least 4 characters or substring throws. With 4 to
        // 6 characters the two parts overlap, so "ABCDE" becomes "ABC****BCDE".
        mOrderId.setText(data.getTakeCode().substring(0,3) + "****" + data.getTakeCode().substring(data.getTakeCode().length() - 4));
        mAllAmount.setText(DoubleArith.scientificNotation(data.getOrderMoney(), 2));
        mStatus.setText(mOrderStatus[data.getTakeStatus()]);
        mSendOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the data parameter captured at bind time and passes the money and status as
                // strings.
                mOnAdapterClickListener.clickSend(data.getTakeCode(), String.valueOf(data.getOrderMoney()), String.valueOf(data.getTakeStatus()));
            }
        });
        mArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnAdapterClickListener.clickLeft();

            }
        });
        mArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnAdapterClickListener.clickRight();

            }
        });
    }

    //左右按钮点击接口
    public interface OnAdapterClickListener {
        void clickLeft();

        void clickRight();

        void clickSend(String orderid, String amount, String status);
    }

    public void setClickListener(OnAdapterClickListener listener){
        this.mOnAdapterClickListener=listener;
    }
}
