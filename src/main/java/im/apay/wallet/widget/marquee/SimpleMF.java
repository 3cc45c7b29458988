package im.apay.wallet.widget.marquee;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Marquee factory that shows each datum as a single-line text (its toString), one TextView per
 * datum, for a SimpleMarqueeView.
 */
public class SimpleMF<E> {

    private final Context mContext;
    private List<E> mData = Collections.emptyList();
    private final List<TextView> mViews = new ArrayList<>();

    public SimpleMF(Context context) {
        mContext = context;
    }

    public List<E> getData() {
        return mData;
    }

    /**
     * Replaces the data and builds one view per datum.
     */
    public void setData(List<E> data) {
        // Copying keeps data and views in step when the caller later changes its list. null
        // becomes an empty list.
        mData = data == null ? Collections.<E>emptyList() : new ArrayList<>(data);
        // Views are rebuilt on every call. A marquee shows the new ones only when
        // setMarqueeFactory is called again.
        mViews.clear();
        for (E datum : mData) {
            mViews.add(makeView(datum));
        }
    }

    /**
     * The live list, where index i matches data index i.
     */
    public List<TextView> getMarqueeViews() {
        return mViews;
    }

    private TextView makeView(E datum) {
        TextView view = new TextView(mContext);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // A CharSequence is used as it is, so any spans stay. A null datum shows "null".
        view.setText(datum instanceof CharSequence ? (CharSequence) datum : String.valueOf(datum));
        return view;
    }
}
