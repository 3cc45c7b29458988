/*
 * A base activity that fixes the order of creation steps and shares common behaviour for screens
 * built on the fragmentation SupportActivity. onCreate registers the activity with AppManager,
 * prepares the swipe-back helper and the user's locale, and runs beforeOnCreat. It then sets the
 * content view, hands intent extras to getBundleExtras, creates the presenter and attaches it as a
 * lifecycle observer, injects ARouter fields, registers on the event bus, and finally calls
 * initView and then initData. Bus events arrive on the main thread: a logout event clears the
 * stored login state and opens the login route once the logout view model emits, and every other
 * code goes to onEventComing. Navigation helpers hide the keyboard and play shared slide
 * transitions, resources are scaled to a 750 design width, and a tap outside the focused text
 * field hides the keyboard.
 */
package im.apay.wallet.common.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

import im.apay.wallet.common.utils.NetBroadcastReceiver;
import im.apay.wallet.common.viewmodel.LoginOutVM;
import im.apay.wallet.core.R;
import im.apay.wallet.core.backlayout.BGASwipeBackHelper;
import im.apay.wallet.core.event.AppEventBus;
import im.apay.wallet.core.event.EventBusCode;
import im.apay.wallet.core.event.EventCenter;
import im.apay.wallet.core.utils.LocaleUtils;
import im.apay.wallet.core.utils.StatusBarUtil;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseSupportAty<PRESENTER extends BasePresenter> extends SupportActivity implements NetBroadcastReceiver.NetChangeListener {

    /**
     * onCreate checks this for null, so a value set in beforeOnCreat is kept; otherwise
     * createPresenter supplies it, and it may stay null.
     */
    public PRESENTER mPresenter;
    protected BGASwipeBackHelper mSwipeBackHelper;
    /**
     * When true, onBackPressedSupport also calls backward after the default back handling.
     * initBask sets it.
     */
    public boolean isBack = true;

    public static Postcard forwardStatic(String path, Activity act) {
        KeyboardUtils.hideSoftInput(act);
        return ARouter.getInstance().build(path)
                //Tips: animation
                .withTransition(R.anim.bga_sbl_activity_forward_enter,
                        R.anim.bga_sbl_activity_forward_exit);
    }

    /**
     * 网络变化监听器
     */
    NetBroadcastReceiver netBroadcastReceiver;
    /**
     * This is static and shared by all instances: each onCreate sets it to that activity, and each
     * onDestroy sets it to null.
     */
    public static NetBroadcastReceiver.NetChangeListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate, and onDestroy undoes it through
        // killActivity.
        AppManager.getInstance().addActivity(this);
        initSwipeBackFinish();
        // The user locale is applied before super.onCreate and before the layout is inflated, so
        // the views load their resources in that language.
        LocaleUtils.updateLocale(this, LocaleUtils.getUserLocale(this));
        // beforeOnCreat is the only hook that runs before super.onCreate, when no view exists yet.
        beforeOnCreat();

        super.onCreate(savedInstanceState);
        // A non-null view from setViewLayout wins; otherwise the setLayout resource id is used, so
        // a subclass must override one of the two.
        if (setViewLayout() != null) {
            setContentView(setViewLayout());
        } else {
            setContentView(setLayout());
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) getBundleExtras(extras);

        if (mPresenter == null) mPresenter = createPresenter();
        // Observing the lifecycle lets BasePresenter.onDestroy drop its view reference and clear
        // its RxManager when this activity is destroyed.
        if (mPresenter != null) getLifecycle().addObserver(mPresenter);


        /* Begin Of ARouter */
        if (isInitARouter()) {
            // This fills the ARouter-injected fields from the route extras, after getBundleExtras
            // and before initView.
            ARouter.getInstance().inject(this);
        }
        /* End Of ARouter */

        if (isInitEvent()) initEvent();

        // initView runs before initData, so data loading can rely on the views set up there.
        initView();
        initData();


        listener = this;
    }

    protected void beforeOnCreat() {
    }

    //是否可滑动关闭activity
    boolean backEnable = true;

    /**
     * The flag is stored for onResume, and it is applied at once if the helper already exists.
     */
    public void setSwipeBackEnable(Boolean swipeBackEnable) {
        backEnable = swipeBackEnable;
        if (mSwipeBackHelper != null) {
            mSwipeBackHelper.setSwipeBackEnable(backEnable);
        }
    }

    boolean isFirst = true;

    public void initBask(boolean isbask) {
        this.isBack = isbask;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // isFirst makes onFirstWindowFocus fire only the first time the window gains focus; later
        // focus changes are ignored.
        if (isFirst && hasFocus) {
            isFirst = false;
            onFirstWindowFocus();
        }
    }

    public void onFirstWindowFocus() {
    }

    /**
     * 判断是否使用ARouter，默认使用，如不用，请override此法，return false
     */
    protected boolean isInitARouter() {
        return true;
    }

    public abstract void initView();

    protected void initData() {
    }

    //-------------event start--------------------------------------------------
    protected boolean isInitEvent() {
        return true;
    }

    protected void initEvent() {
        // The isRegistered check avoids EventBus rejecting a second registration if initEvent runs
        // again.
        if (!AppEventBus.getInstance().isRegistered(this)) AppEventBus.getInstance().register(this);
    }

    /**
     * Because the subscription is sticky, the last matching event posted before registration is
     * delivered as soon as this activity registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            int type = eventCenter.getEventCode();
            switch (type) {
                case EventBusCode.TABLE_CODE:
                    // This logs only the number of data items the event carries.
                    LogUtils.e("EventBus", eventCenter.getDatas().length);
                    break;
                case EventBusCode.LOGINOUT:
                    //退出登录
                    SPUtils.getInstance("spFile_user").put("isLogin", false);
                    SPUtils.getInstance("spFile_user").put("UserId", "");
                    LoginOutVM vm = ViewModelProviders.of(this).get(LoginOutVM.class);
                    // The login route opens only when the live data emits. The emitted value is
                    // not inspected, so any emission leads to the login screen.
                    vm.getLiveObservableData().observe(this, aBoolean -> {
                        KeyboardUtils.hideSoftInput(this);
                        ARouter.getInstance().build("/account/loginAty")
                                .withTransition(R.anim.bga_sbl_activity_forward_enter,
                                        R.anim.bga_sbl_activity_forward_exit).navigation(BaseSupportAty.this);
                    });
                    vm.load();
                    break;
                default:
                    // Codes other than the two handled here are passed on to subclasses.
                    onEventComing(eventCenter);
                    break;
            }
        }
    }

    protected void onEventComing(EventCenter eventCenter) {
    }
    //-------------event end--------------------------------------------------

    @Override
    protected void onResume() {
        super.onResume();
        // Swipe-back starts disabled in initSwipeBackFinish. It is turned on 400 ms after each
        // resume, and only while backEnable is true.
        if (backEnable) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeBackHelper != null) {
                        mSwipeBackHelper.setSwipeBackEnable(true);
                    }
                }
            }, 400);
        }
    }

    /**
     * 初始化根布局
     *
     * @return 1、2选1
     */
    public int setLayout() {
        // This is used only when setViewLayout returns null.
        return 0;
    }

    public View setViewLayout() {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver is unregistered and set to null on every pause, so a subclass that uses it
        // must register it again after resume.
        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
            netBroadcastReceiver = null;
        }
    }

    @Override
    public void onChangeListener(int netWorkState) {

    }

    protected PRESENTER createPresenter() {
        return null;
    }


    protected void getBundleExtras(Bundle extras) {
    }


    protected void setStatusBarColor(boolean isWhiteIcon) {
        // From API 23 the bar is fully transparent (alpha 0) and the icon mode follows
        // isWhiteIcon. Below that, only a partly translucent bar with alpha 120 is set and the
        // icon mode is left unchanged.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setTranslucent(this, 0);
            if (isWhiteIcon) {
                StatusBarUtil.setLightMode(this);
            } else {
                StatusBarUtil.setDarkMode(this);
            }
        } else {
            StatusBarUtil.setTranslucent(this, 120);
        }
    }

    protected void setStatusBarColor(int colorRes, boolean isWhiteIcon) {
        if (Build.VERSION.SDK_INT >= 23) {
            // The two-argument getColor exists from API 23, which is why the other branch uses the
            // older single-argument form.
            StatusBarUtil.setColor(this, getResources().getColor(colorRes, null), 0);
            if (isWhiteIcon) {
                StatusBarUtil.setLightMode(this);
            } else {
                StatusBarUtil.setDarkMode(this);
            }
        } else {
            StatusBarUtil.setColor(this, getResources().getColor(colorRes), 120);
        }
    }

    //透明状态栏 fragment
    public void setStatusBarColorForFrag(boolean isWhiteIcon) {
        // This uses the same API 23 split and alpha values as setStatusBarColor, through the
        // fragment variant of the translucent call.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            if (isWhiteIcon) {
                StatusBarUtil.setLightMode(this);
            } else {
                StatusBarUtil.setDarkMode(this);
            }
        } else {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 120, null);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back presses are ignored while the swipe-back layout is mid-slide.
        if (mSwipeBackHelper != null && mSwipeBackHelper.isSliding()) {
            return;
        }

        super.onBackPressedSupport();
        // With isBack true, backward runs after the default handling: it hides the keyboard,
        // finishes the activity and plays the backward transition.
        if (isBack) backward();

    }


    private void initSwipeBackFinish() {
        mSwipeBackHelper = new BGASwipeBackHelper(this, new BGASwipeBackHelper.Delegate() {
            @Override
            public void onSwipeBackLayoutSlide(float slideOffset) {

            }

            @Override
            public void onSwipeBackLayoutCancel() {
            }

            @Override
            public void onSwipeBackLayoutExecuted() {
                // A completed swipe is handed to the helper's own swipeBackward.
                mSwipeBackHelper.swipeBackward();
            }

            @Override
            public boolean isSupportSwipeBack() {
                // This always returns true, so only setSwipeBackEnable decides whether swiping
                // works.
                return true;
            }
        });
        //不支持侧滑返回
        mSwipeBackHelper.setSwipeBackEnable(false);
        //仅仅跟踪左侧边缘的滑动返回
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        //是否是微信滑动返回样式
        mSwipeBackHelper.setIsWeChatStyle(true);
        //设置阴影资源 id
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        //显示滑动阴影
        mSwipeBackHelper.setIsNeedShowShadow(true);
        //阴影是否渐变
        mSwipeBackHelper.setIsShadowAlphaGradient(false);
        //触发释放后自动滑动返回的阈值
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        //底部导航条 是悬浮在 ContentView 上还是下方
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }

    /**
     * 携带信息跳转页面
     */
    public void forward(Intent intent) {
        KeyboardUtils.hideSoftInput(this);
        startActivity(intent);
        executeForwardAnim();
    }

    /**
     * 携带信息跳转到下个页面
     */
    public Postcard forward(String path) {
        KeyboardUtils.hideSoftInput(this);
        return ARouter.getInstance().build(path)
                .withTransition(R.anim.bga_sbl_activity_forward_enter,
                        R.anim.bga_sbl_activity_forward_exit);
    }

    public Postcard forwardAndFinish(String path) {
        KeyboardUtils.hideSoftInput(this);
        // backward is delayed 500 ms so the caller can navigate with the returned postcard first.
        // The activity closes after that delay even if navigation never happens.
        new Handler().postDelayed(() -> backward(), 500);
        return ARouter.getInstance().build(path)
                .withTransition(R.anim.bga_sbl_activity_forward_enter,
                        R.anim.bga_sbl_activity_forward_exit);
    }


    /**
     * 携带信息跳转页面，附带 flags
     */
    public Postcard forward(String path, int flag) {
        KeyboardUtils.hideSoftInput(this);
        // flag is set as the intent flags of the postcard.
        return ARouter.getInstance().build(path).withFlags(flag)
                .withTransition(R.anim.bga_sbl_activity_forward_enter,
                        R.anim.bga_sbl_activity_forward_exit);
    }

    /**
     * 携带信息跳转页面
     *
     * @param requestCode 自定义状态码
     */
    public void forward(Intent intent, int requestCode) {
        KeyboardUtils.hideSoftInput(this);
        startActivityForResult(intent, requestCode);
        //Tips: animation
        executeForwardAnim();
    }

    //退出
    public void backward() {
        KeyboardUtils.hideSoftInput(this);
        finish();
        executeBackwardAnim();
    }

    /**
     * 执行退出动画
     */
    public void executeBackwardAnim() {
        overridePendingTransition(R.anim.bga_sbl_activity_backward_enter, R.anim.bga_sbl_activity_backward_exit);
    }

    /**
     * 执行跳转动画
     */
    public void executeForwardAnim() {
        overridePendingTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit);
    }


    /*
     *按 750 的设计宽度适配屏幕
     */
    @Override
    public Resources getResources() {
        // Every resource lookup passes through here, and the display metrics are rescaled so the
        // width spans 750 design units. For example, on a 1080-pixel-wide screen one unit is
        // 1080/750 = 1.44 pixels.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 750);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unregister call runs whether or not isInitEvent registered the activity.
        AppEventBus.getInstance().unregister(this);
        AppManager.getInstance().killActivity(this);

        listener = null;
    }

    /*
     * 增加fragment动画
     * */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // 设置横向动画
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 点击其它区域收起软键盘
     */
    public boolean hasTouchHideKeyBoard = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With hasTouchHideKeyBoard false, touches go straight to the default dispatch.
        if (!hasTouchHideKeyBoard) return super.dispatchTouchEvent(ev);
        // Hiding is checked only on ACTION_DOWN, so the keyboard closes at the start of a tap
        // outside the field while the touch is still delivered.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                KeyboardUtils.hideSoftInput(v);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // This returns true only when the focused view is an EditText and the touch lies outside
        // its bounds. A null or non-text focus never hides the keyboard.
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Both the field bounds and the activity-level touch coordinates are measured from the
            // window. The edges are exclusive: for a field at left 40 with width 200, the keyboard
            // stays up only for 40 < x < 240.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

}
