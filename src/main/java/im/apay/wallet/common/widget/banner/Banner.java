/*
 * Hosts a ViewPager over a private copy of the items, with one main-looper Handler and one
 * Runnable driving the autoplay. Callers call setPages and optionally set a click listener, then
 * call start. start installs a fresh adapter, which asks the holder to create and bind each page
 * as the pager needs it. isStart is the shared switch: the runnable posts itself again only while
 * it is true. Touch, attach and detach only cancel or re-post the runnable and never change
 * isStart.
 */
package im.apay.wallet.common.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import im.apay.wallet.common.widget.banner.holder.BannerViewHolder;
import im.apay.wallet.common.widget.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: setPages gives the items and the holder that makes and binds each page,
 * start shows them and begins turning the pages every few seconds. A tap on a page calls the
 * click listener with its position. Touching the banner holds the autoplay until release.
 */
public class Banner extends FrameLayout {
    private static final long DELAY_MILLIS = 3000;
    private final ViewPager viewPager;
    /**
     * A main-looper handler, so turnPage always moves the ViewPager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> datas = new ArrayList<>();
    private BannerViewHolder<Object> holder;
    private OnBannerClickListener onBannerClickListener;
    private boolean isStart;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = datas.size();
            // Ends the chain. With isStart false, or with zero or one item, it returns without
            // posting itself again, so a later startAutoPlay, touch release or reattach must post
            // it.
            if (!isStart || count < 2) {
                return;
            }
            // Wraps to the first page: with 3 items, page 2 gives (2+1)%3 = 0. Every step scrolls
            // smoothly except the jump back to 0, which would otherwise slide back across every
            // page.
            int next = (viewPager.getCurrentItem() + 1) % count;
            viewPager.setCurrentItem(next, next != 0);
            handler.postDelayed(this, DELAY_MILLIS);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        // Android saves view state only for views with an id, so the pager gets a unique one.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The items to show and the holder that builds their pages. Shown once start is called.
     */
    @SuppressWarnings("unchecked")
    public <T> Banner setPages(List<T> datas, BannerViewHolder<T> holder) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        // The cast keeps one untyped field; each call replaces the holder and the items together,
        // so the holder only gets items of its own T.
        this.holder = (BannerViewHolder<Object>) holder;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        this.onBannerClickListener = listener;
        return this;
    }

    /**
     * Shows the pages from the first one and starts the autoplay.
     */
    public Banner start() {
        // A new adapter on each call is what makes items from a later setPages appear; setPages
        // alone does not refresh the pager.
        viewPager.setAdapter(new BannerAdapter());
        viewPager.setCurrentItem(0, false);
        startAutoPlay();
        return this;
    }

    public boolean isStart() {
        return isStart;
    }

    public void startAutoPlay() {
        // Removing first keeps a single pending turn, so repeated calls don't stack runnables and
        // speed up the paging.
        handler.removeCallbacks(turnPage);
        isStart = true;
        handler.postDelayed(turnPage, DELAY_MILLIS);
    }

    public void stopAutoPlay() {
        isStart = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A press cancels the pending turn without clearing isStart, so the page doesn't move
            // under the finger.
            handler.removeCallbacks(turnPage);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStart) {
            handler.removeCallbacks(turnPage);
            handler.postDelayed(turnPage, DELAY_MILLIS);
        }
        // The event still reaches the pager and its pages, so swipes and taps work while autoplay
        // is held.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isStart) {
            handler.removeCallbacks(turnPage);
            handler.postDelayed(turnPage, DELAY_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn while detached; isStart is kept, so onAttachedToWindow can
        // resume.
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Zero pages until a holder is set, so instantiateItem never runs with a null holder.
            return holder == null ? 0 : datas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // createView and then onBind for each page, in that order: CustomViewHolder binds into
            // the view it created last.
            View page = holder.createView(getContext());
            holder.onBind(getContext(), position, datas.get(position));
            // position is captured per page, so the listener gets the tapped page's index along
            // with the whole item list.
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerClickListener != null) {
                        onBannerClickListener.onBannerClick(datas, position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
