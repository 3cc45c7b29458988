/*
 * A base adapter for lists whose rows come in several item types, with helpers for moving between
 * screens from the host activity. The constructor keeps the given activity, or the adapter's own
 * context cast to Activity when none is given, and installs BaseLoadMoreView as the load-more
 * footer. Each navigation helper first hides the soft keyboard on that activity. It then either
 * starts an activity and plays the shared forward slide transition, or returns an ARouter postcard
 * for the caller to navigate. backward finishes the activity and plays the backward transition.
 * convert is empty, so subclasses bind each item type.
 */
package im.apay.wallet.common.base;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import im.apay.wallet.core.R;

import java.util.List;

public class BaseMultiItemAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {
    private Activity activity;

    public BaseMultiItemAdapter(Activity activity, List<T> list) {
        super(list);
        this.activity = activity;
        // A null activity falls back to the adapter context, and the cast fails if that context is
        // some other kind of Context.
        if (activity == null) {
            this.activity = (Activity) mContext;
        }

        setLoadMoreView(new BaseLoadMoreView());
    }


    public Activity getActivity() {
        return activity;
    }

    /**
     * This only builds the route with the forward transition attached. Nothing opens until the
     * caller calls navigation on the returned postcard.
     */
    public Postcard forward(String path) {
        KeyboardUtils.hideSoftInput(getActivity());
        return ARouter.getInstance().build(path)
                //Tips: animation
                .withTransition(R.anim.bga_sbl_activity_forward_enter,
                        R.anim.bga_sbl_activity_forward_exit);
    }

    public void forward(Class<?> cls) {
        KeyboardUtils.hideSoftInput(getActivity());
        getActivity().startActivity(new Intent(getActivity(), cls));
        //Tips: animation
        executeForwardAnim();
    }

    public void forward(Intent intent) {
        KeyboardUtils.hideSoftInput(getActivity());
        getActivity().startActivity(intent);
        //Tips: animation
        executeForwardAnim();
    }

    /**
     * fromCode is used as the request code, so the result comes back to the activity's
     * onActivityResult, not to this adapter.
     */
    public void forward(Intent intent, int fromCode) {
        KeyboardUtils.hideSoftInput(getActivity());
        getActivity().startActivityForResult(intent, fromCode);
        //Tips: animation
        executeForwardAnim();
    }

    public void backward() {
        KeyboardUtils.hideSoftInput(activity);
        activity.finish();
        //Tips: animation
        executeBackwardAnim();
    }


    public void executeBackwardAnim() {
        activity.overridePendingTransition(R.anim.bga_sbl_activity_backward_enter,
                R.anim.bga_sbl_activity_backward_exit);
    }

    /**
     * overridePendingTransition applies to the switch started or finished just before it, which is
     * why every helper calls it last.
     */
    public void executeForwardAnim() {
        getActivity().overridePendingTransition(R.anim.bga_sbl_activity_forward_enter,
                R.anim.bga_sbl_activity_forward_exit);
    }

    @Override
    protected void convert(K helper, T item) {

    }
}
