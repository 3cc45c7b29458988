/*
 * Keeps one square ImageView child per URL and arranges them in a three-column grid. setList
 * cleans the list, removes or adds children to match it, starts a Glide load into each child and
 * asks for layout. onMeasure and onLayout both size the cells from the width through cellSize, so
 * the grid depends only on the width and the child count.
 */
package im.apay.wallet.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of up to nine images in rows of three square cells, loaded from the URLs given to
 * setList.
 */
public class MultiImageView extends ViewGroup {
    private static final int COLUMNS = 3;
    private static final int MAX_COUNT = 9;
    /**
     * The space in pixels between cells, both across and down: 4dp.
     */
    private final int gap;
    private final List<String> urls = new ArrayList<>();

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setList(List<String> list) {
        urls.clear();
        if (list != null) {
            for (String url : list) {
                // Nulls and blank strings are skipped and URLs are trimmed; entries after the
                // ninth valid one are dropped.
                if (url != null && !url.trim().isEmpty() && urls.size() < MAX_COUNT) {
                    urls.add(url.trim());
                }
            }
        }
        // Existing image views are reused, so only the difference in count is removed or added.
        while (getChildCount() > urls.size()) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < urls.size()) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image);
        }
        for (int i = 0; i < urls.size(); i++) {
            // Each view gets a new load, which replaces any earlier request on that view.
            Glide.with(getContext()).load(urls.get(i)).centerCrop().into((ImageView) getChildAt(i));
        }
        requestLayout();
    }

    private int cellSize(int width) {
        // Three cells and two gaps share the inner width; width 330, no padding and gap 12 give
        // (330 - 24) / 3 = 102. Very small widths are clamped at 0.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit the screen width is used, so the grid still gets a size.
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int cell = cellSize(width);
        int count = getChildCount();
        // Rounds up: 4 images make 2 rows, and 9 make 3.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
