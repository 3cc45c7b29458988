/*
 * Supplies SmartRefreshLayout with a header view built in code: a centered row holding a small
 * progress bar and a line of text. The layout calls onStateChanged as the pull goes on, and the
 * header swaps the text and shows the spinner only during Refreshing. getView hands back the
 * layout itself as the header.
 */
package im.apay.wallet.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import im.apay.wallet.R;

/**
 * The app's pull-to-refresh header: a spinner while refreshing and a line telling what a pull
 * will do.
 */
public class CommonRefreshHeader extends LinearLayout implements RefreshHeader {
    private final ProgressBar mProgress;
    private final TextView mTitle;

    public CommonRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The 60dp minimum height is converted to pixels; at density 3 this is 180px.
        int height = (int) (60 * getResources().getDisplayMetrics().density);
        setMinimumHeight(height);
        mProgress = new ProgressBar(context);
        // The spinner is a 20dp square, and half of that size becomes the gap before the title.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(mProgress, new LayoutParams(size, size));
        mTitle = new TextView(context);
        mTitle.setTextColor(getResources().getColor(R.color.gray_99A3B4));
        mTitle.setPadding(size / 2, 0, 0, 0);
        addView(mTitle);
        // Called once here with a null layout, so the header starts with the pull-down text and a
        // hidden spinner before the layout reports any state.
        onStateChanged(null, RefreshState.None, RefreshState.None);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        mProgress.setVisibility(newState == RefreshState.Refreshing ? VISIBLE : GONE);
        switch (newState) {
            case ReleaseToRefresh:
                mTitle.setText(R.string.refresh_release);
                break;
            case Refreshing:
                mTitle.setText(R.string.refresh_refreshing);
                break;
            case RefreshFinish:
                mTitle.setText(R.string.refresh_finish);
                break;
            // None, PullDownToRefresh and any other state fall back to the pull-down text.
            default:
                mTitle.setText(R.string.refresh_pull_down);
                break;
        }
    }
}
