/*
 * A ViewFlipper that takes its children from a SimpleMF and, once flipping starts, moves to the
 * next child every three seconds with half-second slide animations. A click maps the displayed
 * child index back into the factory's data and view lists. Children and lists must therefore stay
 * in the same order, and setMarqueeFactory rebuilds the children to keep it that way.
 */
package im.apay.wallet.widget.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A vertical text marquee: shows the views of its SimpleMF one at a time, each sliding up out of
 * sight as the next slides in (startFlipping starts it). A click reports the view, datum and
 * position on show.
 */
public class SimpleMarqueeView<E> extends ViewFlipper {

    /**
     * Both values are in milliseconds.
     */
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private SimpleMF<E> mFactory;
    private OnItemClickListener<TextView, E> mItemClickListener;

    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // Offsets are fractions of the view's own height: the incoming view moves from one height
        // below (1f) into place (0f), and the outgoing one moves from place to one height above
        // (-1f).
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicked();
            }
        });
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public SimpleMF<E> getMarqueeFactory() {
        return mFactory;
    }

    /**
     * Shows the factory's views, starting again from the first.
     */
    public void setMarqueeFactory(SimpleMF<E> factory) {
        mFactory = factory;
        // Flipping stops and the old children are removed before the new set is added, so the
        // displayed index starts again at 0.
        stopFlipping();
        removeAllViews();
        if (factory == null) {
            return;
        }
        for (TextView view : factory.getMarqueeViews()) {
            // A view can have only one parent, so a factory view still attached elsewhere is
            // detached first; otherwise addView would throw IllegalStateException.
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnItemClickListener(OnItemClickListener<TextView, E> listener) {
        mItemClickListener = listener;
    }

    private void onClicked() {
        if (mItemClickListener == null || mFactory == null) {
            return;
        }
        // The index of the visible child; for example, while the third text shows, this is 2 and
        // the listener gets data.get(2).
        int position = getDisplayedChild();
        List<E> data = mFactory.getData();
        List<TextView> views = mFactory.getMarqueeViews();
        // A later setData on the factory rebuilds its lists without touching these children, so
        // their sizes can differ; this bounds check stops an out-of-range read.
        if (position < 0 || position >= data.size() || position >= views.size()) {
            return;
        }
        mItemClickListener.onItemClickListener(views.get(position), data.get(position), position);
    }

    public interface OnItemClickListener<V extends View, E> {
        void onItemClickListener(V mView, E mData, int mPosition);
    }
}
