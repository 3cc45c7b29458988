/*
 * Base activity that runs a fixed lifecycle for each screen. onCreate registers the activity with
 * AppManager, builds the swipe-back helper and applies the stored locale. It then calls
 * beforeOnCreate, sets the layout, reads the intent extras, creates and attaches the presenter,
 * injects ARouter fields, registers on the event bus, and calls initView and initData. Swipe-back
 * starts disabled and is turned back on 400 ms after each resume while backEnable is true. Bus
 * events arrive on the main thread. A logout event clears the stored login, runs LoginOutVM and
 * routes to the login screen, and other unhandled codes go to onEventComing. Touches outside a
 * focused EditText hide the keyboard, and resources are scaled to a 750-unit design width.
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

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAty<PRESENTER extends BasePresenter> extends AppCompatActivity implements NetBroadcastReceiver.NetChangeListener {
    /**
     * Set in onCreate only if a subclass has not already assigned it, then added as a lifecycle
     * observer of this activity.
     */
    public PRESENTER mPresenter;
    /**
     * When true, onBackPressedSupport also calls backward after the default back handling.
     */
    public boolean isBack = true;
    /**
     * Turns off the keyboard-hiding touch check in dispatchTouchEvent when false.
     */
    public boolean hasTouchHideKeyBoard = true;
    /**
     * Decides whether onResume re-enables swipe-back; setSwipeBackEnable keeps it in step with the
     * helper.
     */
    boolean backEnable = true;
    protected BGASwipeBackHelper mSwipeBackHelper;
    /**
     * When non-null, it is unregistered and cleared in onPause.
     */
    NetBroadcastReceiver netBroadcastReceiver;
    /**
     * Makes onFirstWindowFocus fire only for the first focus gain of this instance.
     */
    boolean isFirst = true;

    /**
     * Set by every BaseAty in onCreate and reset to null in onDestroy of any instance.
     */
    public static NetBroadcastReceiver.NetChangeListener listener;

    /**
     * 隐藏键盘并构建带转场动画的路由
     */
    public static Postcard forwardStatic(String uri, Activity activity) {
        // Nothing is launched until the caller calls navigation on the returned Postcard.
        KeyboardUtils.hideSoftInput(activity);
        return ARouter.getInstance().
                build(uri).
                withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with killActivity in onDestroy.
        AppManager.getInstance().addActivity(this);
        initSwipeBackFinish();
        // The locale is applied before any layout is inflated below, so views use the user's
        // language.
        LocaleUtils.updateLocale(this, LocaleUtils.getUserLocale(this));
        // Runs before super.onCreate and before any content view exists.
        beforeOnCreate();
        super.onCreate(savedInstanceState);
        // setViewLayout is called twice when it returns a view, so an override that builds a new
        // View each time has only its second view shown. If neither method is overridden,
        // setLayout's 0 is passed, which is not a valid layout id.
        if (setViewLayout() != null)
            setContentView(setViewLayout());
        else setContentView(setLayout());

        //获取Intent传递的参数Bundle
        Bundle bundle = getIntent().getExtras();
        // getBundleExtras runs only when the intent carries extras.
        if (null != bundle)
            getBundleExtras(bundle);

        //创建Presenter
        if (mPresenter == null)
            mPresenter = createPresenter();
        //Presenter与View绑定
        if (null != mPresenter)
            getLifecycle().addObserver(mPresenter);
        //初始化ARouter
        if (isInitARouter())
            ARouter.getInstance().inject(this);

        // Because the subscriber is sticky, registering here also delivers the last sticky
        // EventCenter posted before this activity existed.
        if (isInitEvent())
            initEvent();
        // initView and initData run after presenter creation and ARouter injection, so both can
        // use mPresenter and injected fields.
        initView();
        initData();

        // Overwrites any earlier instance, so the field always points at the most recently created
        // activity.
        listener = this;
    }

    /**
     * Same as assigning isBack directly.
     */
    public void initBask(boolean isBack){
        this.isBack = isBack;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Both conditions are needed: focus changes repeat on every resume, while isFirst limits
        // the callback to one call.
        if (isFirst && hasFocus) {
            isFirst = false;
            onFirstWindowFocus();
        }
    }

    public void onFirstWindowFocus() {
    }

    protected boolean isInitARouter() {
        return true;
    }


    /**
     * Returning false skips bus registration, so this activity receives no EventCenter events.
     */
    protected boolean isInitEvent() {
        return true;
    }

    //初始化事件
    protected void initEvent() {
        // The check stops a repeated initEvent call from registering this activity twice.
        if (!AppEventBus.getInstance().isRegistered(this))
            AppEventBus.getInstance().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(EventCenter center) {
        // A null event is ignored.
        if (center != null)
            switch (center.getEventCode()) {
                // 退出登录
                case EventBusCode.LOGINOUT:
                    // The local login flags are cleared before LoginOutVM runs, whatever its later
                    // result.
                    SPUtils.getInstance("spFile_user").put("isLogin", false);
                    SPUtils.getInstance("spFile_user").put("UserId", "");
                    // Scoped to this activity. Every registered BaseAty receives the event, so
                    // each open one runs this branch.
                    LoginOutVM loginOutVM = ViewModelProviders.of(this).get(LoginOutVM.class);
                    // Navigation to the login screen happens whenever LoginOutVM publishes a
                    // value, whatever the code.
                    loginOutVM.getLiveObservableData().observe(this, code -> {
                        KeyboardUtils.hideSoftInput(this);
                        ARouter.getInstance().
                                build("/account/loginAty").
                                withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit).
                                navigation(this);
                    });
                    loginOutVM.load();
                    break;
                case EventBusCode.TABLE_CODE:
                    // Only logs the size of the event's data array.
                    LogUtils.e("EventBus", center.getDatas().length);
                    break;
                default:
                    // Every code not handled above reaches the subclass hook.
                    onEventComing(center);
                    break;
            }

    }

    /**
     * Empty by default; subclasses override it to react to their own event codes.
     */
    protected void onEventComing(EventCenter center) {
    }


    /**
     * Saves the flag so the delayed re-enable in onResume follows it, and applies it at once if
     * the helper already exists.
     */
    public void setSwipeBackEnable(Boolean enable) {
        backEnable = enable;
        if (mSwipeBackHelper != null) {
            mSwipeBackHelper.setSwipeBackEnable(enable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (backEnable) {
            // The helper is disabled when it is built in onCreate. It is turned on again only 400
            // ms after resume, and only while backEnable is true.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeBackHelper != null) {
                        mSwipeBackHelper.setSwipeBackEnable(true);
                    }
                }
            }, 400);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nulling the field after unregistering keeps a second pause from unregistering it again,
        // which Android rejects with IllegalArgumentException.
        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
            netBroadcastReceiver = null;
        }
    }

    /**
     * Empty by default; subclasses override it to react to network state changes.
     */
    @Override
    public void onChangeListener(int netState) {

    }

    /**
     * From API 23 the bar is fully transparent (alpha 0) and isDark chooses between setLightMode
     * and setDarkMode. Below API 23 only a translucent bar with alpha 120 is set, and isDark is
     * ignored.
     */
    protected void setStatusBarColor(boolean isDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucent(this, 0);
            if (isDark)
                StatusBarUtil.setLightMode(this);
            else
                StatusBarUtil.setDarkMode(this);
        } else {
            StatusBarUtil.setTranslucent(this, 120);
        }
    }

    /**
     * getColor(int, Theme) exists only from API 23, so the older branch uses the single-argument
     * form.
     */
    protected void setStatusBarColor(@ColorRes int color, boolean isDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, getResources().getColor(color, null), 0);
            if (isDark)
                StatusBarUtil.setLightMode(this);
            else
                StatusBarUtil.setDarkMode(this);
        } else {
            StatusBarUtil.setColor(this, getResources().getColor(color), 120);
        }
    }

    /**
     * Same split as setStatusBarColor, but through the fragment variant with no image view.
     */
    public void setStatusBarColorForFrag(boolean isDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            if (isDark)
                StatusBarUtil.setLightMode(this);
            else
                StatusBarUtil.setDarkMode(this);
        } else {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 120, null);
        }
    }

    public void onBackPressedSupport() {
        // A back press during a swipe is ignored so the two gestures don't both close the page.
        if (mSwipeBackHelper != null && mSwipeBackHelper.isSliding()) {
            return;
        }
        // Default back handling runs first; with isBack true, backward then hides the keyboard and
        // applies the backward transition.
        super.onBackPressed();
        if (isBack) {
            backward();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends every back press through the swipe check and the isBack logic.
        onBackPressedSupport();
    }

    /**
     * 初始化滑动返回。在 super.onCreate(Bundle) 之前调用该方法
     */
    private void initSwipeBackFinish() {
        // The delegate acts only when the user releases past the threshold, by calling
        // swipeBackward; slide and cancel callbacks do nothing.
        mSwipeBackHelper = new BGASwipeBackHelper(this, new BGASwipeBackHelper.Delegate() {
            /**
             * 正在滑动
             *
             * @param slideOffset 滑动的偏移
             */
            @Override
            public void onSwipeBackLayoutSlide(float slideOffset) {
            }

            /**
             * 拖动释放后关闭页面的回调
             */
            @Override
            public void onSwipeBackLayoutExecuted() {
                mSwipeBackHelper.swipeBackward();
            }

            /**
             * 没达到释放条件的回调
             */
            @Override
            public void onSwipeBackLayoutCancel() {
            }

            /**
             * 是否支持滑动返回
             */
            @Override
            public boolean isSupportSwipeBack() {
                // Always true, so turning swipe-back on or off is done only through
                // setSwipeBackEnable.
                return true;
            }
        });
        // 先关闭滑动返回，onResume 后再开启
        mSwipeBackHelper.setSwipeBackEnable(false);
        // 设置是否仅仅跟踪左侧边缘的滑动返回
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        // 设置是否是微信滑动返回样式
        mSwipeBackHelper.setIsWeChatStyle(true);
        // 设置滑动返回的阴影效果
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        mSwipeBackHelper.setIsNeedShowShadow(true);
        // 设置阴影区域的透明是否根据滑动的距离渐变
        mSwipeBackHelper.setIsShadowAlphaGradient(false);
        // 设置触发释放后自动滑动返回的阈值
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        // 设置底部导航条是否悬浮在内容上
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }


    /**
     * A null presenter means nothing is added as a lifecycle observer.
     */
    protected PRESENTER createPresenter() {
        return null;
    }


    /**
     * Called before super.onCreate and setContentView.
     */
    protected void beforeOnCreate() {

    }

    /**
     * Used only when setViewLayout returns null.
     */
    public int setLayout() {
        return 0;
    }

    /**
     * A non-null result takes precedence over setLayout.
     */
    public View setViewLayout() {
        return null;
    }

    /**
     * Runs after the layout is set, extras are read and the presenter exists.
     */
    public abstract void initView();


    protected void initData() {
    }


    protected void getBundleExtras(Bundle extras) {

    }


    /**
     * Hides the keyboard, starts the intent and applies the forward transition.
     */
    public void forward(Intent intent) {
        KeyboardUtils.hideSoftInput(this);
        startActivity(intent);
        executeForwardAnim();
    }


    /**
     * The caller must call navigation on the returned Postcard to open the route.
     */
    public Postcard forward(String uri) {
        KeyboardUtils.hideSoftInput(this);
        return ARouter.getInstance().build(uri).withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit);
    }

    public Postcard forwardAndFinish(String uri) {
        KeyboardUtils.hideSoftInput(this);
        // This activity finishes 500 ms after the call whether or not the caller navigates the
        // returned Postcard.
        new Handler().postDelayed(this::backward, 500);
        return ARouter.getInstance().build(uri).withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit);
    }


    /**
     * The flag is set on the intent ARouter builds, together with the forward transition.
     */
    public Postcard forward(String uri, int flag) {
        KeyboardUtils.hideSoftInput(this);
        return ARouter.getInstance().build(uri).withFlags(flag).withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit);
    }


    public void forward(Intent intent, int requestCode) {
        KeyboardUtils.hideSoftInput(this);
        // The result is delivered to this activity's onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode);
        executeForwardAnim();
    }

    /**
     * The keyboard is hidden before finish so it doesn't stay up over the previous screen.
     */
    public void backward() {
        KeyboardUtils.hideSoftInput(this);
        finish();
        executeBackwardAnim();
    }


    /**
     * Affects only the finish call made just before it.
     */
    public void executeBackwardAnim() {
        overridePendingTransition(R.anim.bga_sbl_activity_backward_enter, R.anim.bga_sbl_activity_backward_exit);
    }


    /**
     * Affects only the startActivity call made just before it.
     */
    public void executeForwardAnim() {
        overridePendingTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only defers to the platform.
        super.onSaveInstanceState(outState);
    }


    @Override
    public Resources getResources() {
        // Every resource lookup in this activity, including the getColor calls above, goes through
        // width adaptation to a 750-unit design.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 750);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the bus registration from initEvent.
        AppEventBus.getInstance().unregister(this);
        // Removes the activity that was added in onCreate.
        AppManager.getInstance().killActivity(this);
        // Clears the shared listener even if a newer activity had set it.
        listener = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With the flag off, touches are dispatched normally and the keyboard is left alone.
        if (!hasTouchHideKeyBoard)
            return super.dispatchTouchEvent(ev);

        // On finger down, the keyboard is hidden when the touch is outside the focused EditText,
        // then the event is dispatched normally so the tapped view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                KeyboardUtils.hideSoftInput(v);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            // The window consumed the event, so onTouchEvent is skipped.
            return true;
        }
        // Reached only for events the window did not handle.
        return onTouchEvent(ev);
    }

    /**
     * Example: an EditText at window position (100, 200) with size 300x80 covers x 100–400 and y
     * 200–280. A touch at (50, 250) is outside, so the method returns true. Touches on the exact
     * edge also count as outside. If the focus is null or not an EditText, the method returns
     * false.
     */
    public boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }
}
