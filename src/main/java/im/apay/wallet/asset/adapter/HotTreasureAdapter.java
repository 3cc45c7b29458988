/*
 * Binds mining-by-mortgage items to list rows in one of three states: ended, running with a live
 * elapsed-time counter, or not yet open with a lock icon and opening date. Each running row owns a
 * PollingTimeModel kept on its TimeViewHolder and also in mTime, so that rebinding a recycled row
 * can stop that row's old timer and stop() can halt every timer at once. When a timer calls end(),
 * its row is rebound, so convert decides the row's state again. Tapping any row stops all timers
 * before opening the purchase screen with that item.
 */
package im.apay.wallet.asset.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.bean.MiningByMortgageVo;
import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.common.utils.DoubleArith;
import im.apay.wallet.common.utils.polling.PollingTimeModel;
import im.apay.wallet.common.widget.FlowLayout;
import im.apay.wallet.core.imageloading.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HotTreasureAdapter extends BaseAdapter<MiningByMortgageVo, HotTreasureAdapter.TimeViewHolder> {

    /**
     * Every polling model started by convert; a model is removed here only when its holder is
     * rebound, and stop() halts the models but leaves them in the list.
     */
    private List<PollingTimeModel> mTime = new ArrayList<>();

    public HotTreasureAdapter(Activity activity, int layoutResId, ArrayList<MiningByMortgageVo> data) {
        super(activity, layoutResId, data);
    }

    private static String getStrTime(long cc_time) {
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        re_StrTime = sdf.format(new Date(cc_time));
        return re_StrTime;
    }

    /**
     * Turns a count of seconds into a clock string, e.g. 3725 gives days 0, hour 1, minute 2,
     * second 5, so "01:02:05"; 125 gives "02:05"; at one day or more the day count and day suffix
     * lead, followed by the unpadded hour within the day.
     */
    private static String getDatePoor(long secondsago) {

        long days = secondsago / (60 * 60 * 24);
        long light = secondsago % (60 * 60 * 24);
        long hour = light / (60 * 60);
        light = light % (60 * 60);
        long minute = light / 60;
        light = light % 60;
        long second = light / 1;
        // h folds whole days back into hours, but it is used only in the under-a-day branch, where
        // days is 0.
        String h = (hour + 24 * days) < 10 ? "0" + (hour + 24 * days) + "" : (hour + 24 * days) + "";
        String min = minute < 10 ? "0" + minute + "" : minute + "";
        String sec = second < 10 ? "0" + second : second + "";
        String retime = "";
        if (days > 0) {
            retime = days + "天 " + hour + ":" + min + ":" + sec;
        } else if (hour > 0) {
            retime = h + ":" + min + ":" + sec;
        } else {
            retime = min + ":" + sec;
        }
        return retime;

    }


    @Override
    protected void convert(TimeViewHolder holder, MiningByMortgageVo realSellVo) {
        super.convert(holder, realSellVo);
        // A recycled holder may still carry the previous item's timer; stopping and dropping it
        // first keeps an old counter from writing into the new item's row.
        if (holder.model != null){
            holder.model.stop();
            mTime.remove(holder.model);
        }
        // Status 1 shows the run length from start to end; an end time of 0 shows the fixed
        // end-time text instead.
        if (realSellVo.getStatus() == 1) {
            setColor(holder, R.color.white, R.color.gray_99A3B4, R.color.gray_99A3B4, R.drawable.shape_solid_yellow_corners_6, R.color.yellow_E39516);
            holder.getView(R.id.m_treasure_lock).setVisibility(View.GONE);
            if (realSellVo.getEndTime() != 0) {
                holder.setText(R.id.mTime, mContext.getString(R.string.asset_treasure_earlymorning) + " " + getDatePoor((realSellVo.getEndTime() - realSellVo.getStartTime()) / 1000) + " " + mContext.getString(R.string.asset_treasure_gone));
            } else {
                holder.setText(R.id.mTime, mContext.getString(R.string.asset_treasure_endtime));
            }
        } else if (realSellVo.getStatus() == 0) {
            setColor(holder, R.color.white, R.color.black_0F192E, R.color.red_FA5050, R.drawable.shape_solid_red_corners_6, R.color.red_E1172F);
            holder.getView(R.id.m_treasure_lock).setVisibility(View.GONE);
            // Seconds already elapsed at bind time; each tick adds the model's progress to this
            // base, so the counter keeps counting up from the real start.
            long lfTime = (System.currentTimeMillis() - realSellVo.getStartTime()) / 1000;
            holder.model = new PollingTimeModel(new PollingTimeModel.PollingListener() {

                @Override
                public void begin() {

                }

                @Override
                public void progress(long progress) {
                    String ss = getDatePoor(progress + lfTime);
                    holder.setText(R.id.mTime, mContext.getString(R.string.asset_treasure_snapupin) + " " + ss);
                }

                @Override
                public void end() {
                    // Rebinding the row runs convert again, which stops this model and picks the
                    // state from the item's current status.
                    notifyItemChanged(holder.getLayoutPosition());
                }
            });
            mTime.add(holder.model);
            holder.model.forwardPolling(1000000);
        } else {
            setColor(holder, R.color.black_05000000, R.color.black_0F192E, R.color.red_FA5050, R.drawable.shape_solid_green_corners_6, R.color.green_18B584);
            holder.getView(R.id.m_treasure_lock).setVisibility(View.VISIBLE);
            if (String.valueOf(realSellVo.getStartTime()).equals("0")) {
                holder.setText(R.id.mTime, mContext.getString(R.string.asset_treasure_notyet_staytuned));
            } else {
                String str = stampToDate(realSellVo.getStartTime());
                holder.setText(R.id.mTime, str);
            }
        }
        holder.setText(R.id.mTreasureTitle, realSellVo.getTitle());
        holder.setText(R.id.mEarnings, DoubleArith.scientificNotation((realSellVo.getAwardAmount()), 8, true));
        holder.setText(R.id.mEarningsStr, realSellVo.getAwardCoinSymbol());
        ImageLoader.getInstance().loadImage(mContext, (ImageView) holder.getView(R.id.mTreasureImg), realSellVo.getUrlPrefix() + realSellVo.getIcon());
        setFlowData(realSellVo.getTags(), holder.getView(R.id.mFlowLayout));
        // All timers are stopped before leaving, not just this row's, so none keep updating views
        // while the purchase screen is open.
        holder.itemView.setOnClickListener(view -> {
            stop();
            forward("/assets/TreasureBuyAty").withParcelable("mData", realSellVo).navigation(getActivity());
        });

    }

    /**
     * Clears the flow layout first, so rebinding a recycled row does not pile up tags, then
     * inflates one label per tag with its index stored as the view tag.
     */
    private void setFlowData(List<String> tagList, FlowLayout flowLayout) {
        flowLayout.removeAllViews();
        for (int i = 0; i < tagList.size(); i++) {
            View viewtag = LayoutInflater.from(mContext).inflate(R.layout.flow_layout_treasure_label, null, false);
            TextView label = (TextView) viewtag;

            label.setText(tagList.get(i));
            label.setTag(i);
            flowLayout.addView(label);
        }
    }


    /**
     * Parameters by what they set: row background, title color, color of the amount and its coin
     * symbol, time-label background, and time-label text color.
     */
    private void setColor(BaseViewHolder helper, int mPledge, int mRedBack, int mRedText, int mTime_Bg, int mTimeColor) {
        helper.setBackgroundRes(R.id.pledge_mining, mPledge);
        helper.setTextColor(R.id.mTreasureTitle, mContext.getResources().getColor(mRedBack));
        helper.setTextColor(R.id.mEarnings, mContext.getResources().getColor(mRedText));
        helper.setTextColor(R.id.mEarningsStr, mContext.getResources().getColor(mRedText));
        helper.setTextColor(R.id.mTime, mContext.getResources().getColor(mTimeColor));
        helper.setBackgroundRes(R.id.mTime, mTime_Bg);
    }

    public void stop() {
        for (PollingTimeModel ptm : mTime) {
            if (ptm != null){
                ptm.stop();
            }

        }
    }

    /**
     * Holds the polling model bound to this row so convert can stop it on rebind.
     */
    public class TimeViewHolder extends BaseViewHolder{
        PollingTimeModel model;
        public TimeViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Builds the opening label as weekday name, then month, day and time, then the open-to-grab
     * suffix; Calendar numbers the days 1 for Sunday through 7 for Saturday.
     */
    private String stampToDate(long lt) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        Date date = new Date(lt);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int ll = calendar.get(Calendar.DAY_OF_WEEK);
        String dayOfWeek = null;
        switch (ll) {
            case 1:
                dayOfWeek = mContext.getString(R.string.asset_hot_sunday);
                break;
            case 2:
                dayOfWeek = mContext.getString(R.string.asset_hot_monday);
                break;
            case 3:
                dayOfWeek = mContext.getString(R.string.asset_hot_tuesday);
                break;
            case 4:
                dayOfWeek = mContext.getString(R.string.asset_hot_wednesday);
                break;
            case 5:
                dayOfWeek = mContext.getString(R.string.asset_hot_thursday);
                break;
            case 6:
                dayOfWeek = mContext.getString(R.string.asset_hot_friday);
                break;
            case 7:
                dayOfWeek = mContext.getString(R.string.asset_hot_saturday);
                break;
        }
        res = dayOfWeek + " " + simpleDateFormat.format(date);
        res += mContext.getString(R.string.asset_open_to_rob);
        return res;
    }

}
