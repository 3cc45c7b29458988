/*
 * Base fragment for the Fragmentation library's SupportFragment, with the same presenter setup,
 * event bus hooks and navigation helpers as the plain fragment base. The layout id is abstract, so
 * every subclass must supply one. Going back delegates to the host activity's back handling
 * instead of finishing it, and the keyboard is hidden whenever the fragment becomes invisible.
 */
package im.apay.wallet.common.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import im.apay.wallet.core.R
import im.apay.wallet.core.event.AppEventBus
import im.apay.wallet.core.event.EventCenter
import me.yokeyword.fragmentation.SupportFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseSupportFrag<PRESENTER : BasePresenter<*>> : SupportFragment() {

    var mPresenter: PRESENTER? = null

    protected abstract fun initView()

    protected open fun initData() {}

    /**
     * Abstract so every subclass must provide the layout inflated in onCreateView.
     */
    protected abstract fun setLayout(): Int

    protected open fun onEventComing(center: EventCenter) {}

    protected open fun createPresenter(): PRESENTER? {
        return null
    }

    /**
     * A subclass must call this itself; the check prevents a duplicate registration error.
     */
    protected open fun initEvent() {
        if (!AppEventBus.getInstance().isRegistered(this)) {
            AppEventBus.getInstance().register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return View.inflate(context, setLayout(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A presenter that already exists is reused across view recreation on the same fragment
        // instance.
        if (mPresenter == null) {
            mPresenter = createPresenter()
        }
        if (mPresenter != null) {
            lifecycle.addObserver(mPresenter!!)
        }
        this.initView()
        this.initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (AppEventBus.getInstance().isRegistered(this)) {
            AppEventBus.getInstance().unregister(this)
        }
    }


    /**
     * Sticky main-thread delivery: an event posted before registration still arrives once
     * registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(center: EventCenter?) {
        if (center != null) {
            onEventComing(center)
        }
    }

    fun forward(intent: Intent) {
        KeyboardUtils.hideSoftInput(activity!!)
        startActivity(intent)
        executeForwardAnim()
    }

    /**
     * Returns the route for the caller to navigate; nothing starts here.
     */
    fun forward(cls: String): Postcard {
        KeyboardUtils.hideSoftInput(activity!!)
        return ARouter.getInstance().build(cls).withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit)
    }

    fun forward(intent: Intent, requestCode: Int) {
        KeyboardUtils.hideSoftInput(activity!!)
        startActivityForResult(intent, requestCode)
        executeForwardAnim()
    }

    /**
     * 返回的前一页
     */
    fun backward() {
        KeyboardUtils.hideSoftInput(activity!!)
        // Uses the host activity's back handling rather than finishing it, so the fragment stack
        // decides what closes.
        _mActivity.onBackPressed()
    }

    /**
     * 返回的前一页
     */
    fun backwardActivity() {
        // Unlike backward, this finishes the whole host activity and plays the backward
        // transition.
        KeyboardUtils.hideSoftInput(activity!!)
        if (activity != null) {
            activity!!.finish()
        }
        executeBackwardAnim()
    }

    /**
     * 设置常用的反向动画
     */
    fun executeBackwardAnim() {
        if (activity != null) {
            activity!!.overridePendingTransition(R.anim.bga_sbl_activity_backward_enter, R.anim.bga_sbl_activity_backward_exit)
        }
    }

    /**
     * 设置常用的正向动画
     */
    fun executeForwardAnim() {
        if (activity != null) {
            activity!!.overridePendingTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit)
        }
    }

    /**
     * Hides the keyboard whenever the fragment stops being visible.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        hideSoftInput()
    }
}
