package im.apay.wallet.common.pop;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import im.apay.wallet.common.R;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom sheet of choices (for example camera or album) with a cancel row; a tapped choice closes
 * the sheet and is reported by its index.
 */
public class BottomListPop extends BasePopupWindow {
    private LinearLayout mItems;
    private OnClickListener mOnClickListener;

    public BottomListPop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    /** Builds the content. Runs inside the super constructor, so the view fields it sets have no initializers. */
    @Override
    public View onCreateContentView() {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setClickable(true);
        content.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_f3f4f5));
        content.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        content.addView(mItems);
        TextView cancel = row(context, context.getString(R.string.common_cancel));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = dp(context, 8);
        content.addView(cancel, cancelParams);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return content;
    }

    /** One row per entry, in list order; the index of a row is what clickItem receives. */
    public void setData(List<String> data) {
        mItems.removeAllViews();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            TextView item = row(getContext(), data.get(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = 1;
            mItems.addView(item, params);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mOnClickListener != null) {
                        mOnClickListener.clickItem(position);
                    }
                }
            });
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }

    private static TextView row(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(ContextCompat.getColor(context, R.color.black_0F192E));
        textView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        int padding = dp(context, 15);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public interface OnClickListener {
        void clickItem(int position);
    }
}
