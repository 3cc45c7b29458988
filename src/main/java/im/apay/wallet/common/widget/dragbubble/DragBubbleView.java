/*
 * Shows a count or short text as a filled circle or pill near the top-right of the view and lets
 * the user drag it off. The setters store the text, paints, sizes and offsets and redraw. radius
 * and halfWidth size the shape from the text, centerX and centerY place it, and onMeasure, onDraw
 * and onTouchEvent all share these helpers. While dragging is set, onDraw puts the shape at
 * dragPoint instead of its resting place, and onTouchEvent clears the badge when the finger is
 * lifted far enough away.
 */
package im.apay.wallet.common.widget.dragbubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Badge view: a coloured circle (or pill) with a count or text, drawn at the top-right corner
 * of this view, or of a target view when bound with bindTarget (the target is then wrapped in a
 * frame that holds both). The badge can be dragged away with a finger: let go far enough from
 * its place and it is cleared, otherwise it springs back.
 */
public class DragBubbleView extends View implements Badge {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Null means nothing is drawn, nothing is touchable, and the view measures as an empty circle
     * of minRadius.
     */
    private String badgeText;
    private int badgeNumber;
    /**
     * When false, numbers above 99 are shown as "99+".
     */
    private boolean exact;
    /**
     * Smallest half-height of the shape in pixels; shorter text still gets a circle of this
     * radius.
     */
    private float minRadius;
    private float padding;
    /**
     * Both offsets are in pixels; a positive offsetX moves the badge left (centerX subtracts it)
     * and a positive offsetY moves it down.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Finger position in this view's coordinates; it is read only while dragging is true.
     */
    private final PointF dragPoint = new PointF();
    private boolean dragging;

    public DragBubbleView(Context context) {
        this(context, null);
    }

    public DragBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        minRadius = 7 * density;
        padding = 4 * density;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        // Zero and negative counts hide the badge; for example 150 gives "99+" normally and "150"
        // in exact mode.
        if (badgeNumber <= 0) {
            badgeText = null;
        } else if (!exact && badgeNumber > 99) {
            badgeText = "99+";
        } else {
            badgeText = String.valueOf(badgeNumber);
        }
        invalidate();
        return this;
    }

    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        // An empty string hides the badge like null does; badgeNumber is left unchanged.
        this.badgeText = badgeText == null || badgeText.isEmpty() ? null : badgeText;
        invalidate();
        return this;
    }

    public String getBadgeText() {
        return badgeText;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundSize(float radiusDp) {
        minRadius = radiusDp * density;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? padding * density : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setExactMode(boolean isExact) {
        this.exact = isExact;
        // Rebuilds the text from the stored number so the 99+ cap follows the new mode. This
        // replaces any text set later with setBadgeText; with no positive number, the current text
        // is kept.
        if (badgeNumber > 0) {
            setBadgeNumber(badgeNumber);
        }
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? offsetX * density : offsetX;
        this.offsetY = isDpValue ? offsetY * density : offsetY;
        invalidate();
        return this;
    }

    /**
     * Puts the badge on the target: the target is replaced in its parent by a frame holding the
     * target and this view on top of it, with the target's layout params.
     */
    @Override
    public Badge bindTarget(View targetView) {
        // Detaching from any current parent first lets the same badge be moved to another target.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewParent parent = targetView.getParent();
        // The target is already wrapped, so earlier badges are dropped and only this one sits over
        // it.
        if (parent instanceof BadgeContainer) {
            ((BadgeContainer) parent).removeBadges();
            ((BadgeContainer) parent).addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            // The index and params are read before the removal, so the container takes the
            // target's slot and size in the parent.
            int index = group.indexOfChild(targetView);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            group.removeView(targetView);
            BadgeContainer container = new BadgeContainer(getContext());
            container.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Added after the target, so the badge is drawn on top of it and gets touches first.
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            group.addView(container, index, params);
        }
        return this;
    }

    /**
     * Half the text height plus half the padding, but never below minRadius. For example, a text
     * height of 26 px with 8 px padding and a 14 px minimum gives max(14, 13 + 4) = 17.
     */
    private float radius() {
        if (badgeText == null) {
            return 0;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        return Math.max(minRadius, textHeight / 2 + padding / 2);
    }

    /**
     * Requires a non-null badgeText. With radius 17 and padding 8, "5" measuring 10 px gives
     * max(17, 5 + 8) = 17, a circle, while "99+" measuring 30 px gives 23, a pill.
     */
    private float halfWidth(float radius) {
        float textWidth = textPaint.measureText(badgeText);
        return Math.max(radius, textWidth / 2 + padding);
    }

    private float centerX(float halfWidth) {
        // For a 100 px wide view with no right padding or offset and half-width 23, the center is
        // at x = 77.
        return getWidth() - getPaddingRight() - halfWidth - offsetX;
    }

    private float centerY(float radius) {
        return getPaddingTop() + radius + offsetY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float radius = Math.max(minRadius, radius());
        int size = (int) Math.ceil(radius * 2);
        // halfWidth is only reached when text exists, because it measures badgeText.
        int width = badgeText == null ? size : (int) Math.ceil(halfWidth(radius) * 2);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (badgeText == null) {
            return;
        }
        float radius = radius();
        float half = halfWidth(radius);
        float cx = dragging ? dragPoint.x : centerX(half);
        float cy = dragging ? dragPoint.y : centerY(radius);
        canvas.drawRoundRect(cx - half, cy - radius, cx + half, cy + radius, radius, radius, backgroundPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The ascent is negative, so this centers the glyphs vertically; ascent -20 and descent 5
        // put the baseline 7.5 px below cy.
        canvas.drawText(badgeText, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (badgeText == null) {
            return false;
        }
        float radius = radius();
        float half = halfWidth(radius);
        float cx = centerX(half);
        float cy = centerY(radius);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down touch outside the shape grown by padding on each side is declined, so it
                // goes to the views beneath, such as the bound target.
                if (Math.abs(event.getX() - cx) > half + padding || Math.abs(event.getY() - cy) > radius + padding) {
                    return false;
                }
                dragging = true;
                dragPoint.set(event.getX(), event.getY());
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture partway through the
                    // drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    dragPoint.set(event.getX(), event.getY());
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                double distance = Math.hypot(event.getX() - cx, event.getY() - cy);
                // Only a real lift clears the badge, and a cancel always springs it back. With
                // radius 17, the finger must end more than 68 px from the resting center.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && distance > radius * 4) {
                    badgeNumber = 0;
                    badgeText = null;
                }
                invalidate();
                return true;
            default:
                // Other actions, such as extra pointers, are consumed only during a drag.
                return dragging;
        }
    }

    /**
     * The frame bindTarget puts around a target view.
     */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }

        void removeBadges() {
            // Walks backwards so that removing a child does not shift the indexes still to be
            // visited.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                if (getChildAt(i) instanceof DragBubbleView) {
                    removeViewAt(i);
                }
            }
        }
    }
}
