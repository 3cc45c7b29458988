/*
 * Binds announcement rows with a title, a body and a time label. The body uses the announcement's
 * content text, or its summary when there is no content. Rows created within a minute of the row
 * above hide their time label, so bursts of notices share one timestamp. getTime picks a label
 * form from how far back the creation time lies: today, yesterday, the current year, or older.
 */
package im.apay.wallet.home.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.R;
import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.home.bean.AnnounceVo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoticeAdapter extends BaseAdapter<AnnounceVo, BaseViewHolder> {

    public NoticeAdapter(Activity activity, int layoutResId, List<AnnounceVo> data) {
        super(activity, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnnounceVo item) {
        super.convert(helper, item);
        helper.setText(R.id.mTitle, item.getTitle());// 标题
        // A null content object means only the summary is available.
        if (item.getContent() == null) {
            helper.setText(R.id.mContent, item.getSummary());
        } else {
            helper.setText(R.id.mContent, item.getContent().getText());
        }
        // The first row, or a list with a single entry, always shows its time.
        if (getData().size() > 1 && helper.getLayoutPosition() != 0) {
            // Example: the previous notice at 10:00:00 and this one at 10:00:40 differ by 40000
            // ms, which is under 60000, so this row's time is hidden.
            if (Math.abs(item.getCreateTime() - getData().get(helper.getLayoutPosition() - 1).getCreateTime()) < 60000) {
                helper.getView(R.id.mTime).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.mTime).setVisibility(View.VISIBLE);
                helper.setText(R.id.mTime, getTime(item.getCreateTime()));
            }
        } else {
            helper.getView(R.id.mTime).setVisibility(View.VISIBLE);
            helper.setText(R.id.mTime, getTime(item.getCreateTime()));
        }

    }

    /**
     * Compares the creation time against a moving boundary on the current date, from the start of
     * today, back one day, then back to the end of the previous year.
     */
    private String getTime(long Time) {
        Date date = new Date(Time);
        String format_HHmm = mContext.getString(R.string.app_today) + " HH:mm";
        String format_HHmm_yesterday = mContext.getString(R.string.app_yesterday) + " HH:mm";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Date nowDate = new Date();
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(nowDate);
        // Moves the boundary to the start of the current hour zero, so later times count as today.
        nowCal.set(Calendar.HOUR_OF_DAY, 0);
        nowCal.set(Calendar.MINUTE, 0);
        if (calendar.after(nowCal)) { //创建时间在当天内
            return new SimpleDateFormat(format_HHmm).format(date);
        } else {//创建时间是当天外
            nowCal.add(Calendar.DATE, -1);
            if (calendar.after(nowCal)) {
                return new SimpleDateFormat(format_HHmm_yesterday).format(date);
            } else {
                // Day 0 of January resolves leniently to the last day of December of the previous
                // year, so times after it get the short month-day form and earlier ones include
                // the year.
                nowCal.set(Calendar.DAY_OF_MONTH, 0);
                nowCal.set(Calendar.MONTH, 0);
                if (calendar.after(nowCal)) {
                    return new SimpleDateFormat("MM-dd HH:mm").format(date);
                } else {
                    return new SimpleDateFormat("yy-MM-dd HH:mm").format(date);
                }
            }
        }
    }
}
