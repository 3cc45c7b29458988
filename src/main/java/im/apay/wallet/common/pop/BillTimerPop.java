package im.apay.wallet.common.pop;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import im.apay.wallet.common.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

/**
 * Bill time filter popup: a start and an end date, each picked in a date dialog. OK reports the
 * range as millisecond strings (start of the start day, end of the end day; "" for a date left
 * open), Reset reports an open range. Shown under the anchor like the bill state popup.
 */
public class BillTimerPop extends BasePopupWindow implements View.OnClickListener {
    private TextView mTvStart;
    private TextView mTvEnd;
    private TextView mTvReset;
    private TextView mTvOk;
    /** Picked days as start-of-day milliseconds; -1 when not picked. */
    private long mStart = -1;
    private long mEnd = -1;
    private SelectTimeListener mSelectTimeListener;

    public BillTimerPop(Context context) {
        super(context);
        setAlignBackground(true);
        setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(-1, 0, 500));
        setDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0, -1, 500));
        mTvStart.setOnClickListener(this);
        mTvEnd.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
        showDates();
    }

    /** Builds the content. Runs inside the super constructor, so the view fields it sets have no initializers. */
    @Override
    public View onCreateContentView() {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        content.setClickable(true);
        content.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = dp(context, 15);
        content.setPadding(padding, padding, padding, padding);

        LinearLayout dates = new LinearLayout(context);
        dates.setOrientation(LinearLayout.HORIZONTAL);
        dates.setGravity(Gravity.CENTER_VERTICAL);
        mTvStart = box(context, R.color.gray_f3f4f5, R.color.black_0F192E);
        dates.addView(mTvStart, new LinearLayout.LayoutParams(0, dp(context, 40), 1));
        TextView to = new TextView(context);
        to.setText("\u2014");
        to.setPadding(dp(context, 10), 0, dp(context, 10), 0);
        to.setTextColor(ContextCompat.getColor(context, R.color.gray_99A3B4));
        dates.addView(to);
        mTvEnd = box(context, R.color.gray_f3f4f5, R.color.black_0F192E);
        dates.addView(mTvEnd, new LinearLayout.LayoutParams(0, dp(context, 40), 1));
        content.addView(dates);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 40));
        buttonsParams.topMargin = padding;
        mTvReset = box(context, R.color.gray_f3f4f5, R.color.black_0F192E);
        mTvReset.setText(R.string.common_bill_time_reset);
        buttons.addView(mTvReset, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mTvOk = box(context, R.color.blue_2D5AFF, R.color.white);
        mTvOk.setText(R.string.common_bill_time_ok);
        buttons.addView(mTvOk, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        content.addView(buttons, buttonsParams);
        return content;
    }

    @Override
    public void onClick(View v) {
        if (v == mTvStart) {
            pickDate(true);
        } else if (v == mTvEnd) {
            pickDate(false);
        } else if (v == mTvReset) {
            mStart = -1;
            mEnd = -1;
            showDates();
            report("", "");
        } else if (v == mTvOk) {
            long start = mStart;
            long end = mEnd;
            // A range picked backwards is turned round.
            if (start >= 0 && end >= 0 && start > end) {
                long swap = start;
                start = end;
                end = swap;
            }
            report(start < 0 ? "" : String.valueOf(start), end < 0 ? "" : String.valueOf(endOfDay(end)));
        }
    }

    private void report(String start, String end) {
        if (mSelectTimeListener != null) {
            mSelectTimeListener.selectModel(start, end);
        }
        dismiss();
    }

    private void pickDate(final boolean isStart) {
        long shown = isStart ? mStart : mEnd;
        Calendar calendar = Calendar.getInstance();
        if (shown >= 0) {
            calendar.setTimeInMillis(shown);
        }
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                if (isStart) {
                    mStart = picked.getTimeInMillis();
                } else {
                    mEnd = picked.getTimeInMillis();
                }
                showDates();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showDates() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        mTvStart.setText(mStart < 0 ? getContext().getString(R.string.common_bill_time_start) : format.format(new Date(mStart)));
        mTvEnd.setText(mEnd < 0 ? getContext().getString(R.string.common_bill_time_end) : format.format(new Date(mEnd)));
    }

    private static long endOfDay(long startOfDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDay);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    private static TextView box(Context context, int backgroundRes, int textColorRes) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setBackgroundColor(ContextCompat.getColor(context, backgroundRes));
        textView.setTextColor(ContextCompat.getColor(context, textColorRes));
        return textView;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public void setSelectTimeListener(SelectTimeListener selectTimeListener) {
        mSelectTimeListener = selectTimeListener;
    }

    public interface SelectTimeListener {
        void selectModel(String start, String end);
    }
}
