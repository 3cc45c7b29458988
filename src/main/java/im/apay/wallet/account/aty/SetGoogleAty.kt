/*
 * Walks the user through binding an authenticator app: loading a secret and QR image, opening or
 * installing the app, copying the secret and submitting a code. initView asks the presenter for
 * info, which comes back through showGoogleInfo. onResume checks whether the authenticator package
 * is installed, and that flag sets both the button label and what a tap does. A submitted code
 * goes to the presenter with ucGoogleId, and operateSuccess records the binding and leaves.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import im.apay.wallet.account.R
import im.apay.wallet.account.bean.GoogleVo
import im.apay.wallet.account.contract.GoogleContact
import im.apay.wallet.account.presenter.GooglePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.core.imageloading.ImageLoader
import kotlinx.android.synthetic.main.activity_setgoogle.*

@Route(path = Path.SETGOOGLE)
class SetGoogleAty : BaseToolBarAty<GooglePresenter>(), View.OnClickListener, GoogleContact.View {
    override fun createPresenter(): GooglePresenter? = GooglePresenter(this, this)

    override fun operateSuccess() {
        // Stores isSetGoogleAuth as true in the spFile_user preferences, and only after the
        // presenter reports success.
        SPUtils.getInstance("spFile_user").put("isSetGoogleAuth", true)
        backward()
    }

    /*** 谷歌安装标志*/
    var hasGoogle: Boolean? = null

    /*** 谷歌验证id*/
    private var ucGoogleId: Int = 0

    /*** 谷歌身份验证跳转url*/
    var url: String? = null
    override fun setLayout(): Int {
        return R.layout.activity_setgoogle
    }

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.safety_certification), true).showLeftBack()


        mLLDownload.setOnClickListener(this)
        mCopy.setOnClickListener(this)
        mValidation.setOnClickListener(this)
        mDownLoad.setOnClickListener(this)
        mPresenter.getInfo()
    }

    override fun onResume() {
        super.onResume()
        // Checked again on each resume, so the label changes if the user installs the app
        // elsewhere and comes back.
        hasGoogle = mPresenter.checkAppInstalled(this, "com.google.android.apps.authenticator2")
        if (hasGoogle!!) {
            mDownLoad.text = getString(R.string.account_immediately_open)
        } else {
            mDownLoad.text = getString(R.string.account_immediately_updata)
        }
    }

    override fun showGoogleInfo(dataBean: GoogleVo.DataBean?) {
        mSecretKey.text = dataBean?.secret
        ucGoogleId = dataBean!!.ucGoogleId
        ImageLoader.getInstance().loadImage(this, mPrivateKey, EncodeUtils.base64Decode(dataBean.url))
        url = "otpauth://totp/" + dataBean.nickName + "?secret=" + dataBean.secret
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mDownLoad -> {
                // hasGoogle is set in onResume, which runs before the screen accepts taps.
                if (hasGoogle!!) {
                    // url is null until showGoogleInfo runs, so a tap before the info loads does
                    // nothing.
                    url?.let { startActivity(Intent("android.intent.action.VIEW", Uri.parse(it))) }
                } else {
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    val content_url = Uri.parse("https://android.myapp.com/myapp/detail.htm?apkName=com.google.android.apps.authenticator2&ADTAG=mobile#fromopen&opened")
                    intent.data = content_url
                    startActivity(intent)
                }
            }
            R.id.mCopy -> {
                val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // 将文本内容放到系统剪贴板里。
                cmb.setPrimaryClip(ClipData.newPlainText(null, mSecretKey.text.toString().trim()))
                ToastUtils.showShort(getString(R.string.coopy_successful))
            }
            R.id.mValidation -> {
                // Only the length is checked. Fewer than six characters shows a toast and stops,
                // and anything longer goes to the presenter.
                if (mEdCode.text.toString().length < 6) {
                    ToastUtils.showShort(getString(R.string.account_verification_code_ok))
                    return
                }
                mPresenter.openGoogleValidator(mEdCode.text.toString(), ucGoogleId)

            }
        }
    }
}
