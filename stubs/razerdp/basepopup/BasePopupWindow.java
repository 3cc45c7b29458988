// Stand-in for BasePopup 2.2.1 (not served by any registry): a popup whose content view comes from
// the subclass (onCreateContentView), shown in a real android.widget.PopupWindow over a dimmed
// backdrop, placed by gravity in the window or next to an anchor view, with show/dismiss animations.
package razerdp.basepopup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import razerdp.util.SimpleAnimationUtils;

public abstract class BasePopupWindow {
    private static final int DEFAULT_BACKGROUND_COLOR = 0x8f000000;

    private final Context mContext;
    private final View mContentView;
    private final PopupDecorView mDecorView;
    private final PopupWindow mPopupWindow;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private int mPopupGravity = Gravity.NO_GRAVITY;
    private boolean mOutSideDismiss = true;
    private boolean mOutSideTouchable;
    private boolean mAlignBackground;
    private int mBackgroundColor = DEFAULT_BACKGROUND_COLOR;
    private int mOffsetY;
    private Animation mShowAnimation;
    private Animation mDismissAnimation;
    private OnDismissListener mOnDismissListener;

    private View mAnchorView;
    private boolean mFullScreen = true;
    private boolean mDismissing;

    private final Runnable mFinishDismiss = new Runnable() {
        @Override
        public void run() {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    };

    public BasePopupWindow(Context context) {
        mContext = context;
        mContentView = onCreateContentView();
        mDecorView = new PopupDecorView(context);
        if (mContentView != null) {
            mDecorView.addView(mContentView);
        }
        mPopupWindow = new PopupWindow(mDecorView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDismissing = false;
                mHandler.removeCallbacks(mFinishDismiss);
                if (mContentView != null) {
                    mContentView.clearAnimation();
                }
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    /** Builds the popup's content, usually with createPopupById. Called from the constructor. */
    public abstract View onCreateContentView();

    /** Inflates the layout, keeping the layout params of its root. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public <T extends View> T findViewById(int id) {
        return mContentView == null ? null : mContentView.<T>findViewById(id);
    }

    public Context getContext() {
        return mContext;
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    protected Animator onCreateShowAnimator() {
        return null;
    }

    /** Slides vertically from fromY to toY, both in multiples of the content's own height. */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int durationMillis) {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(fromY, toY, durationMillis);
    }

    /** Slides the content up from one content height below while fading it in. */
    protected AnimatorSet getDefaultSlideFromBottomAnimationSet() {
        final View target = mContentView;
        AnimatorSet set = new AnimatorSet();
        if (target == null) {
            return set;
        }
        ValueAnimator slide = ValueAnimator.ofFloat(1f, 0f);
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                target.setTranslationY((Float) animation.getAnimatedValue() * target.getHeight());
            }
        });
        set.playTogether(slide, ObjectAnimator.ofFloat(target, View.ALPHA, 0.4f, 1f));
        set.setDuration(300);
        set.setInterpolator(new DecelerateInterpolator());
        return set;
    }

    public void setShowAnimation(Animation showAnimation) {
        mShowAnimation = showAnimation;
    }

    public void setDismissAnimation(Animation dismissAnimation) {
        mDismissAnimation = dismissAnimation;
    }

    public int getPopupGravity() {
        return mPopupGravity;
    }

    /**
     * Without an anchor: where the content sits in the window (none = centred). With an anchor: the side
     * of the anchor it goes to (none = below, left-aligned; CENTER_HORIZONTAL = centred on the anchor).
     */
    public void setPopupGravity(int popupGravity) {
        mPopupGravity = popupGravity;
    }

    /** Whether a touch outside the content dismisses the popup (default true). */
    public void setOutSideDismiss(boolean outSideDismiss) {
        mOutSideDismiss = outSideDismiss;
    }

    /** When true, the popup takes only its content's size and touches outside it reach the screen below. */
    public void setOutSideTouchable(boolean outSideTouchable) {
        mOutSideTouchable = outSideTouchable;
    }

    /** When true and shown at an anchor, the dimmed backdrop starts below the anchor. */
    public void setAlignBackground(boolean alignBackground) {
        mAlignBackground = alignBackground;
    }

    /** Colour of the backdrop around the content; 0 for none. */
    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public void setOffsetY(int offsetY) {
        mOffsetY = offsetY;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void showPopupWindow() {
        showAt(null);
    }

    public void showPopupWindow(View anchorView) {
        showAt(anchorView);
    }

    private void showAt(final View anchor) {
        if (mPopupWindow.isShowing()) {
            if (!mDismissing) {
                return;
            }
            mPopupWindow.dismiss();
        }
        View parent = anchor;
        if (parent == null) {
            Activity activity = findActivity(mContext);
            if (activity == null) {
                throw new IllegalStateException("BasePopupWindow needs an Activity context or an anchor view");
            }
            parent = activity.getWindow().getDecorView();
        }
        if (parent.getWindowToken() == null) {
            // Not attached yet: View.post runs once the view is attached to its window.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    showAt(anchor);
                }
            });
            return;
        }
        mAnchorView = anchor;
        mFullScreen = !mOutSideTouchable;
        mDecorView.requestLayout();
        mDecorView.invalidate();
        if (mFullScreen) {
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        } else {
            mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(false);
            mPopupWindow.setOutsideTouchable(mOutSideDismiss);
            if (anchor != null) {
                mPopupWindow.showAsDropDown(anchor, 0, mOffsetY, mPopupGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
            } else {
                int gravity = mPopupGravity == Gravity.NO_GRAVITY ? Gravity.CENTER : mPopupGravity;
                mPopupWindow.showAtLocation(parent, gravity, 0, mOffsetY);
            }
        }
        startShowAnimation();
    }

    private void startShowAnimation() {
        if (mContentView == null) {
            return;
        }
        mContentView.clearAnimation();
        Animation animation = mShowAnimation != null ? mShowAnimation : onCreateShowAnimation();
        if (animation != null) {
            animation.setFillAfter(false);
            mContentView.startAnimation(animation);
            return;
        }
        Animator animator = onCreateShowAnimator();
        if (animator != null) {
            animator.start();
        }
    }

    /** Plays the dismiss animation, if any, then closes the popup and calls the dismiss listener. */
    public void dismiss() {
        // Nothing here asks the listener before closing. BasePopup's OnDismissListener also has
        // onBeforeDismiss, which can stop a dismissal by returning false.
        if (!mPopupWindow.isShowing() || mDismissing) {
            return;
        }
        Animation animation = mDismissAnimation != null ? mDismissAnimation : onCreateDismissAnimation();
        if (animation == null || mContentView == null) {
            mPopupWindow.dismiss();
            return;
        }
        mDismissing = true;
        animation.setFillAfter(true);
        mContentView.clearAnimation();
        mContentView.startAnimation(animation);
        mHandler.postDelayed(mFinishDismiss, animation.getStartOffset() + animation.getDuration());
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Called when the popup has been closed, by dismiss(), a touch outside or the back key. */
    public static abstract class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    /** Full-window root: draws the backdrop, places the content and turns outside touches into dismissals. */
    private final class PopupDecorView extends FrameLayout {
        private final Paint mMaskPaint = new Paint();
        private final Rect mContentRect = new Rect();
        private int mMaskTop;
        private boolean mDownOutside;

        PopupDecorView(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            if (!mFullScreen || mContentView == null || mContentView.getParent() != this) {
                mMaskTop = 0;
                super.onLayout(changed, left, top, right, bottom);
                return;
            }
            int width = right - left;
            int height = bottom - top;
            int cw = mContentView.getMeasuredWidth();
            int ch = mContentView.getMeasuredHeight();
            int x;
            int y;
            if (mAnchorView != null) {
                int[] self = new int[2];
                int[] anchor = new int[2];
                getLocationOnScreen(self);
                mAnchorView.getLocationOnScreen(anchor);
                int ax = anchor[0] - self[0];
                int ay = anchor[1] - self[1];
                int aw = mAnchorView.getWidth();
                int ah = mAnchorView.getHeight();
                int horizontal = Gravity.getAbsoluteGravity(mPopupGravity, getLayoutDirection())
                        & Gravity.HORIZONTAL_GRAVITY_MASK;
                if (horizontal == Gravity.LEFT) {
                    x = ax - cw;
                } else if (horizontal == Gravity.RIGHT) {
                    x = ax + aw;
                } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
                    x = ax + (aw - cw) / 2;
                } else {
                    x = ax;
                }
                int vertical = mPopupGravity & Gravity.VERTICAL_GRAVITY_MASK;
                if (vertical == Gravity.TOP) {
                    y = ay - ch;
                } else if (vertical == Gravity.CENTER_VERTICAL) {
                    y = ay + (ah - ch) / 2;
                } else {
                    y = ay + ah;
                }
                mMaskTop = mAlignBackground ? Math.max(0, ay + ah) : 0;
            } else {
                int gravity = mPopupGravity == Gravity.NO_GRAVITY ? Gravity.CENTER : mPopupGravity;
                Rect out = new Rect();
                Gravity.apply(gravity, cw, ch, new Rect(0, 0, width, height), out, getLayoutDirection());
                x = out.left;
                y = out.top;
                mMaskTop = 0;
            }
            y += mOffsetY;
            x = Math.max(0, Math.min(x, width - cw));
            y = Math.max(0, Math.min(y, height - ch));
            mContentView.layout(x, y, x + cw, y + ch);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mFullScreen && Color.alpha(mBackgroundColor) != 0) {
                mMaskPaint.setColor(mBackgroundColor);
                canvas.drawRect(0, mMaskTop, getWidth(), getHeight(), mMaskPaint);
            }
        }

        private boolean isOutsideContent(MotionEvent event) {
            if (mContentView == null) {
                return true;
            }
            mContentView.getHitRect(mContentRect);
            return !mContentRect.contains((int) event.getX(), (int) event.getY());
        }

        /** Gets only the touches the content did not take. */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!mFullScreen) {
                return super.onTouchEvent(event);
            }
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mDownOutside = isOutsideContent(event);
            } else if (action == MotionEvent.ACTION_UP) {
                if (mDownOutside && isOutsideContent(event) && mOutSideDismiss) {
                    dismiss();
                }
                mDownOutside = false;
            } else if (action == MotionEvent.ACTION_CANCEL) {
                mDownOutside = false;
            }
            return true;
        }
    }
}
