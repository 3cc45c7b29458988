/*
 * Hosts the login flow in one fragment container: initView installs LoginMainFragment unless one
 * is already present. About a second after the window attaches, every other activity is closed
 * through AppManager. Back presses pop fragments while more than one is stacked. At the root, a
 * second press within 2000 ms posts a pay-failure event and exits. Each resume runs a version
 * check through VersionDataVM, whose observer is registered only once.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import im.apay.wallet.account.R
import im.apay.wallet.account.frag.LoginMainFragment
import im.apay.wallet.account.widget.LoginAnimationUtlis
import im.apay.wallet.common.base.AppManager
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseSupportAty
import im.apay.wallet.common.bean.ApkVersionVo
import im.apay.wallet.common.viewmodel.VersionDataVM
import im.apay.wallet.core.event.AppEventBus
import im.apay.wallet.core.event.EventBusCode

@Route(path = Path.LOGIN)
class LoginActivity : BaseSupportAty<BasePresenter<*>>(){

    @JvmField
    var external: String? = ""


    @JvmField
    var mBundle: Bundle? = null

    override fun setLayout(): Int = R.layout.activity_login

    override fun initView() {
        window.decorView.setBackgroundResource(R.mipmap.login_bg)
        setSwipeBackEnable(false)
        isBack = false
        setStatusBarColorForFrag(false)

        // The lookup comes first so that, when the activity is recreated with its fragments
        // restored, a second root fragment is not stacked on top of the existing one.
        val loginMainFragment:LoginMainFragment? = this.findFragment(LoginMainFragment::class.java)
        if(loginMainFragment==null){
            loadRootFragment(R.id.fl_container, LoginMainFragment.newInstance())
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Close the other activities once this one is shown
        Handler().postDelayed({
            // The inner post adds another 500 ms to the outer delay, so the other activities are
            // closed roughly one second after this window attaches.
            Handler().postDelayed({
                AppManager.getInstance().killOtherActivityExceptExternal(this)
            },500)
        },500)
    }

    override fun onBackPressedSupport() {
        if(supportFragmentManager.backStackEntryCount > 1){
            pop()
        }else{
            val currentTimeMillis = System.currentTimeMillis()
            // exitTime starts at 0, so the first press always shows the toast. A second press 1500
            // ms later exits, while one 2500 ms later shows the toast again and restarts the
            // timer.
            if (currentTimeMillis - exitTime > 2000) { // 如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(applicationContext, R.string.home_Press_exit_again, Toast.LENGTH_SHORT).show()
                exitTime = currentTimeMillis // 将系统当前的时间赋值给exitTime
            } else {
                // The SelectPayDestroy event carrying PAY_FAIL is posted before super handles the
                // back press, so listeners hear of the exit first.
                AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy,Path.PAY_FAIL)
                super.onBackPressedSupport()
            }
        }

    }

    private var exitTime: Long = 0


    override fun onResume() {
        super.onResume()
        initVersionDataVM()
    }


    private var versionDataVM: VersionDataVM? = null
    /**
     * The ViewModel and its observer are set up only on the first resume, which keeps repeated
     * resumes from adding duplicate observers. load still runs on every resume.
     */
    private fun initVersionDataVM() {
        if (versionDataVM == null) {
        versionDataVM = ViewModelProviders.of(this).get(VersionDataVM::class.java)

        versionDataVM?.getLiveObservableData()?.observe(this, object :Observer<ApkVersionVo.DataBean.AndroidBean>{
            override fun onChanged(bean: ApkVersionVo.DataBean.AndroidBean?) {
                // canUp decides whether the received version bean calls for an update. Only then
                // is DownLoad called with its URL, force flag, description and version tag.
                if (versionDataVM?.canUp(bean)!!) {
                    versionDataVM?.DownLoad(bean!!.getDownloadUrl(), bean.isForceFlag, bean.description, bean.versionTag)
                }
            }

        })
        }
        versionDataVM?.load(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        LoginAnimationUtlis.getInstance().clean()
    }

}
