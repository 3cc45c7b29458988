/*
 * Runs a passport authentication screen that shows a three-step progress indicator and one of two
 * fragments in fl_Content: an upload form or a results view. initView passes authData (which
 * onEventComing can fill from an AuthData event) to AuthDataVM, then uses its identityCode to pick
 * the starting fragment and step. setLevel redraws the step indicator. setFrag swaps fragments by
 * hiding the one at oldChecked, so oldChecked must always match the fragment currently shown.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.facade.annotation.Autowired

import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.gone
import im.apay.wallet.account.R
import im.apay.wallet.account.bean.IdentityDetailVo
import im.apay.wallet.account.frag.CertificationResultsFrag
import im.apay.wallet.account.frag.UploadPassportFrag
import im.apay.wallet.account.viewmodel.AuthDataVM
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarSupportAty
import im.apay.wallet.common.viewmodel.FetchIdeTokenVM
import im.apay.wallet.core.event.EventCenter

@Route(path = Path.AUTHPASSPORT)
open class AuthPassportAty : BaseToolBarSupportAty<BasePresenter<*>>() {

    override fun setLayout(): Int = R.layout.aty_auth_passport

    /**
     * Parallel per-step arrays: setLevel walks mViews and indexes mStrViews with the same index,
     * so mStrViews must be at least as long.
     */
    lateinit var mViews: Array<ImageView>
    lateinit var mStrViews: Array<TextView>

    lateinit var mUpLoadPassPortFrag: UploadPassportFrag
    lateinit var mCertificationResultsFrag: CertificationResultsFrag
    /**
     * Index 0 is the upload fragment and 1 the results fragment; oldChecked and setFrag use these
     * indices.
     */
    private var mFragments: Array<Fragment>? = null

    /**
     * Index into mFragments of the fragment now on screen; setFrag hides this one before showing
     * another.
     */
    private var oldChecked = 0

    var mToolBar: BaseToolBarSupportAty<BasePresenter<*>>? = null


    var authData: IdentityDetailVo.DataBean? = null

    /**
     * Filled by ARouter from navigation extras, defaulting to true; isInitEvent and onEventComing
     * unwrap it with !!, so a null would throw.
     */
    @Autowired
    @JvmField
    var initEvent: Boolean? = true

    private var mAuthDataVM: AuthDataVM? = null

    private var mIdeTokenVM: FetchIdeTokenVM? = null

    override fun initView() {

        setStatusBarColorForFrag(false)

        mToolBar = initToolBarAsHome(getString(R.string.account_account_authentication1),true).showLeftBack()

        mViews = arrayOf(
                findViewById(R.id.mPoint1),
                findViewById(R.id.mPoint2),
                findViewById(R.id.mPoint3)
        )

        mStrViews = arrayOf(
                findViewById(R.id.mPointStr1),
                findViewById(R.id.mPointStr2),
                findViewById(R.id.mPointStr3)
        )

        mUpLoadPassPortFrag = UploadPassportFrag()
        mCertificationResultsFrag = CertificationResultsFrag()

        mFragments = arrayOf(mUpLoadPassPortFrag, mCertificationResultsFrag)

        mAuthDataVM = ViewModelProviders.of(this).get(AuthDataVM::class.java)


        mAuthDataVM?.setAuthData(authData)
        // Codes 1 and 3 open the results fragment at step 2, code 2 opens the upload fragment at
        // step 1, and anything else, including a null authData, opens the upload fragment at step
        // 0.
        if (authData?.identityCode == 1 || authData?.identityCode == 3) {

            if (authData?.identityCode == 3) {
                // Only code 3 offers the re-upload text, whose tap reaches clickRightText.
                mToolBar?.showRightText(getString(R.string.account_upload_again))
            } else {
                mToolBar?.rightText?.gone()
            }

            // Set to match the fragment added below, so a later setFrag hides the right one.
            oldChecked = 1

            supportFragmentManager.beginTransaction().apply {
                add(R.id.fl_Content, mCertificationResultsFrag)
                show(mCertificationResultsFrag)
                commit()
            }
            setLevel(2)
        } else {
            mToolBar?.rightText?.gone()


            oldChecked = 0
            supportFragmentManager.beginTransaction().apply {
                add(R.id.fl_Content, mUpLoadPassPortFrag)
                show(mUpLoadPassPortFrag)
                commit()
            }

            if (authData?.identityCode == 2) {
                setLevel(1)
            } else {
                setLevel(0)
            }
        }

        // The token view model loads on every path, whichever fragment was chosen.
        mIdeTokenVM = ViewModelProviders.of(this).get(FetchIdeTokenVM::class.java)
        mIdeTokenVM?.load()
    }

    override fun clickRightText(tv: TextView?) {
        // Resets the indicator first; setFrag(0) then does nothing if the upload fragment is
        // already shown.
        setLevel(0)
        setFrag(0)
    }

    override fun isInitEvent(): Boolean {
        return initEvent!!
    }


    override fun onEventComing(center: EventCenter?) {
        when (center?.eventCode) {
            EventBusCode.AuthData -> {
                if (initEvent!!) {
                    // The value is only stored here; the screen reads it when initView runs.
                    authData = center?.data as IdentityDetailVo.DataBean
                }
            }
        }
    }

    fun setLevel(level: Int) {
        // Example: setLevel(1) marks point 0 as done (image level 2, text enabled), point 1 as
        // current (level 1, lines re-anchored) and point 2 as pending (level 0, text disabled).
        mViews.forEachIndexed { index, imageView ->
            when {
                index < level -> {
                    mStrViews[index].isEnabled = true
                    mViews[index].setImageLevel(2)
                }
                index == level -> {
                    // Anchors the unselected line's left edge and the selected line's right edge
                    // to the current point, so the two lines meet there.
                    val set = ConstraintSet()
                    set.clone(findViewById<ConstraintLayout>(R.id.mConLayout))

                    set.connect(findViewById<View>(R.id.mUnSelectLine).id, ConstraintSet.LEFT, mViews[index].id, ConstraintSet.LEFT)
                    set.connect(findViewById<View>(R.id.mSelectLine).id, ConstraintSet.RIGHT, mViews[index].id, ConstraintSet.RIGHT)
                    set.applyTo(findViewById<ConstraintLayout>(R.id.mConLayout))
                    mViews[index].setImageLevel(1)
                    mStrViews[index].isEnabled = true
                }
                else -> {
                    mViews[index].setImageLevel(0)
                    mStrViews[index].isEnabled = false

                }
            }
        }
    }


    /**
     * 切换fragment
     */
    private fun setFrag(index: Int) {
        // Returning early keeps the shown fragment from being hidden and shown again in one
        // transaction.
        if (oldChecked == index) {
            return
        }
        val atr = supportFragmentManager.beginTransaction()
        atr.hide(mFragments!![oldChecked])
        mFragments!![oldChecked].userVisibleHint = false
        // A fragment is added only the first time it is shown; after that, the same instance is
        // just shown again.
        if (!mFragments!![index].isAdded) {
            atr.add(R.id.fl_Content, mFragments!![index])
        }
        atr.show(mFragments!![index]).commit()
        oldChecked = index
    }

}
