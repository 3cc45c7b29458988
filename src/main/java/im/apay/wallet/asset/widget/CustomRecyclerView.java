/*
 * A RecyclerView that adds a package-visible canScroll flag set through setScroll. The three
 * constructors only forward to RecyclerView's own, so inflation from layout XML works as it does
 * for a plain RecyclerView.
 */
package im.apay.wallet.asset.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {
    public CustomRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    boolean canScroll;

    public void setScroll(boolean canScroll){
        this.canScroll = canScroll;
    }
}
