package im.apay.wallet.common.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import razerdp.basepopup.BasePopupWindow;

/**
 * A spinner in the middle of the screen while a request runs; touches outside do not close it,
 * the caller dismisses it when the answer comes.
 */
public class LoadingPop extends BasePopupWindow {

    public LoadingPop(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public View onCreateContentView() {
        Context context = getContext();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
        FrameLayout box = new FrameLayout(context);
        box.setClickable(true);
        box.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xB3000000);
        background.setCornerRadius(size / 8f);
        box.setBackground(background);
        ProgressBar progressBar = new ProgressBar(context);
        box.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return box;
    }
}
