/*
 * A custom layout that inflates hidden_line and sets a CenterDrawable as the background of its
 * center ImageView, with an accent-colored glow. It then adds the inflated tree as a child. Each
 * constructor calls init, so the content is built at construction.
 */
package im.apay.wallet.common.widget.drawable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import im.apay.wallet.common.R;

public class HiddenLineView extends LinearLayout {

    CenterDrawable centerDrawable;

    ImageView centerLayout;

    public HiddenLineView(Context context) {
        super(context);
        init(context);
    }

    public HiddenLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HiddenLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returning false lets alpha be applied directly, without an offscreen buffer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    public void init(Context context) {
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.hidden_line, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inflate.setLayoutParams(layoutParams);
        // A software layer lets the CenterDrawable's shadow layer render around its shape, which
        // hardware-accelerated drawing may skip.
        inflate.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        centerLayout = inflate.findViewById(R.id.center);
        centerDrawable = new CenterDrawable(null, context);
        centerLayout.setBackground(centerDrawable);
        centerDrawable.setColor(context.getResources().getColor(R.color.colorAccent));
        addView(inflate);
    }
}
