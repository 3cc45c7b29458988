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
import im.apay.wallet.common.bean.BillOrderSmallStateVo;

import java.util.List;

/**
 * Right list of a bill filter popup: the options of the chosen category; selected options are
 * shown in the accent colour with a check mark.
 */
public class BillOrderSmallStateAdapter extends BaseQuickAdapter<BillOrderSmallStateVo, BaseViewHolder> {

    public BillOrderSmallStateAdapter(List<BillOrderSmallStateVo> data) {
        super(data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView row = new TextView(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return createBaseViewHolder(row);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillOrderSmallStateVo item) {
        if (item == null) {
            return;
        }
        TextView row = (TextView) helper.itemView;
        row.setText(item.isSelect() ? item.getName() + "  \u2713" : item.getName());
        row.setTextColor(ContextCompat.getColor(mContext, item.isSelect() ? R.color.blue_2D5AFF : R.color.black_0F192E));
    }
}
