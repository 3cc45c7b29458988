/*
 * Builds a bottom tab in code: a vertical icon-and-title column centered in the tab, with a small
 * badge pinned to the top end over it. The checked flag, both drawables and both title colors are
 * kept in fields, and every setter that changes one of them calls refresh. That way the icon and
 * title color follow the current checked state whatever order the setters run in. The badge is
 * driven only by setMessageNumber and setHasMessage.
 */
package im.apay.wallet.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * A bottom tab of MainAty: an icon above a title, each switching between its default and its
 * checked look, with an optional unread count.
 */
public class NormalItemView extends BaseTabItem {
    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mMessages;
    private Drawable mDefaultDrawable;
    private Drawable mCheckedDrawable;
    /**
     * Both colors start as the same blue, so the title looks the same checked or unchecked until
     * setTextDefaultColor or setTextCheckedColor gives them different values.
     */
    private int mDefaultTextColor = 0xFF56abe4;
    private int mCheckedTextColor = 0xFF56abe4;
    private boolean mChecked;

    public NormalItemView(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 6 dp is converted to pixels with the screen density and truncated to an int; for
        // example, at density 3 the padding is 18 px above and below.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        content.setPadding(0, padding, 0, padding);
        mIcon = new ImageView(context);
        // The icon is a 24 dp square; at density 2.75 that is 66 px.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        content.addView(mIcon, new LinearLayout.LayoutParams(size, size));
        mTitle = new TextView(context);
        mTitle.setTextSize(12);
        content.addView(mTitle);
        // The badge is added after the content, so it draws on top of the icon and title.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mMessages = new TextView(context);
        mMessages.setTextSize(10);
        mMessages.setTextColor(0xFFFFFFFF);
        mMessages.setBackgroundColor(0xFFFF6060);
        // The badge stays hidden until a positive count or a true flag arrives.
        mMessages.setVisibility(GONE);
        addView(mMessages, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * Loads both drawables from resources and applies them at once through refresh, so the icon
     * matches mChecked immediately.
     */
    public void initialize(int drawableRes, int checkedDrawableRes, String title) {
        mDefaultDrawable = ContextCompat.getDrawable(getContext(), drawableRes);
        mCheckedDrawable = ContextCompat.getDrawable(getContext(), checkedDrawableRes);
        mTitle.setText(title);
        refresh();
    }

    public void setTextDefaultColor(int color) {
        mDefaultTextColor = color;
        refresh();
    }

    public void setTextCheckedColor(int color) {
        mCheckedTextColor = color;
        refresh();
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        refresh();
    }

    @Override
    public void setMessageNumber(int number) {
        // Counts above 99 are capped, so 150 shows "99+"; zero or a negative count hides the
        // badge, though its text is still set.
        mMessages.setText(number > 99 ? "99+" : String.valueOf(number));
        mMessages.setVisibility(number > 0 ? VISIBLE : GONE);
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        // Clears any earlier count, so a true flag shows the badge with no number. A false flag
        // hides it.
        mMessages.setText("");
        mMessages.setVisibility(hasMessage ? VISIBLE : GONE);
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void setDefaultDrawable(Drawable drawable) {
        mDefaultDrawable = drawable;
        refresh();
    }

    @Override
    public void setSelectedDrawable(Drawable drawable) {
        mCheckedDrawable = drawable;
        refresh();
    }

    @Override
    public String getTitle() {
        return mTitle.getText().toString();
    }

    /**
     * Before initialize or a drawable setter runs, the chosen drawable is null, which leaves the
     * icon empty.
     */
    private void refresh() {
        mIcon.setImageDrawable(mChecked ? mCheckedDrawable : mDefaultDrawable);
        mTitle.setTextColor(mChecked ? mCheckedTextColor : mDefaultTextColor);
    }
}
