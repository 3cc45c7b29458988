/*
 * Captures the front and back of an ID card, uploads both images with the holder's name and
 * number, and then hands off to a face-liveness check. Tapping a card image takes a file from the
 * presenter and opens the camera with a side-specific request code. onActivityResult checks the
 * returned contentType and passes the file path to the presenter's setLuban, whose callbacks store
 * the Base64 strings. Next uploads them. upLoadSuccess then either offers the authorization screen
 * or starts liveness, whose result returns as a LivingBody event. The host activity must be
 * AuthIDCardAty, or the casts throw.
 */
package im.apay.wallet.account.frag

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

import im.apay.wallet.account.R
import im.apay.wallet.account.aty.AuthIDCardAty
import im.apay.wallet.account.aty.FaceLivenessExpActivity
import im.apay.wallet.account.bean.IdentityDetailVo
import im.apay.wallet.account.bean.UploadIdentityCardVo
import im.apay.wallet.account.contract.UpLoadIdCardContract
import im.apay.wallet.account.presenter.UpLoadIdCardPresenter
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.common.utils.dialog.MessageDialogUtils
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.core.event.EventCenter
import im.apay.wallet.core.imageloading.ImageLoader
import kotlinx.android.synthetic.main.frag_upload_idcard.*

import java.io.File

//身份证扫描的身份证的照片
class UploadIdCardFrag : BaseSupportFrag<UpLoadIdCardPresenter>(), View.OnClickListener, UpLoadIdCardContract.View {

    /**
     * Each file is assigned before the camera opens, so onActivityResult can tell whether a
     * capture target exists for that side.
     */
    private var Positive: File? = null//正面
    private var Negative: File? = null//反面
    /**
     * These codes let onActivityResult tell the front result from the back result.
     */
    private val REQUEST_CODE_Positive_CAMERA = 102
    private val REQUEST_CODE_Negative_CAMERA = 103
    /**
     * These stay empty until setNegativePic or setPositivePic runs, and Next sends them as they
     * are.
     */
    var mNegativeBASE64Pic = ""
    var mPositiveBASE64Pic = ""
    /**
     * When true, Next uploads. A non-state-1 upload sets it to false, so Next skips straight to
     * liveness. Retaking either photo sets it back to true.
     */
    private var isUploadPic = true
    /**
     * These are filled only by setInfo and sent with both the upload and the liveness call.
     */
    var mName = ""
    var mIdNumber = ""

    override fun createPresenter(): UpLoadIdCardPresenter {
        return UpLoadIdCardPresenter(activity, this, this)
    }

    override fun setLayout(): Int {
        return R.layout.frag_upload_idcard
    }

    override fun initView() {
        mNext.setOnClickListener(this)
        mIvCardBack.setOnClickListener(this)
        mUsePassport.setOnClickListener(this)
        mIvCardFront.setOnClickListener(this)
        mAuth.setOnClickListener(this)

        initEvent()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mNext -> {
                // For example, if the upload returns state 0 and the user comes back, a second tap
                // on Next opens liveness again without uploading again.
                if (isUploadPic) {
                    mPresenter?.upLoadIdCard(mIdNumber, mNegativeBASE64Pic, mPositiveBASE64Pic, mName)
                } else {
                    isUploadPic = false
                    (activity as AuthIDCardAty).setLevel(1)
                    startActivity(Intent(activity, FaceLivenessExpActivity::class.java))
                }
            }
            R.id.mUsePassport -> {
                // Both routes finish the host activity, so Back does not return to this screen.
                forward("/account/AuthPassPortAty").withBoolean("initEvent", false).navigation(activity)
                activity?.finish()
            }
            R.id.mIvCardBack -> {
                // The last argument to GoCamera is false for the back and true for the front,
                // matching the request code.
                Negative = mPresenter?.file
                mPresenter?.GoCamera(Negative, REQUEST_CODE_Negative_CAMERA, this, false)
            }
            R.id.mIvCardFront -> {
                Positive = mPresenter?.file
                mPresenter?.GoCamera(Positive, REQUEST_CODE_Positive_CAMERA, this, true)
            }
            R.id.mAuth -> {
                forward("/account/AuthorizationAty").withInt("certType", 0).navigation(activity)
                activity?.finish()
            }
        }
    }

    override fun onEventComing(center: EventCenter) {
        LogUtils.e("onEventComing", center.eventCode)
        if (center.eventCode == EventBusCode.LivingBody) {
            // The event data is cast without a check, so a non-String payload throws here.
            val data = center.data as String
            mPresenter?.livingIdentity(mIdNumber, data, mName)
        }
    }

    override fun fetchLivingIdentity(data: IdentityDetailVo.DataBean) {
        (activity as AuthIDCardAty).setLevel(3)
        (activity as AuthIDCardAty).setFrag(1)
        // The right text is shown only when identityCode is 3.
        if (data.identityCode == 3)
            (activity as AuthIDCardAty).showRightText()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled capture leaves the files, the flag and the images unchanged.
        if (resultCode != Activity.RESULT_OK)
            return
        if (requestCode == REQUEST_CODE_Positive_CAMERA) {//正面
            val contentType = data?.getStringExtra("contentType")
            // A result whose contentType names the other side, or no side, is ignored without a
            // message.
            if (!TextUtils.isEmpty(contentType) && "IDCardFront" == contentType) {
                if (Positive == null) {
                    ToastUtils.showShort(getString(R.string.account_image_not))
                    return
                }
                isUploadPic = true
                (activity as AuthIDCardAty).setLevel(0)
                // Next is enabled once both files are set, even if the Base64 strings have not
                // arrived yet.
                if (Negative != null)
                    mNext.isEnabled = true
                val imagePath = Positive?.absolutePath
                // The path is handed to setLuban with the tag "front". Any Base64 string comes
                // back later through a callback.
                mPresenter?.setLuban("front", imagePath)

            }
        }
        if (requestCode == REQUEST_CODE_Negative_CAMERA) {//反面
            val contentType = data?.getStringExtra("contentType")
            if (!TextUtils.isEmpty(contentType) && "IDCardBack" == contentType) {
                if (Negative == null) {
                    ToastUtils.showShort(getString(R.string.account_image_not1))
                    return
                }
                isUploadPic = true
                (activity as AuthIDCardAty).setLevel(0)
                if (Positive != null)
                    mNext.isEnabled = true
                val imagePath = Negative?.absolutePath
                mPresenter?.setLuban("back", imagePath)
            }
        }


    }

    override fun upLoadSuccess(dataBean: UploadIdentityCardVo.DataBean) {
        // When state is 1, confirming the dialog opens authorization with certType 0 plus the name
        // and number, then finishes. Cancel only closes the dialog.
        if (dataBean.state == 1) {
            MessageDialogUtils.getInstance().showSelectMessageDialog(activity,
                    getString(R.string.other_binding), "",
                    getString(R.string.account_msgdialog_confirm),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        forward("/account/AuthorizationAty").withInt("certType", 0)
                                .withString("name", mName)
                                .withString("number", mIdNumber)
                                .navigation(activity)
                        activity?.finish()
                    },
                    getString(R.string.account_msgdialog_cancel), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
            )
        } else {
            // Any other state starts liveness and makes the next tap on Next skip the upload.
            isUploadPic = false
            (activity as AuthIDCardAty).setLevel(1)
            startActivity(Intent(activity, FaceLivenessExpActivity::class.java))
        }
    }

    override fun setNegativePic(file: File, mNegativeBASE64Pic: String) {
        ImageLoader.getInstance().loadImage(activity, mIvCardBack, file)
        // The parameter has the same name as the field, so the field needs this to be assigned.
        this.mNegativeBASE64Pic = mNegativeBASE64Pic
    }

    override fun setPositivePic(file: File, mPositiveBASE64Pic: String) {
        ImageLoader.getInstance().loadImage(activity, mIvCardFront, file)
        this.mPositiveBASE64Pic = mPositiveBASE64Pic
    }

    override fun setInfo(name: String, idNumber: String) {
        mName = name
        mIdNumber = idNumber
        LogUtils.e(name, idNumber)
    }
}
