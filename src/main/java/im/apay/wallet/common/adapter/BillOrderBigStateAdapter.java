package im.apay.wallet.common.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.common.R;
import im.apay.wallet.common.bean.BillOrderBigStateVo;

import java.util.List;

/**
 * Left list of a bill filter popup: one row per category; the selected category is shown on white
 * in the accent colour, the others on grey.
 */
public class BillOrderBigStateAdapter extends BaseQuickAdapter<BillOrderBigStateVo, BaseViewHolder> {

    public BillOrderBigStateAdapter(List<BillOrderBigStateVo> data) {
        super(data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView row = new TextView(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return createBaseViewHolder(row);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillOrderBigStateVo item) {
        if (item == null) {
            return;
        }
        TextView row = (TextView) helper.itemView;
        row.setText(item.getName());
        row.setTextColor(ContextCompat.getColor(mContext, item.isSelect() ? R.color.blue_2D5AFF : R.color.black_0F192E));
        row.setBackgroundColor(ContextCompat.getColor(mContext, item.isSelect() ? R.color.white : R.color.gray_f3f4f5));
    }
}
