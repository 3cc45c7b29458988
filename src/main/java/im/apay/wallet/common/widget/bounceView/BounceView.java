/*
 * The touch listener reads its scales and durations from the BounceView object, so the setters can
 * be called after addAnimTo and take effect on the next press. Down runs pushIn, and up or cancel
 * runs popOut, both on the view's ViewPropertyAnimator. Each first cancels whatever animation is
 * running, so a new press interrupts a settle and starts from the current scale.
 */
package im.apay.wallet.common.widget.bounceView;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press-and-release bounce for a view: pressing shrinks it to the push-in scale, releasing
 * grows it to the pop-out scale and settles it back to its normal size. The touch is not
 * consumed, so the view's own touch handling and clicks still run.
 */
public class BounceView {
    private final View view;
    private float pushInScaleX = 0.9f;
    private float pushInScaleY = 0.9f;
    private float popOutScaleX = 1.1f;
    private float popOutScaleY = 1.1f;
    /**
     * No setter changes this, so a press always shrinks the view over 100 ms.
     */
    private long pushInAnimDuration = 100;
    private long popOutAnimDuration = 100;

    private BounceView(View view) {
        this.view = view;
    }

    public static BounceView addAnimTo(View view) {
        final BounceView bounceView = new BounceView(view);
        // Replaces any touch listener already set on the view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // A disabled view doesn't shrink when pressed.
                        if (v.isEnabled()) {
                            bounceView.pushIn();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        bounceView.popOut();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        return bounceView;
    }

    public BounceView setPopOutAnimDuration(long duration) {
        this.popOutAnimDuration = duration;
        return this;
    }

    public BounceView setScaleForPushInAnim(float scaleX, float scaleY) {
        this.pushInScaleX = scaleX;
        this.pushInScaleY = scaleY;
        return this;
    }

    public BounceView setScaleForPopOutAnim(float scaleX, float scaleY) {
        this.popOutScaleX = scaleX;
        this.popOutScaleY = scaleY;
        return this;
    }

    private void pushIn() {
        view.animate().cancel();
        view.animate().scaleX(pushInScaleX).scaleY(pushInScaleY).setDuration(pushInAnimDuration).withEndAction(null).start();
    }

    private void popOut() {
        view.animate().cancel();
        // Release runs in two steps: grow to the pop-out scale, then settle back to 1 with the
        // same duration. With the defaults a release takes 100 + 100 = 200 ms.
        view.animate().scaleX(popOutScaleX).scaleY(popOutScaleY).setDuration(popOutAnimDuration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.animate().scaleX(1f).scaleY(1f).setDuration(popOutAnimDuration).withEndAction(null).start();
                    }
                }).start();
    }
}
