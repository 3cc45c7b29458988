/*
 * Runs the identity-card verification screen: it picks one of two fragments from the identityCode
 * of authData, draws a four-step progress bar, and sets up Baidu OCR, the face liveness SDK and a
 * token-loading view model. oldChecked holds the index in mFragments of the visible fragment;
 * setFrag reads and updates it, while setLevel redraws the progress bar. clickRightText takes the
 * user back to the upload step. The face SDK is set up in initView and released in onDestroy.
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

import com.baidu.idl.face.platform.FaceSDKManager
import com.baidu.idl.face.platform.LivenessTypeEnum
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.blankj.utilcode.util.LogUtils

import im.apay.wallet.account.Constants
import im.apay.wallet.account.R
import im.apay.wallet.account.bean.IdentityDetailVo
import im.apay.wallet.account.frag.CertificationResultsFrag
import im.apay.wallet.account.frag.UploadIdCardFrag
import im.apay.wallet.account.viewmodel.AuthDataVM
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarSupportAty
import im.apay.wallet.common.viewmodel.FetchIdeTokenVM
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.core.event.EventCenter

@Route(path = Path.AUTHIDCARD)
class AuthIDCardAty : BaseToolBarSupportAty<BasePresenter<*>>() {

    /**
     * Step dots that setLevel walks by index. mStrViews is indexed with the same indices, so both
     * arrays must have the same length.
     */
    lateinit var mViews: Array<ImageView>
    lateinit var mStrViews: Array<TextView>
    lateinit var mUpLoadIdCardFrag: UploadIdCardFrag
    lateinit var mCertificationResultsFrag: CertificationResultsFrag
    /**
     * Index 0 is the upload fragment and index 1 is the results fragment; oldChecked and setFrag
     * use these positions.
     */
    private var mFragments: Array<Fragment>? = null
    /**
     * Index in mFragments of the fragment now shown; setFrag hides this one before it shows
     * another.
     */
    private var oldChecked = 0
    private var mAuthDataVM: AuthDataVM? = null
    private var mIdeTokenVM: FetchIdeTokenVM? = null
    override fun setLayout() = R.layout.aty_auth_idcard
    var livenessList: ArrayList<LivenessTypeEnum>? = null
    /**
     * onEventComing replaces this when an AuthData event arrives; initView reads it once to choose
     * the first fragment.
     */
    var authData: IdentityDetailVo.DataBean? = null
    var mToolBar: BaseToolBarSupportAty<BasePresenter<*>>? = null

    override fun initView() {
        setStatusBarColorForFrag(false)
        mToolBar = initToolBarAsHome(getString(R.string.account_account_authentication3), true).showLeftBack()
        mViews = arrayOf(findViewById(R.id.mPoint1), findViewById(R.id.mPoint2), findViewById(R.id.mPoint3), findViewById(R.id.mPoint4))
        mStrViews = arrayOf(findViewById(R.id.mPointStr1), findViewById(R.id.mPointStr2), findViewById(R.id.mPointStr3), findViewById(R.id.mPointStr4))
        mUpLoadIdCardFrag = UploadIdCardFrag()
        mCertificationResultsFrag = CertificationResultsFrag()
        mFragments = arrayOf(mUpLoadIdCardFrag, mCertificationResultsFrag)
        mAuthDataVM = ViewModelProviders.of(this).get(AuthDataVM::class.java)
        // The value may be null; the else branch below then picks the upload step.
        mAuthDataVM?.setAuthData(authData)

        // 根据认证状态设置显示的 fragment
        if (authData != null && (authData as IdentityDetailVo.DataBean).identityCode == 1) {
            // index of mCertificationResultsFrag in mFragments
            oldChecked = 1
            // The fragment is added here directly, not through setFrag, so oldChecked is set by
            // hand to match it. setLevel(3) marks steps 0–2 done and step 3 current.
            supportFragmentManager.beginTransaction().add(R.id.fl_Content, mCertificationResultsFrag).show(mCertificationResultsFrag).commit()
            setLevel(3)
        } else {
            oldChecked = 0
            // On the upload step the re-upload toolbar label is hidden.
            mToolBar?.rightText?.visibility = View.GONE
            supportFragmentManager.beginTransaction().add(R.id.fl_Content, mUpLoadIdCardFrag).show(mUpLoadIdCardFrag).commit()
            setLevel(0)
        }

        // 百度OCR 身份证识别接入
        OCR.getInstance(this).initAccessToken(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                // 调用成功，返回AccessToken对象
                LogUtils.e("OkHTTPAuth", "Token obtained")
            }

            // A failure is only logged; nothing here tries to get the token again.
            override fun onError(error: OCRError) {
                // 调用失败，返回OCRError对象
                error.printStackTrace()
                LogUtils.e("OkHTTPAuth", "licence方式获取token失败")
            }
        }, applicationContext)

        // 百度活体检测接入
        FaceSDKManager.getInstance().initialize(this, Constants.licenseID, Constants.licenseFileName)
        livenessList = ArrayList()
        livenessList?.add(LivenessTypeEnum.Eye)
        livenessList?.add(LivenessTypeEnum.Mouth)
        livenessList?.add(LivenessTypeEnum.HeadLeftOrRight)
        val faceConfig = FaceSDKManager.getInstance().faceConfig

        faceConfig.livenessTypeList = livenessList
        faceConfig.setLivenessRandom(true)

        // These thresholds go unchanged to the face SDK; how each is used is up to the SDK.
        faceConfig.setBlurnessValue(0.5f)
        faceConfig.setBrightnessValue(40.0f)
        faceConfig.setCropFaceValue(400)
        faceConfig.headPitchValue = 10
        faceConfig.headRollValue = 10
        faceConfig.headYawValue = 10
        faceConfig.minFaceSize = 200
        faceConfig.setNotFaceValue(0.6f)
        faceConfig.setOcclusionValue(0.5f)
        faceConfig.setCheckFaceQuality(true)
        faceConfig.faceDecodeNumberOfThreads = 2
        // The edited config is written back to the SDK.
        FaceSDKManager.getInstance().setFaceConfig(faceConfig)

        // 初始化获取token
        mIdeTokenVM = ViewModelProviders.of(this).get(FetchIdeTokenVM::class.java)
        // Nothing in this file reads what the view model loads.
        mIdeTokenVM?.load()
    }

    /**
     * Shows the re-upload label; clickRightText handles the tap on it.
     */
    fun showRightText() {
        mToolBar?.showRightText(getString(R.string.account_upload_again1))
    }

    /**
     * Returns to the upload step: progress goes back to step 0, fragment 0 is shown, and the label
     * is hidden again.
     */
    override fun clickRightText(tv: TextView?) {
        setLevel(0)
        setFrag(0)
        mToolBar?.rightText?.visibility = View.GONE
    }

    override fun onEventComing(center: EventCenter?) {
        // Only AuthData events are handled; other event codes are ignored.
        if (center?.eventCode == EventBusCode.AuthData) {
            authData = center.data as IdentityDetailVo.DataBean
        }
    }

    /**
     * Steps below level get image level 2, the step at level gets 1, and later steps get 0 with
     * disabled text. For example, setLevel(3) gives dots 0–2 level 2 and dot 3 level 1. A level of
     * 4 or more marks every step done and moves no line.
     */
    fun setLevel(level: Int) {
        for (t in mViews.indices) {
            when {
                t < level -> {
                    mViews[t].setImageLevel(2)
                    mStrViews[t].isEnabled = true
                }
                t == level -> {
                    // 这个是第N个其中N为level
                    val set = ConstraintSet()
                    // Copies the current constraints, then moves the lines: the unselected line
                    // starts at the current dot's left edge and the selected line ends at its
                    // right edge.
                    set.clone(findViewById<View>(R.id.mConLayout) as ConstraintLayout)
                    set.connect(findViewById<View>(R.id.mUnSelectLine).id, ConstraintSet.LEFT, mViews[t].id, ConstraintSet.LEFT)
                    set.connect(findViewById<View>(R.id.mSelectLine).id, ConstraintSet.RIGHT, mViews[t].id, ConstraintSet.RIGHT)
                    set.applyTo(findViewById(R.id.mConLayout))
                    mViews[t].setImageLevel(1)
                    mStrViews[t].isEnabled = true
                }
                else -> {
                    mViews[t].setImageLevel(0)
                    mStrViews[t].isEnabled = false
                }
            }
        }
    }

    /**
     * Does nothing when index is already shown. Otherwise it hides the old fragment, adds the
     * target only if it is not added yet, shows it, and records the index.
     */
    fun setFrag(index: Int) {
        if (oldChecked == index) return
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // userVisibleHint is cleared on the hidden fragment so it can tell it is no longer
        // visible.
        fragmentTransaction.hide(mFragments!![oldChecked]).also { mFragments!![oldChecked].userVisibleHint = false }
        if (!mFragments!![index].isAdded) {
            fragmentTransaction.add(R.id.fl_Content, mFragments!![index])
        }
        // commitAllowingStateLoss lets the switch run even after the state is saved; initView uses
        // a plain commit instead.
        fragmentTransaction.show(mFragments!![index]).commitAllowingStateLoss()
        oldChecked = index
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the face SDK that initView set up.
        FaceSDKManager.release()
    }


}
