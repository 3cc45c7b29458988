// Stand-in for IndexableRecyclerView 1.3.0 (me.yokeyword.indexablerv, not served by any registry):
// a list with a letter index bar on its right. The rows: each header adapter (its title, then its
// items), then the adapter's items grouped by the upper-cased first letter of getFieldIndexBy()
// (A-Z; anything else under "#", last), each group after a title row with its letter. Touching
// the index bar scrolls to that group and, with setOverlayStyle_Center(), shows the letter in
// the middle of the list. No pinyin conversion: Chinese text files under "#".
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class IndexableLayout extends FrameLayout {

    /** Groups by first letter only; items keep their given order inside a group. */
    public static final int MODE_FAST = 0;

    private static final String INDEX_SIGN = "#";
    private static final int KIND_TITLE = 0;
    private static final int KIND_CONTENT = 1;

    private final RecyclerView mRecy;
    private final IndexBar mIndexBar;
    private TextView mCenterOverlay;

    private boolean mShowAllLetter = true;
    private int mCompareMode = MODE_FAST;

    private IndexableAdapter<?> mAdapter;
    private final List<SimpleHeaderAdapter<?>> mHeaderAdapters = new ArrayList<>();

    // Rows shown, the adapters that draw them (view type = adapter index * 2 + kind) and the first
    // row of each index entry.
    private final List<Row> mRows = new ArrayList<>();
    private final List<IndexableAdapter<?>> mRowAdapters = new ArrayList<>();
    private final Map<String, Integer> mIndexPositions = new HashMap<>();
    private final List<String> mPresentIndexes = new ArrayList<>();
    private final RealAdapter mRealAdapter = new RealAdapter();

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecy = new RecyclerView(context);
        mRecy.setVerticalScrollBarEnabled(false);
        addView(mRecy, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndexBar = new IndexBar(context);
        addView(mIndexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecy.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = adapter;
        adapter.attach(this);
        if (mRecy.getAdapter() != mRealAdapter) {
            mRecy.setAdapter(mRealAdapter);
        }
        rebuild();
    }

    /**
     * MODE_FAST keeps the given order inside a group; any other mode sorts a group by its whole
     * upper-cased index text.
     */
    public void setCompareMode(int mode) {
        mCompareMode = mode;
        rebuild();
    }

    /**
     * While the index bar is touched, its letter is shown large in the middle of the list.
     */
    public void setOverlayStyle_Center() {
        if (mCenterOverlay != null) {
            return;
        }
        TextView overlay = new TextView(getContext());
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        overlay.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(dp(8));
        overlay.setBackground(background);
        overlay.setVisibility(GONE);
        addView(overlay, new LayoutParams(dp(80), dp(80), Gravity.CENTER));
        mCenterOverlay = overlay;
    }

    /**
     * true: the bar lists A-Z and # whether or not a group has them; false: only the groups shown.
     */
    public void showAllLetter(boolean show) {
        mShowAllLetter = show;
        updateIndexBar();
    }

    public void addHeaderAdapter(SimpleHeaderAdapter<?> adapter) {
        if (adapter == null) {
            return;
        }
        mHeaderAdapters.add(adapter);
        rebuild();
    }

    // ---------------------------------------------------------------- rows

    private static final class Row {
        final int viewType;
        final String title;
        final IndexableEntity entity;
        final int originalPosition;

        Row(int viewType, String title, IndexableEntity entity, int originalPosition) {
            this.viewType = viewType;
            this.title = title;
            this.entity = entity;
            this.originalPosition = originalPosition;
        }
    }

    private int adapterIndex(IndexableAdapter<?> adapter) {
        int index = mRowAdapters.indexOf(adapter);
        if (index < 0) {
            mRowAdapters.add(adapter);
            index = mRowAdapters.size() - 1;
        }
        return index;
    }

    void rebuild() {
        mRows.clear();
        mIndexPositions.clear();
        mPresentIndexes.clear();
        if (mAdapter == null) {
            mRealAdapter.notifyDataSetChanged();
            updateIndexBar();
            return;
        }
        adapterIndex(mAdapter);

        for (SimpleHeaderAdapter<?> header : mHeaderAdapters) {
            int base = adapterIndex(header.getAdapter()) * 2;
            if (header.getIndex() != null && !mIndexPositions.containsKey(header.getIndex())) {
                mIndexPositions.put(header.getIndex(), mRows.size());
                mPresentIndexes.add(header.getIndex());
            }
            if (header.getIndexTitle() != null) {
                mRows.add(new Row(base + KIND_TITLE, header.getIndexTitle(), null, -1));
            }
            for (IndexableEntity item : header.getDatas()) {
                mRows.add(new Row(base + KIND_CONTENT, null, item, -1));
            }
        }

        TreeMap<String, List<Object[]>> groups = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                if (a.equals(b)) {
                    return 0;
                }
                if (INDEX_SIGN.equals(a)) {
                    return 1;
                }
                if (INDEX_SIGN.equals(b)) {
                    return -1;
                }
                return a.compareTo(b);
            }
        });
        List<? extends IndexableEntity> items = mAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            IndexableEntity item = items.get(i);
            String field = item.getFieldIndexBy();
            String upper = field == null ? "" : field.trim().toUpperCase(Locale.ENGLISH);
            item.setFieldPinyinIndexBy(upper);
            char first = upper.isEmpty() ? 0 : upper.charAt(0);
            String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : INDEX_SIGN;
            List<Object[]> group = groups.get(letter);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(letter, group);
            }
            group.add(new Object[]{upper, item, i});
        }
        int base = adapterIndex(mAdapter) * 2;
        for (Map.Entry<String, List<Object[]>> entry : groups.entrySet()) {
            List<Object[]> group = entry.getValue();
            if (mCompareMode != MODE_FAST) {
                Collections.sort(group, new Comparator<Object[]>() {
                    @Override
                    public int compare(Object[] a, Object[] b) {
                        return ((String) a[0]).compareTo((String) b[0]);
                    }
                });
            }
            if (!mIndexPositions.containsKey(entry.getKey())) {
                mIndexPositions.put(entry.getKey(), mRows.size());
                mPresentIndexes.add(entry.getKey());
            }
            mRows.add(new Row(base + KIND_TITLE, entry.getKey(), null, -1));
            for (Object[] e : group) {
                mRows.add(new Row(base + KIND_CONTENT, null, (IndexableEntity) e[1], (Integer) e[2]));
            }
        }
        mRealAdapter.notifyDataSetChanged();
        updateIndexBar();
    }

    private void updateIndexBar() {
        List<String> letters = new ArrayList<>();
        if (mShowAllLetter) {
            for (SimpleHeaderAdapter<?> header : mHeaderAdapters) {
                if (header.getIndex() != null && !letters.contains(header.getIndex())) {
                    letters.add(header.getIndex());
                }
            }
            for (char c = 'A'; c <= 'Z'; c++) {
                letters.add(String.valueOf(c));
            }
            letters.add(INDEX_SIGN);
        } else {
            letters.addAll(mPresentIndexes);
        }
        mIndexBar.setLetters(letters);
    }

    private void onIndexTouched(String index, int barPosition) {
        Integer position = mIndexPositions.get(index);
        if (position == null) {
            // A letter with no group: go to the next one that has a group.
            List<String> letters = mIndexBar.mLetters;
            for (int i = barPosition + 1; i < letters.size() && position == null; i++) {
                position = mIndexPositions.get(letters.get(i));
            }
        }
        if (position != null) {
            RecyclerView.LayoutManager lm = mRecy.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
            } else {
                mRecy.scrollToPosition(position);
            }
        }
        if (mCenterOverlay != null) {
            mCenterOverlay.setText(index);
            mCenterOverlay.setVisibility(VISIBLE);
        }
    }

    private void onIndexReleased() {
        if (mCenterOverlay != null) {
            mCenterOverlay.setVisibility(GONE);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---------------------------------------------------------------- list adapter

    private class RealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).viewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            IndexableAdapter<?> adapter = mRowAdapters.get(viewType / 2);
            return viewType % 2 == KIND_TITLE
                    ? adapter.onCreateTitleViewHolder(parent)
                    : adapter.onCreateContentViewHolder(parent);
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Row row = mRows.get(position);
            final IndexableAdapter adapter = mRowAdapters.get(row.viewType / 2);
            if (row.viewType % 2 == KIND_TITLE) {
                adapter.onBindTitleViewHolder(holder, row.title);
                holder.itemView.setOnClickListener(null);
                holder.itemView.setClickable(false);
                return;
            }
            adapter.onBindContentViewHolder(holder, row.entity);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IndexableAdapter.OnItemContentClickListener listener = adapter.getOnItemContentClickListener();
                    if (listener != null) {
                        listener.onItemClick(v, row.originalPosition, holder.getAdapterPosition(), row.entity);
                    }
                }
            });
        }
    }

    // ---------------------------------------------------------------- index bar

    private class IndexBar extends View {

        private List<String> mLetters = new ArrayList<>();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mItemHeight = dp(16);
        private int mSelected = -1;

        IndexBar(Context context) {
            super(context);
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                    getResources().getDisplayMetrics()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            setPadding(dp(4), dp(4), dp(4), dp(4));
        }

        void setLetters(List<String> letters) {
            mLetters = letters;
            mSelected = -1;
            setVisibility(letters.isEmpty() ? GONE : VISIBLE);
            requestLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = dp(20) + getPaddingLeft() + getPaddingRight();
            int height = mLetters.size() * mItemHeight + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float x = getWidth() / 2f;
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float baseline = (mItemHeight - fm.bottom - fm.top) / 2f;
            for (int i = 0; i < mLetters.size(); i++) {
                mPaint.setColor(i == mSelected ? 0xFF2D5AFF : 0xFF999999);
                canvas.drawText(mLetters.get(i), x, getPaddingTop() + i * mItemHeight + baseline, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mLetters.isEmpty()) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    int index = (int) ((event.getY() - getPaddingTop()) / mItemHeight);
                    index = Math.max(0, Math.min(mLetters.size() - 1, index));
                    if (index != mSelected) {
                        mSelected = index;
                        onIndexTouched(mLetters.get(index), index);
                        invalidate();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mSelected = -1;
                    onIndexReleased();
                    invalidate();
                    return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
