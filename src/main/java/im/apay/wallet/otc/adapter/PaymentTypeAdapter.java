/*
 * Shows payment methods as a single-choice list and reports the chosen one. convert colours and
 * enables each row by its status, where status 0 means selectable. A tap on the select control
 * clears every selected item in the backing data, marks the tapped one, refreshes the changed rows
 * and passes the tapped item to the listener given through setPaymentTypeListener. Selection lives
 * in each item's selected flag, so it survives rebinding.
 */
package im.apay.wallet.otc.adapter;

import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.common.bean.MerchantVo;
import im.apay.wallet.otc.R;

import java.util.List;

public class PaymentTypeAdapter extends BaseAdapter<MerchantVo.UserPaymentDTOSBean,BaseViewHolder> {
    /**
     * Optional callback: it stays null until setPaymentTypeListener is called, and until then the
     * click handler skips the notification.
     */
    ClickItemPaymentType mClickItemPaymentType;

    public PaymentTypeAdapter(int layoutResId, List<MerchantVo.UserPaymentDTOSBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MerchantVo.UserPaymentDTOSBean item) {
        super.convert(helper, item);


        helper.setText(R.id.mTypeName,item.getMethodTitle());
        if (item.getStatus() == 0) {
            helper.setTextColor(R.id.mTypeName, ResourcesCompat.getColor(getActivity().getResources(), R.color.black_333333, null));
            helper.getView(R.id.mSelect).setEnabled(true);
            if (item.isSelected()) {
                helper.getView(R.id.mSelect).setSelected(true);
            } else {
                helper.getView(R.id.mSelect).setSelected(false);
            }
        } else {
            // Any status other than 0 greys the name and disables the select control, so Android
            // does not deliver its click and such a row cannot become selected.
            helper.setTextColor(R.id.mTypeName, ResourcesCompat.getColor(getActivity().getResources(), R.color.gray_BBC3CD, null));
            helper.getView(R.id.mSelect).setEnabled(false);
        }


        helper.getView(R.id.mSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the whole list rather than one remembered index, so every stale selection
                // is cleared and only the tapped item is left selected.
                for (int i=0;i<getData().size();i++){
                    MerchantVo.UserPaymentDTOSBean paymentsBean = getData().get(i);
                    //把原先选中的去掉
                    if (paymentsBean.isSelected()) {
                        paymentsBean.setSelected(false);
                        notifyItemChanged(i);
                    }
                    //设置新的为选中
                    if (paymentsBean.getUserPaymentId() == item.getUserPaymentId()) {
                        item.setSelected(true);
                        notifyItemChanged(i);

                        if (mClickItemPaymentType!=null){
                            mClickItemPaymentType.paymentType(paymentsBean);
                        }

                    }
                }
            }
        });


    }

    public interface ClickItemPaymentType{
        void paymentType(MerchantVo.UserPaymentDTOSBean paymentsBean);
    }

    public void setPaymentTypeListener(ClickItemPaymentType clickItemPaymentType){
        mClickItemPaymentType = clickItemPaymentType;
    }
}
