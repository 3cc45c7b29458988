/*
 * Adds a scroll listener at construction that tells Glide to hold image loads only while a fling
 * is settling, and to resume them when the list is idle or dragged. Loads restart as soon as the
 * list stops or a finger catches it.
 */
package im.apay.wallet.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * RecyclerView that pauses Glide's image requests while the list flings and resumes them when
 * it settles or is dragged.
 */
public class GlideRecyclerView extends RecyclerView {

    public GlideRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public GlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only SETTLING pauses; IDLE and DRAGGING both resume, so a touch that stops a
                // fling restarts loading.
                if (newState == SCROLL_STATE_SETTLING) {
                    Glide.with(getContext()).pauseRequests();
                } else {
                    Glide.with(getContext()).resumeRequests();
                }
            }
        });
    }
}
