/*
 * A base adapter for sectioned lists, where header rows and item rows use separate layouts, with
 * helpers for moving between screens from the host activity. The three-argument constructor passes
 * a null activity, so the adapter's own context cast to Activity is used in its place. Either way,
 * BaseLoadMoreView is installed as the load-more footer. Navigation helpers hide the soft keyboard
 * first, then either start an activity and play the forward slide transition or return an ARouter
 * postcard for the caller to navigate. backward finishes the activity with the backward
 * transition. convertHead and convert are empty, so subclasses bind headers and items.
 */
package im.apay.wallet.common.base;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import im.apay.wallet.core.R;

import java.util.List;

public class BaseSectionAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseSectionQuickAdapter<T, K> {
    private Activity activity;

    public BaseSectionAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        this(layoutResId, sectionHeadResId, data, null);
    }

    public BaseSectionAdapter(int layoutResId, int sectionHeadResId, List<T> data, Activity activity) {
        super(layoutResId, sectionHeadResId, data);
        this.activity = activity;
        // A null activity falls back to the adapter context, and the cast fails if that context is
        // not an Activity.
        if (activity == null) {
            this.activity = (Activity) mContext;
        }

        setLoadMoreView(new BaseLoadMoreView());

    }


    public Activity getActivity() {
        return activity;
    }

    /**
     * This returns an unsent postcard: the caller adds extras and calls navigation to open the
     * page.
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
     * fromCode becomes the request code, so the result arrives in the activity's onActivityResult.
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

    public void executeForwardAnim() {
        getActivity().overridePendingTransition(R.anim.bga_sbl_activity_forward_enter,
                R.anim.bga_sbl_activity_forward_exit);
    }

    /**
     * This is called for entities marked as section headers, while convert handles the ordinary
     * rows.
     */
    @Override
    protected void convertHead(K helper, T item) {

    }

    @Override
    protected void convert(K helper, T item) {

    }
}
