/*
 * Inflates placeholder views for empty order, transaction and commission lists. Each call returns
 * a new view from its own layout.
 */
package im.apay.wallet.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import im.apay.wallet.common.R;

public class EmptyViewUtils {
    //订单记录空view
    public static View getEmptyOrder(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so layout_width and layout_height on the layout's root are
        // ignored. The container that receives the view decides its size.
        View emptyview = inflater.inflate(R.layout.recyle_emptyview_order, null);
        return emptyview;
    }
    //交易记录空view
    public static View getEmptyRecord(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View emptyview = inflater.inflate(R.layout.recyle_emptyview_record, null);
        return emptyview;
    }
    //佣金记录空view
    public static View getEmptyCommission(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View emptyview = inflater.inflate(R.layout.recyle_emptyview_commission, null);
        return emptyview;
    }

}
