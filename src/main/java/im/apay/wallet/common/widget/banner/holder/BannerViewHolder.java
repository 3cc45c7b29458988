package im.apay.wallet.common.widget.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one Banner page and binds an item to it.
 */
public interface BannerViewHolder<T> {
    /**
     * Called once for each page the pager creates.
     */
    View createView(Context context);

    /**
     * Called right after createView with that page's position and item.
     */
    void onBind(Context context, int position, T data);
}
