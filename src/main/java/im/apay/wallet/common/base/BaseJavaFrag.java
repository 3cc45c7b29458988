/*
 * Base fragment that inflates the layout from setLayout, then, once the view exists, creates its
 * presenter lazily and attaches it to the fragment's lifecycle before calling initView and
 * initData. Its navigation helpers hide the keyboard and start or finish activities through
 * intents or ARouter postcards with the shared slide transitions. Every helper that uses
 * getActivity() needs the fragment to be attached.
 */
package im.apay.wallet.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;

import im.apay.wallet.core.R;

public abstract class BaseJavaFrag<PRESENTER extends BasePresenter> extends Fragment {
    /**
     * Created once and kept across view recreation; adding the same observer again is ignored by
     * the lifecycle registry.
     */
    protected PRESENTER mPresenter;

    public abstract void initView();

    protected void initData() {
    }


    /**
     * The default 0 is not a valid layout id, so subclasses must override it.
     */
    protected int setLayout() {
        return 0;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mPresenter == null)
            mPresenter = createPresenter();
        //Presenter与View绑定
        if (null != mPresenter)
            getLifecycle().addObserver(mPresenter);
        initView();
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout params from XML are not applied.
        View rootView = View.inflate(getContext(), setLayout(), null);
        return rootView;
    }

    protected PRESENTER createPresenter() {
        return null;
    }


    public void forward(Intent intent) {
        KeyboardUtils.hideSoftInput(getActivity());
        // The fragment's startActivity is used, then the host's transition is overridden.
        startActivity(intent);
        executeForwardAnim();
    }

    /**
     * The caller must call navigation on the returned Postcard to open the route.
     */
    public Postcard forward(String uri) {
        KeyboardUtils.hideSoftInput(getActivity());
        return ARouter.getInstance().build(uri).withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit);
    }

    public Postcard forwardAndFinish(String uri) {
        KeyboardUtils.hideSoftInput(getActivity());
        // Finishes the host activity 500 ms later unless the fragment has detached by then, in
        // which case getActivity() returns null.
        new Handler().postDelayed(() -> {
            if (getActivity() != null)
                backward();
        }, 500);
        return ARouter.getInstance().build(uri).withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit);
    }


    /**
     * The flag is set on the intent ARouter builds.
     */
    public Postcard forward(String uri, int flag) {
        KeyboardUtils.hideSoftInput(getActivity());
        return ARouter.getInstance().build(uri).withFlags(flag).withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit);
    }


    public void forward(Intent intent, int requestCode) {
        KeyboardUtils.hideSoftInput(getActivity());
        // Started through the fragment, so the result comes back to this fragment's
        // onActivityResult.
        startActivityForResult(intent, requestCode);
        executeForwardAnim();
    }

    public void backward() {
        KeyboardUtils.hideSoftInput(getActivity());
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
        executeBackwardAnim();
    }


    public void executeBackwardAnim() {
        getActivity().overridePendingTransition(R.anim.bga_sbl_activity_backward_enter, R.anim.bga_sbl_activity_backward_exit);
    }


    /**
     * Must follow the start call to change its transition.
     */
    public void executeForwardAnim() {
        getActivity().overridePendingTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit);
    }
}
