/*
 * Item adapter based on a draggable-list library adapter that adds page navigation with slide
 * animations and custom item-animation timing. Navigation goes through getActivity, which falls
 * back to the adapter's mContext when no activity was given. Each navigation hides the soft
 * keyboard first, then starts or finishes the activity, then applies the forward or backward
 * transition.
 */
package im.apay.wallet.common.base;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.view.animation.Interpolator;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.core.R;

import java.util.List;

public class MyBaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseItemDraggableAdapter<T, K> {
    private Activity activity;

    /**
     * activity 为空时使用 mContext
     */
    public MyBaseItemDraggableAdapter(Activity activity, int layoutResId, List<T> data) {
        super(layoutResId, data);
        this.activity = activity;
        // The fallback is also repeated in getActivity, so a context available only later is still
        // found at call time.
        if (activity == null) {
            this.activity = (Activity) mContext;
        }
        // A custom load-more footer view is installed for every instance.
        setLoadMoreView(new BaseLoadMoreView());
    }

    public Activity getActivity() {
        return activity == null ? (Activity) mContext : activity;
    }

    /**
     * 跳转页面
     */
    public Postcard forward(String path) {
        KeyboardUtils.hideSoftInput(getActivity());
        // Only a Postcard with the forward transition is returned; the caller must still call
        // navigation() on it to move.
        return ARouter.getInstance().build(path)
                .withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit);
    }

    /**
     * 跳转页面
     */
    public void forward(Class<?> clazz) {
        KeyboardUtils.hideSoftInput(getActivity());
        getActivity().startActivity(new Intent(getActivity(), clazz));
        executeForwardAnim();
    }


    /**
     * 跳转页面
     */
    public void forward(Intent intent) {
        KeyboardUtils.hideSoftInput(getActivity());
        getActivity().startActivity(intent);
        executeForwardAnim();
    }

    /**
     * 跳转页面
     */
    public void forward(Intent intent, int requestCode) {
        KeyboardUtils.hideSoftInput(getActivity());
        getActivity().startActivityForResult(intent, requestCode);
        executeForwardAnim();
    }

    /**
     * 返回到上一页面
     */
    public void backward() {
        KeyboardUtils.hideSoftInput(getActivity());
        getActivity().finish();
        // overridePendingTransition runs right after finish so the backward animation replaces the
        // default exit.
        executeBackwardAnim();
    }

    /**
     * 执行返回到上一页面的动画
     */
    public void executeBackwardAnim() {
        getActivity().overridePendingTransition(R.anim.bga_sbl_activity_backward_enter, R.anim.bga_sbl_activity_backward_exit);
    }

    /**
     * 执行跳转页面的动画
     */
    public void executeForwardAnim() {
        getActivity().overridePendingTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit);
    }


    private Interpolator mInterpolator;
    private int mDuration;

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
        // The one-argument form resets the duration to 0, so a duration set earlier is dropped and
        // the library's default is used again.
        setInterpolator(interpolator, 0);
    }

    public void setInterpolator(Interpolator interpolator, int duration) {
        mInterpolator = interpolator;
        mDuration = duration;
    }

    @Override
    protected void startAnim(Animator animator, int index) {
        super.startAnim(animator, index);
        // A null interpolator or a 0 duration leaves the value chosen by the super call unchanged.
        if (mInterpolator != null) {
            animator.setInterpolator(mInterpolator);
        }
        if (mDuration != 0) {
            animator.setDuration(mDuration);
        }
    }


    @Override
    protected void convert(K helper, T item) {

    }
}
