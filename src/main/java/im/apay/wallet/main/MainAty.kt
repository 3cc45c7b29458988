/*
 * Hosts the main screen: four bottom tabs (home, money, information, me) drive the pager mVp. The
 * presenter builds the page list, which may hold EmptyPlaceHolderFrag entries. When a tab is
 * selected, replaceEmptyFragmentsIfNeed swaps the placeholder at that position for its data
 * fragment until none remain. A SETLANGUAGE event rebuilds the tabs and pages when the stored
 * locale has changed. After first window focus, the main process closes other activities and
 * starts KeepLiveService, which onDestroy stops; exiting takes two back presses within two
 * seconds.
 */
package im.apay.wallet.main

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Process
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import im.apay.wallet.R
import im.apay.wallet.chat.service.KeepLiveService
import im.apay.wallet.common.base.AppManager
import im.apay.wallet.common.base.BaseSupportAty
import im.apay.wallet.common.base.EmptyPlaceHolderFrag
import im.apay.wallet.common.launchstarter.TaskDispatcher
import im.apay.wallet.common.launchstarter.itasks.InitX5WebView
import im.apay.wallet.common.utils.CommonConstants
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.core.event.EventCenter
import im.apay.wallet.core.utils.LocaleUtils
import im.apay.wallet.utils.NormalItemView
import kotlinx.android.synthetic.main.activity_main.*
import me.majiajie.pagerbottomtabstrip.NavigationController
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem
import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

@Route(path = Path.MAIN)
class MainAty : BaseSupportAty<MainPresenter>(), MainContract.View {
    private var mNavigationController: NavigationController? = null

    private var mAdapter: MainPagerAdapter? = null

    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always show it.
     */
    private var exitTime: Long = 0
    /**
     * Locale that was in effect when the tabs were last built; SETLANGUAGE events compare against
     * it to decide whether to rebuild.
     */
    var userLocale: Locale? = null
    /**
     * True once the page list holds no placeholder, so tab selections skip the lookup; each
     * lazyInitView resets it.
     */
    var hasReplacedAllEmptyFragments = false

    override fun setLayout(): Int {
        return R.layout.activity_main
    }

    override fun createPresenter(): MainPresenter {
        return MainPresenter(this, this)
    }

    private fun newItem(
        drawable: Int,
        checkedDrawable: Int,
        text: String
    ): BaseTabItem {
        // drawable is the unselected icon and checkedDrawable the selected one; text is gray
        // normally and colorPrimary when checked.
        val normalItemView = NormalItemView(this)
        normalItemView.initialize(drawable, checkedDrawable, text)
        normalItemView.setTextDefaultColor(Color.GRAY)
        normalItemView.setTextCheckedColor(
            ResourcesCompat.getColor(resources, R.color.colorPrimary, null)
        )
        return normalItemView
    }

    override fun initView() {
        // Loads the stored user id from the "spFile_user" preferences into the shared
        // CommonConstants.uid before the views are built.
        CommonConstants.uid=SPUtils.getInstance("spFile_user").getString("UserId")
        LogUtils.e("OkHTTPInitView",CommonConstants.uid)

        isBack = false
        setStatusBarColorForFrag(false)
        setSwipeBackEnable(false)
        lazyInitView()
        userLocale = LocaleUtils.getUserLocale(this)
        if (userLocale == null) {
            userLocale = Gson().fromJson(LocaleUtils.getCurrentLocale(this).language, Locale::class.java)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventComing(center: EventCenter?) {
        super.onEventComing(center)
        if (center != null && EventBusCode.SETLANGUAGE == center.eventCode) {
            // Rebuilds only when the locale really changed, so repeated events for the same
            // language do nothing.
            if (!userLocale!!.equals(LocaleUtils.getUserLocale(this))) {
                lazyInitView()
                // Index 3 is the fourth tab added (main_me), so after a rebuild the pager shows
                // that tab instead of the first.
                mVp.currentItem = 3
                // Updated after the rebuild, so the next event compares against the new locale.
                userLocale = LocaleUtils.getUserLocale(this)
            }
        }
    }

    private fun lazyInitView() {
        // Built first because the pager adapter below receives this controller.
        mNavigationController = mNav.custom()
            .enableAnimateLayoutChanges()
            .addItem(newItem(R.mipmap.navi_home_02, R.mipmap.navi_home_01, getString(R.string.main_home)))
            .addItem(newItem(R.mipmap.navi_fiscal_02, R.mipmap.navi_fiscal_01, getString(R.string.main_money)))
            .addItem(newItem(R.mipmap.navi_advisory_02, R.mipmap.navi_advisory_01, getString(R.string.main_information)))
            .addItem(newItem(R.mipmap.navi_myself_02, R.mipmap.navi_myself_01, getString(R.string.main_me)))
            .build()
        // buildFrags must run before getFrags so the adapter gets the new list. The flag is reset
        // because the new list is checked for placeholders again.
        mPresenter.buildFrags()
        hasReplacedAllEmptyFragments = false
        mAdapter = MainPagerAdapter(
            supportFragmentManager,
            mPresenter.getFrags(),
            mNavigationController
        )
        mVp.adapter = mAdapter
        // With four pages, a limit of 3 keeps every page alive, so switching tabs never destroys
        // one.
        mVp.offscreenPageLimit = 3
        mNavigationController!!.setupWithViewPager(mVp)
        mNavigationController?.addSimpleTabItemSelectedListener(object :
            SimpleTabItemSelectedListener() {
            override fun onSelected(index: Int, old: Int) {
                replaceEmptyFragmentsIfNeed(index)
            }

        });
        // 提交隐私政策同意结果
        mPresenter.submitPrivacyGrantResult(true)
    }


    override fun onFirstWindowFocus() {
        super.onFirstWindowFocus()
        LogUtils.e("ManagerListener", "onFirstWindowFocus")
        // A Handler created without a Looper uses the current thread's Looper; the check runs 500
        // ms later. A process name equal to packageName marks the main process.
        Handler().postDelayed({
            val pid = Process.myPid()
            val processName = mPresenter.getAppName(pid)
            if (null != processName && processName.equals(packageName, ignoreCase = true)) { //主进程
                AppManager.getInstance().killOtherActivity(this@MainAty)
                val intent = Intent(this@MainAty, KeepLiveService::class.java)
                startService(intent)
            } else { //子进程
                LogUtils.e("process", "enter the service process!")
            }
        }, 500)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the service that onFirstWindowFocus starts in the main process.
        val intent = Intent(this, KeepLiveService::class.java)
        stopService(intent)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Runs each time the window gains focus, not only the first time.
            mPresenter.initVersionDataVM()
        }
    }

    override fun onResume() {
        super.onResume()
        //初始化x5
        TaskDispatcher.createInstance().addTask(InitX5WebView()).start()
    }

    override fun onBackPressedSupport() {

        // Example: with exitTime 0, a press at 10000 ms shows the toast and sets exitTime to
        // 10000. A press at 11500 (gap 1500) exits. A press at 12500 instead would show the toast
        // again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(
                applicationContext,
                R.string.home_Press_exit_again,
                Toast.LENGTH_SHORT
            ).show()
            exitTime = System.currentTimeMillis()
        } else {
            super.onBackPressedSupport()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Reached only with RESULT_OK; request 1001 shows the returned "data" extra.
            1001 -> {
                ToastUtils.showShort("ScanData:${data!!.getStringExtra("data")}")
            }
        }
    }

    private fun replaceEmptyFragmentsIfNeed(tabId: Int) {
        if (hasReplacedAllEmptyFragments)
            return
        val emptyFrags = mPresenter.getEmptyFragmentList()
        // The placeholder at position k of the empty list pairs with the data fragment at position
        // k of the data list. The result is -1 when the tab already holds a real page.
        val index = emptyFrags?.indexOf(mPresenter.getFrags()?.get(tabId))!!
        if (index > -1) {
            mPresenter.getFrags()?.removeAt(tabId)
            mPresenter.getFrags()?.add(tabId, mPresenter.getDataFragmentList()?.get(index)!!)
            // Example: pages [H,E1,E2,M] with empty list [E1,E2]; selecting tab 2 finds E2 at 1
            // and puts data[1] there, giving [H,E1,D2,M].
            mAdapter?.refreshFragments(mPresenter.getFrags())
            var fullyReplaced = true
            for (frag in mPresenter.getFrags()!!) {
                if (frag is EmptyPlaceHolderFrag) {
                    fullyReplaced = false
                    break
                }
            }
            if (fullyReplaced) {
                // Clears the empty list only when no placeholder is left; otherwise the flag stays
                // false and later selections keep checking.
                mPresenter.getEmptyFragmentList()?.clear()
            }
            hasReplacedAllEmptyFragments = fullyReplaced
        }
    }
}
