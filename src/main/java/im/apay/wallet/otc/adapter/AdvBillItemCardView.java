/*
 * Builds a card by inflating a bill-item layout into this LinearLayout and giving its top, center
 * and bottom sections separate drawables, so the card's background is drawn in three pieces.
 * changeTheme recolors all three pieces together. All three constructors run the same init, so
 * cards created in code and cards created from XML get identical contents.
 */
package im.apay.wallet.otc.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.AdaptScreenUtils;

import im.apay.wallet.common.widget.drawable.BottomDrawable;
import im.apay.wallet.common.widget.drawable.CenterDrawable;
import im.apay.wallet.common.widget.drawable.TopDrawable;
import im.apay.wallet.otc.R;

public class AdvBillItemCardView extends LinearLayout {
    /**
     * These fields are assigned once in init and are non-null after any constructor returns.
     */
    LinearLayout mTopLayout;
    ImageView mCenter;
    ConstraintLayout mBottomLayout;
    TopDrawable topDrawable;
    CenterDrawable centerDrawable;
    BottomDrawable bottomDrawable;

    public AdvBillItemCardView(Context context) {
        super(context);
        init(context);
    }

    public AdvBillItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdvBillItemCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {

        LayoutInflater mInflate = LayoutInflater.from(context);
        // The layout is inflated without a parent, so the root attributes from its XML are
        // dropped. The explicit LayoutParams set next supply its size instead.
        LinearLayout mLayoutView = (LinearLayout) mInflate.inflate(R.layout.apt_child_bill_list, null);
        // The width is fixed at 750 screen-adapted points rather than matching the parent. The
        // height wraps the content.
        LayoutParams layoutparam = new LayoutParams(AdaptScreenUtils.pt2Px(750), LayoutParams.WRAP_CONTENT);
        mLayoutView.setLayoutParams(layoutparam);
        mLayoutView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mTopLayout = mLayoutView.findViewById(R.id.mTopLayout);
        mCenter = mLayoutView.findViewById(R.id.mCenter);
        mBottomLayout = mLayoutView.findViewById(R.id.mBottomLayout);
        topDrawable = new TopDrawable();
        mTopLayout.setBackground(topDrawable);
        centerDrawable = new CenterDrawable(null, context);
        mCenter.setBackground(centerDrawable);
        bottomDrawable = new BottomDrawable();
        mBottomLayout.setBackground(bottomDrawable);
        addView(mLayoutView);
    }

    @Override
    public boolean hasOverlappingRendering() {
        //返回true，view会生成离屏渲染缓冲区，false view不会创建离屏渲染缓冲区;
        return false;
    }

    /**
     * The one color is passed to every section so the card stays uniform. This works from any
     * point after construction, because init has already created the drawables.
     */
    public void changeTheme(@ColorInt int color) {
        topDrawable.setColor(color);
        centerDrawable.setColor(color);
        bottomDrawable.setColor(color);
    }
}
