/*
 * Binds treasure-record rows in a list, choosing colors, lock icon and time text from each
 * record's status. Status 1 shows the finished duration, status 0 runs a live count-up timer, and
 * any other value shows when the record opens. Each in-progress row gets a PollingTimeModel stored
 * both on its TimeViewHolder and in the mTime list. convert stops and drops a holder's old model
 * before binding, so a recycled row does not keep ticking for its previous record. When a model
 * reports end, the row is rebound through notifyItemChanged, and stop() halts the models still
 * held in mTime.
 */
package im.apay.wallet.asset.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.icu.util.Calendar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.bean.WealthRecordsVo;
import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.common.utils.polling.PollingTimeModel;
import im.apay.wallet.common.widget.FlowLayout;
import im.apay.wallet.core.imageloading.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *@Description :宝藏记录
 */
public class WealthRecordsAdapter extends BaseAdapter<WealthRecordsVo.DataBean.RecordsBean, WealthRecordsAdapter.TimeViewHolder> {

    /**
     * Passes the host activity, row layout and record list straight to BaseAdapter; mTime starts
     * empty.
     */
    public WealthRecordsAdapter(Activity context, int layoutId, List<WealthRecordsVo.DataBean.RecordsBean> list) {
        super(context, layoutId, list);
    }

    /**
     * Holds the models of rows that are counting up. A model is added when a status-0 row binds
     * and removed when that holder is rebound, so stop() can reach the timers of bound rows.
     */
    private List<PollingTimeModel> mTime = new ArrayList<>();

    @Override
    protected void convert(TimeViewHolder helper, WealthRecordsVo.DataBean.RecordsBean bean) {
        super.convert(helper, bean);

        // A recycled holder may still carry the timer of the record it showed before. Stopping and
        // forgetting it here keeps that timer from writing time text into this row.
        if (helper.model != null) {
            helper.model.stop();
            mTime.remove(helper.model);
        }
        // Status 1 takes the gray title and yellow badge scheme and hides the lock; status 0 and
        // all other values go to the else branch.
        if (bean.getStatus() == 1) {
            /**
             * 已结束
             */
            setColor(helper, R.color.white, R.color.gray_99A3B4, R.color.gray_99A3B4, R.drawable.shape_solid_yellow_corners_6, R.color.yellow_E39516);

            helper.getView(R.id.m_treasure_lock).setVisibility(View.GONE);
            // An end time of 0 means none was set, so a fixed label replaces the duration.
            // Otherwise (endTime - startTime) / 1000 gives seconds: 3725000 ms becomes 3725 s and
            // shows as 01:02:05.
            if (bean.getEndTime() != 0)//结束时间
                helper.setText(R.id.mTime, mContext.getString(R.string.asset_wealth_earlymorning)+" " + getDatePoor((bean.getEndTime() - bean.getStartTime()) / 1000) + " "+ mContext.getString(R.string.asset_wealth_gone));
            else
                helper.setText(R.id.mTime, mContext.getString(R.string.asset_wealth_endtime));
        } else {

            if (bean.getStatus() == 0) {
                /**
                 * 正在进行中
                 */
                setColor(helper, R.color.white, R.color.black_0F192E, R.color.red_FA5050, R.drawable.shape_solid_red_corners_6, R.color.red_E1172F);

                helper.getView(R.id.m_treasure_lock).setVisibility(View.GONE);
                long ms = 1000;

                // Seconds already elapsed since the start at bind time. The timer's ticks are
                // added to this, so the display counts up from the real elapsed time rather than
                // from zero.
                long lfTime = (System.currentTimeMillis() - bean.getStartTime()) / ms;

                helper.model = new PollingTimeModel(new PollingTimeModel.PollingListener() {
                    @Override
                    public void progress(long times) {
                        // Adds the tick value the model reports to lfTime, giving the total
                        // seconds since the start before formatting.
                        String s1 = getDatePoor(times + lfTime);
                        helper.setText(R.id.mTime,  mContext.getString(R.string.asset_wealth_snapupin)+" " + s1);

                    }

                    @Override
                    public void end() {
                        // When polling ends the row is rebound; that run of convert stops this
                        // model through helper.model and redraws from the record's current data.
                        notifyItemChanged(helper.getLayoutPosition());
                    }

                    @Override
                    public void begin() {

                    }
                });

                // The model is stored on the holder and in mTime before polling starts, so a later
                // bind or stop() can find it.
                mTime.add(helper.model);

                helper.model.forwardPolling(1000000);
            } else {
                // Any status other than 0 or 1 gets a light background, a green time badge and a
                // visible lock.
                setColor(helper, R.color.black_05000000, R.color.black_0F192E, R.color.red_FA5050, R.drawable.shape_solid_green_corners_6, R.color.green_18B584);

                /**
                 * 转换时间
                 */
                helper.getView(R.id.m_treasure_lock).setVisibility(View.VISIBLE);
                // A start time of 0 means no open time is known, so a fixed label is shown;
                // otherwise stampToDate renders the weekday and date.
                if (String.valueOf(bean.getStartTime()).equals("0")){
                    helper.setText(R.id.mTime,mContext.getString(R.string.asset_treasure_wealth_staytuned));
                }else {
                    String strTimes = stampToDate(bean.getStartTime());
                    helper.setText(R.id.mTime, strTimes);
                }
            }
        }
        // Title, award amount, coin symbol and icon are set for every status. The icon URL is
        // urlPrefix joined directly with icon.
        helper.setText(R.id.mTreasureTitle, bean.getTitle());
        helper.setText(R.id.mEarnings, bean.getAwardAmount() + "");
        helper.setText(R.id.mEarningsStr, bean.getAwardCoinSymbol());

        ImageLoader.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.mTreasureImg), bean.getUrlPrefix() + bean.getIcon());

        if (bean.getTags() != null)
            setFlowData(bean.getTags(), (FlowLayout) helper.getView(R.id.mFlowLayout));

        //item点击
        helper.itemView.setOnClickListener(view -> forward("/assets/MortgageRecordAty")
                .withLong("fiHoldProductId", bean.getHoldProductId())
                .navigation(getActivity()));

    }


    /**
     * Row holder that keeps the PollingTimeModel of its current binding, so convert can stop it
     * when the holder is reused.
     */
    public class TimeViewHolder extends BaseViewHolder {

        PollingTimeModel model;

        public TimeViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Clears the old children first so rebinding a row does not pile up tags. It then inflates one
     * label per string and tags each label with its index.
     */
    private void setFlowData(List<String> list, FlowLayout mFlowLayout) {
        //添加子View
        TextView tagtxt;
        mFlowLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            tagtxt = (TextView) LayoutInflater.from(mContext).inflate(R.layout.flow_layout_treasure_label, null, false);
            tagtxt.setText(list.get(i));
            tagtxt.setTag(i);
            mFlowLayout.addView(tagtxt);
        }
    }

    /**
     * Applies one status color scheme: the row background, the title color, one color shared by
     * amount and symbol, and the time text color with its badge background. All arguments are
     * resource ids; text colors are resolved through getColor.
     */
    private void setColor(BaseViewHolder helper, int rootColor, int mTreasureTitleColor, int EarningsColor, int mTime_BgColor, int mTimeColor_sts) {
        helper.setBackgroundRes(R.id.pledge_mining, rootColor);
        helper.setTextColor(R.id.mTreasureTitle, mContext.getResources().getColor(mTreasureTitleColor));
        helper.setTextColor(R.id.mEarnings, mContext.getResources().getColor(EarningsColor));
        helper.setTextColor(R.id.mEarningsStr, mContext.getResources().getColor(EarningsColor));
        helper.setTextColor(R.id.mTime, mContext.getResources().getColor(mTimeColor_sts));
        helper.setBackgroundRes(R.id.mTime, mTime_BgColor);
    }

    /**
     * Formats a millisecond timestamp as year, month, day, hour and minute in the default locale
     * and time zone.
     */
    private static String getStrTime(long cc_time) {
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        // long型转换成日期格式
        re_StrTime = sdf.format(new Date(cc_time));
        return re_StrTime;
    }


    /**
     * Stops each model collected in mTime and skips nulls; the list itself is not cleared.
     */
    public void stop() {
        for (PollingTimeModel model : mTime) {
            if (model != null)
                model.stop();
        }
    }

    /**
     * Splits a duration in seconds into days, hours, minutes and seconds, each being the remainder
     * after the larger units. For 90061 s that is day 1, hour 1, minute 1, second 1, giving 1天
     * 1:01:01. For 3725 s the hour branch gives 01:02:05, and for 125 s only 02:05 is shown.
     */
    private static String getDatePoor(long different) {

        long day = different / (60 * 60 * 24);
        long hour = (different / (60 * 60) - day * 24);
        long minute = (different / (60) - day * 24 * 60 - hour * 60);
        long second = (different / (1) - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60) / 1;

        // totalHour folds days back into hours. It equals hour whenever the day branch is not
        // taken, which is the only case where strHour is used.
        long totalHour = hour + 24 * day;
        String strHour = totalHour < 10 ? "0" + totalHour : "" + totalHour;//小时

        String strMinute = minute < 10 ? "0" + minute : "" + minute;//分钟

        String strSecond = second < 10 ? "0" + second : "" + second;//秒

        // A duration of a day or more gets a day prefix with an unpadded hour; durations under an
        // hour drop the hour field.
        if (day > 0)
            return day + "天 " + hour + ":" + strMinute + ":" + strSecond;
        else if (hour > 0)
            return strHour + ":" + strMinute + ":" + strSecond;
        else
            return strMinute + ":" + strSecond;
    }

    /**
     * The lint suppression covers android.icu.util.Calendar, which only newer API levels provide.
     * The method returns the weekday, then month, day, hour and minute, then the open suffix.
     */
    @SuppressLint("NewApi")
    private String stampToDate(long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);

        String Week = null;

        // Calendar resolves the day of week in the default zone, and each of the seven values maps
        // to a localized weekday string.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int wek = c.get(Calendar.DAY_OF_WEEK);
        switch (wek){//周几
            case Calendar.SUNDAY:
                Week = mContext.getString(R.string.asset_wealth_sunday);
                break;
            case Calendar.MONDAY:
                Week = mContext.getString(R.string.asset_wealth_monday);
                break;
            case Calendar.TUESDAY:
                Week = mContext.getString(R.string.asset_wealth_tuesday);
                break;
            case Calendar.WEDNESDAY:
                Week = mContext.getString(R.string.asset_wealth_wednesday);
                break;
            case Calendar.THURSDAY:
                Week = mContext.getString(R.string.asset_wealth_thursday);
                break;
            case Calendar.FRIDAY:
                Week = mContext.getString(R.string.asset_wealth_friday);
                break;
            case Calendar.SATURDAY:
                Week = mContext.getString(R.string.asset_wealth_saturday);
                break;
        }
        return Week +" "+ res + mContext.getString(R.string.asset_wealth_open_to_rob);
    }
}
