/*
 * Measures and places children in wrapping rows. onMeasure simulates the rows to find the width
 * and height needed, and onLayout repeats the same row-breaking with the final width. Both passes
 * must keep the same rule: a child goes to a new row when it would cross the right edge, but the
 * first child of a row never breaks. Only MarginLayoutParams are accepted, which both passes cast
 * to.
 */
package im.apay.wallet.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new row when the next child does not fit
 * the width. Children keep their own size and margins, with a fixed gap between them.
 */
public class FlowLayout extends ViewGroup {
    /**
     * The gap in pixels both between children in a row and between rows: 8dp, which is 24px at
     * density 3.
     */
    private final int spacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an unspecified width there is no limit, so every child stays on one row.
        boolean bounded = widthMode != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int height = 0;
        boolean rowStarted = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the whole width, less padding and its own margins,
            // with no space counted as already used.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Spacing goes only between children, never before the first child of a row.
            int start = rowStarted ? x + spacing : 0;
            // With maxWidth 300, spacing 8, x at 250 and a child 60 wide, 258 + 60 exceeds 300, so
            // a new row starts and x becomes 60.
            if (rowStarted && bounded && start + w > maxWidth) {
                height += rowHeight + spacing;
                x = w;
                rowHeight = h;
            } else {
                x = start + w;
                rowHeight = Math.max(rowHeight, h);
            }
            rowStarted = true;
            usedWidth = Math.max(usedWidth, x);
        }
        height += rowHeight;
        // An exact width is used as given; otherwise the widest row plus padding, capped at the
        // offered size when there is one.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
                bounded ? MeasureSpec.getSize(widthMeasureSpec) : Integer.MAX_VALUE);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        boolean rowStarted = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int start = rowStarted ? x + spacing : x;
            // Breaks against the width the view was actually given, which can differ from the one
            // it was measured with, so the rows follow that width.
            if (rowStarted && start + w > maxRight) {
                y += rowHeight + spacing;
                start = getPaddingLeft();
                rowHeight = 0;
            }
            // The child's margins lie inside its slot w, so its box starts leftMargin past the
            // start of the slot.
            int left = start + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x = start + w;
            rowHeight = Math.max(rowHeight, h);
            rowStarted = true;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Other params are converted to MarginLayoutParams so that the casts in onMeasure and
        // onLayout hold.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
