/*
 * A custom layout that inflates bottom_sawtooth and gives its bottom ImageView a
 * BottomShadowDrawable as background, shadowed with the primary color. It then adds the inflated
 * tree as a child. Each constructor runs init once.
 */
package im.apay.wallet.common.widget.drawable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import im.apay.wallet.common.R;

public class BottomShadowView extends LinearLayout {

    BottomShadowDrawable bottomDrawable;

    ImageView bottomLayout;

    public BottomShadowView(Context context) {
        super(context);
        init(context);
    }

    public BottomShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returning false lets the framework apply view alpha directly, without an offscreen buffer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    public void init(Context context) {
        // With no parent given, the root's XML layout params are dropped, so they are replaced
        // just below.
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bottom_sawtooth, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inflate.setLayoutParams(layoutParams);
        // A software layer lets the drawable's shadow layer show on shapes, which
        // hardware-accelerated drawing may skip.
        inflate.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        bottomLayout = inflate.findViewById(R.id.bottom);
        bottomDrawable = new BottomShadowDrawable(null, context);
        bottomLayout.setBackground(bottomDrawable);
        bottomDrawable.setColor(context.getResources().getColor(R.color.colorPrimary));
        addView(inflate);
    }
}
