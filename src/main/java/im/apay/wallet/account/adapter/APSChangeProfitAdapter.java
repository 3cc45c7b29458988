/*
 * Binds bonus record entries to rows showing a plus-signed amount with the coin name, and a
 * yyyy.MM.dd date built from the insert time read as seconds.
 */
package im.apay.wallet.account.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.account.R;
import im.apay.wallet.account.bean.RecordBonusStatusVo;
import im.apay.wallet.common.base.BaseAdapter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class APSChangeProfitAdapter extends BaseAdapter<RecordBonusStatusVo.DataBean.ListBean.ListData, BaseViewHolder> {

    public APSChangeProfitAdapter(Activity startActivity, int layoutResId, @Nullable List<RecordBonusStatusVo.DataBean.ListBean.ListData> data) {
        super(startActivity, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBonusStatusVo.DataBean.ListBean.ListData item) {
        super.convert(helper, item);
        // Logs each bound coin name at error level under the tag OkHTTPAPSChange.
        LogUtils.e("OkHTTPAPSChange", item.getBaCoinName());
        helper.setText(R.id.mName, "+ " + item.getAmount() + " " + item.getBaCoinName());
        helper.setText(R.id.mTime, getDateFormatMym(item.getInsertTime()));
    }

    public static String getDateFormatMym(double timestamp) {
        String timeStampStrs = String.valueOf(timestamp);
        // Multiplying by 1000000 and then dividing by 1000 with rounding mode 1 (ROUND_DOWN) turns
        // seconds into whole milliseconds: 1600000000.0 prints as 1.6E9, becomes 1.6E15, then
        // 1600000000000 with scale 0, which parses as a long.
        timeStampStrs = new BigDecimal(timeStampStrs).multiply(new BigDecimal("1000000")).stripTrailingZeros().divide(new BigDecimal("1000"), 0, 1).toString();
        Date date = new Date(Long.parseLong(timeStampStrs));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");

        return simpleDateFormat.format(date);
    }
}
