/*
 * Shows a BasePopupWindow built from the dialog_hidden_coin layout that slides in from the bottom
 * and scales away when dismissed. A click is forwarded to a HiddenCoinCallBack, which must be set
 * through setHiddenCoinCallBack before any click arrives, since onClick calls it without a null
 * check.
 */
package im.apay.wallet.asset.dialog;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.listener.HiddenCoinCallBack;

import razerdp.basepopup.BasePopupWindow;

public class hiddenCoinPop extends BasePopupWindow implements View.OnClickListener {
    private HiddenCoinCallBack mHiddenCoinCallBack;

    public void setHiddenCoinCallBack(HiddenCoinCallBack callBack) {
        this.mHiddenCoinCallBack = callBack;
    }

    public hiddenCoinPop(Context context) {
        super(context);
        // Touches outside the popup pass through to the views beneath but do not close it, and a
        // background color of 0 leaves it transparent.
        setOutSideTouchable(true);
        setOutSideDismiss(false);
        setBackgroundColor(0);
    }

    @Override
    public void onClick(View v) {
        mHiddenCoinCallBack.hiddenCoin("");
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_hidden_coin);
    }

    @Override
    protected Animator onCreateShowAnimator() {
        return getDefaultSlideFromBottomAnimationSet();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // The X scale stays at 0 while the Y scale falls from 1 to 0, over 500 ms.
        Animation animation = new ScaleAnimation(0.0f,0.0f,1.0f,0.0f);
        animation.setDuration(500);
        return animation;
    }
}
