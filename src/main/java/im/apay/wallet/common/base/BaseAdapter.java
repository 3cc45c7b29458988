/*
 * Adds navigation helpers and item-animation overrides to a quick list adapter. The navigation
 * helpers hide the soft keyboard, then start or finish activities using the shared forward and
 * backward slide transitions. The host activity comes from the constructor argument or, when that
 * is null, from the adapter's context cast to Activity. An interpolator and duration stored by
 * setInterpolator are applied in startAnim after the base class call.
 */
package im.apay.wallet.common.base;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.view.animation.Interpolator;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.core.R;

import java.util.List;

public class BaseAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * Can stay null if neither a non-null argument nor a context was available at construction;
     * getActivity checks again on each call.
     */
    private Activity activity;
    private Interpolator mInterpolator;
    private int mDuration;

    public BaseAdapter(int layoutResId, List<T> data) {
        this(null, layoutResId, data);
    }

    public BaseAdapter(Activity activity, int layoutResId, List<T> data) {
        super(layoutResId, data);
        this.activity = activity;
        if (activity == null)
            this.activity = (Activity) mContext;
        // Installs BaseLoadMoreView as the footer used by the base adapter's load-more feature.
        setLoadMoreView(new BaseLoadMoreView());
    }

    public Activity getActivity() {
        // A null field falls back to the adapter's context on every call, so the result can change
        // once that context is set.
        return activity == null ? (Activity) mContext : activity;
    }


    /**
     * Binds nothing by default; subclasses override this to fill each row.
     */
    @Override
    protected void convert(K helper, T item) {

    }

    public Postcard forward(String uri) {
        KeyboardUtils.hideSoftInput(getActivity());
        // Returns a Postcard without launching it; the caller must call navigation() for the route
        // to open, and the transition travels with it.
        return ARouter.getInstance().build(uri).withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit);
    }


    public void forward(Class<?> clazz) {
        KeyboardUtils.hideSoftInput(getActivity());
        getActivity().startActivity(new Intent(getActivity(), clazz));
        // overridePendingTransition affects only the startActivity call just before it, so it must
        // follow that call.
        executeForwardAnim();
    }


    public void forward(Intent intent) {
        KeyboardUtils.hideSoftInput(getActivity());
        getActivity().startActivity(intent);
        executeForwardAnim();
    }


    public void forward(Intent intent, int requestCode) {
        KeyboardUtils.hideSoftInput(getActivity());
        getActivity().startActivityForResult(intent, requestCode);
        executeForwardAnim();
    }

    /**
     * Uses getActivity(), so it falls back to mContext when no activity was passed and
     * mContext was unset during construction.
     */
    public void backward() {
        KeyboardUtils.hideSoftInput(getActivity());
        getActivity().finish();
        executeBackwardAnim();
    }

    public void executeBackwardAnim() {
        getActivity().overridePendingTransition(R.anim.bga_sbl_activity_backward_enter, R.anim.bga_sbl_activity_backward_exit);
    }

    public void executeForwardAnim() {
        getActivity().overridePendingTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.mInterpolator = interpolator;
        // Duration is reset to 0 here, which startAnim treats as keeping the animator's own
        // duration.
        setInterpolator(interpolator, 0);
    }


    public void setInterpolator(Interpolator interpolator, int duration) {
        this.mInterpolator = interpolator;
        this.mDuration = duration;
    }


    @Override
    protected void startAnim(Animator anim, int index) {
        super.startAnim(anim, index);
        if (mInterpolator != null)
            anim.setInterpolator(mInterpolator);
        // Zero means the duration is left as the base class set it; any other value, such as 300,
        // overrides it.
        if (mDuration != 0)
            anim.setDuration(mDuration);
    }
}
