/*
 * Collects a passport holder's name, number and two photos, and submits them through the presenter
 * for identity certification. Tapping either photo area records the side in isFront and opens a
 * two-item popup. clickItem then starts the camera or gallery with a side-specific request code.
 * onActivityResult stores the returned image as a file plus a Base64 string for that side. Next is
 * enabled only when both text fields are non-empty and both photos exist. If the shared AuthDataVM
 * holds data with identityCode 2, stored photos are shown and the form is locked.
 */
package im.apay.wallet.account.frag

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View

import androidx.lifecycle.ViewModelProviders

import com.blankj.utilcode.util.EncodeUtils
import com.jakewharton.rxbinding3.widget.textChanges
import com.luck.picture.lib.config.PictureMimeType

import im.apay.wallet.account.R
import im.apay.wallet.account.aty.AuthPassportAty
import im.apay.wallet.account.bean.IdentityDetailVo
import im.apay.wallet.account.bean.UploadIdentityCardVo
import im.apay.wallet.account.contract.UpLoadPassportContract
import im.apay.wallet.account.presenter.UpLoadPassportPresenter
import im.apay.wallet.account.viewmodel.AuthDataVM
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.common.pop.BottomListPop
import im.apay.wallet.common.utils.ImgBase64
import im.apay.wallet.common.utils.dialog.MessageDialogUtils
import im.apay.wallet.core.imageloading.ImageLoader
import im.apay.wallet.core.utils.picture.PictureSelector
import im.apay.wallet.gone
import im.apay.wallet.visible

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.frag_upload_passport.*

import java.io.File

class UploadPassportFrag : BaseSupportFrag<UpLoadPassportPresenter>(), View.OnClickListener, BottomListPop.OnClickListener, UpLoadPassportContract.View {

    /**
     * Set only in onActivityResult; mSureIsEnabled checks whether this file is non-null, not
     * whether the Base64 string is filled.
     */
    private var FrontPicFile: File? = null
    private var BackPicFile: File? = null
    var bottomPop: BottomListPop? = null
    private var mAuthDataVM: AuthDataVM? = null
    private var mBottomData: ArrayList<String>? = null
    /**
     * Request codes also mark the side: 102 sends a result to mPassportFront and
     * mPositiveBASE64Pic, and 103 sends it to mPassportBack and mNegativeBASE64Pic.
     */
    private val REQUEST_CODE_Positive_CAMERA = 102
    private val REQUEST_CODE_Negetive_CAMERA = 103
    /**
     * Written just before the popup opens and read in clickItem, so the picked image lands on the
     * side the user last tapped.
     */
    var isFront = true

    var mNegativeBASE64Pic = ""
    var mPositiveBASE64Pic = ""

    override fun createPresenter(): UpLoadPassportPresenter {
        return UpLoadPassportPresenter(activity, this, this)
    }

    override fun setLayout(): Int {
        return R.layout.frag_upload_passport
    }

    override fun initView() {
        bottomPop = BottomListPop(activity)
        mBottomData = ArrayList<String>()
        // Insertion order fixes the popup positions: index 0 opens the camera and index 1 the
        // gallery, as clickItem expects.
        mBottomData?.add(getString(R.string.account_taking_pictures))
        mBottomData?.add(getString(R.string.account_pictures))
        bottomPop?.setData(mBottomData)
        bottomPop?.setOnClickListener(this)
        mNext.setOnClickListener(this)
        mUseIDCard.setOnClickListener(this)
        mPassportFront.setOnClickListener(this)
        mPassportBack.setOnClickListener(this)
        mAuth.setOnClickListener(this)

        // Re-evaluates on every edit to either field. Photo changes emit nothing here, so
        // onActivityResult runs the same check by hand.
        Observable.combineLatest(
                mRealName.textChanges(),
                mIDNumber.textChanges(),
                BiFunction<CharSequence, CharSequence, Boolean> { t1, t2 -> mSureIsEnabled() }
        ).subscribe(Consumer<Boolean> { mNext.setEnabled(it) })

        // Scoped to the host activity, so the fragment reads detail data stored there by the
        // activity; the !! throws if the fragment is detached.
        mAuthDataVM = ViewModelProviders.of(activity!!).get(AuthDataVM::class.java)
        authData = mAuthDataVM?.authData

        if (authData != null) {
            // identityCode 2 makes the screen read-only. Next is hidden, which also makes the
            // photo taps return early, and the stored Base64 photos are decoded for display.
            if (authData?.identityCode == 2) {
                mLevel.gone()
                mAuthHint.visible()
                mNext.gone()
                ImageLoader.getInstance().loadImage(activity, mPassportFront, EncodeUtils.base64Decode(authData?.photoPositive))
                ImageLoader.getInstance().loadImage(activity, mPassportBack, EncodeUtils.base64Decode(authData?.photoLive))
            }
        }
    }


    var authData: IdentityDetailVo.DataBean? = null


    override fun passportCertSuccess(dataBean: UploadIdentityCardVo.DataBean) {
        // With state 1, confirming the dialog opens authorization with the typed name and number
        // and closes this screen. Any other state sets the host level to 1 and locks the form as
        // identityCode 2 does.
        if (dataBean.state == 1) {
            MessageDialogUtils.getInstance().showSelectMessageDialog(activity,
                    getString(R.string.account_msg_content), "", getString(R.string.account_upload_confirm),
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        forward("/account/AuthorizationAty").withInt("certType", 1)
                            .withString("name", mRealName.text.toString())
                            .withString("number", mIDNumber.text.toString()).navigation(activity)
                        activity?.finish()
                    },
                    getString(R.string.account_upload_content),
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                    }
            )
        } else {
            (activity as AuthPassportAty).setLevel(1)
            mLevel.gone()
            mAuthHint.visible()
            mNext.gone()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mNext -> {
                mPresenter?.run {
                    // The back image goes before the front image in the presenter's argument
                    // order.
                    passportCert(mIDNumber.text.toString(), mNegativeBASE64Pic, mPositiveBASE64Pic, mRealName.text.toString())
                }
            }
            R.id.mUseIDCard -> {
                forward("/account/AuthIDCardAty").navigation(activity)
                activity?.finish()
            }
            R.id.mPassportFront -> {
                // A hidden Next means the form is locked, so photo picking is refused.
                if (mNext.visibility == View.GONE) return
                isFront = true
                bottomPop?.showPopupWindow()
            }
            R.id.mPassportBack -> {
                if (mNext.visibility == View.GONE) return
                isFront = false
                bottomPop?.showPopupWindow()
            }
            R.id.mAuth -> {
                forward("/account/AuthorizationAty").withInt("certType", 1).navigation(activity)
                activity?.finish()
            }
        }

    }

    override fun clickItem(pos: Int) {
        when (pos) {
            0 -> {
                setPhone(if (isFront) REQUEST_CODE_Positive_CAMERA else REQUEST_CODE_Negetive_CAMERA)
            }
            1 -> {
                setPic(if (isFront) REQUEST_CODE_Positive_CAMERA else REQUEST_CODE_Negetive_CAMERA)
            }
        }
    }

    private fun setPic(code: Int) {
        PictureSelector.create(this@UploadPassportFrag)
            .openGallery(PictureMimeType.ofImage())
            .theme(R.style.picture_Sina_style)
            .isCamera(false)
            .selectionMode(1)
            .enableCrop(false)// 是否裁剪
            .compress(true)// 是否压缩
            .previewImage(true)// 是否可预览图片
            .openClickSound(true)// 是否开启点击声音
            .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
            .forResult(code)
    }

    private fun setPhone(code: Int) {
        PictureSelector.create(this@UploadPassportFrag)
            .openCamera(PictureMimeType.ofImage())
            .enableCrop(false)// 是否裁剪
            .compress(true)// 是否压缩
            .forResult(code)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves the earlier photo and button state unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE_Positive_CAMERA) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList.size > 0) {
                // Because compress(true) was requested, the compressed path is used, and only the
                // first entry is read.
                val url = selectList[0].compressPath
                FrontPicFile = File(url)
                mPositiveBASE64Pic = ImgBase64.image2Bytes(FrontPicFile?.absolutePath)
                mNext.setEnabled(mSureIsEnabled())
                ImageLoader.getInstance().loadImage(activity, mPassportFront, url)
            }
        }
        if (requestCode == REQUEST_CODE_Negetive_CAMERA) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList.size > 0) {
                val url = selectList[0].compressPath
                BackPicFile = File(url)
                mNegativeBASE64Pic = ImgBase64.image2Bytes(BackPicFile?.absolutePath)
                mNext.setEnabled(mSureIsEnabled())
                ImageLoader.getInstance().loadImage(activity, mPassportBack, url)
            }
        }
    }

    /**
     * Example: with a name and number typed but only the front photo chosen, this returns false
     * until the back photo arrives.
     */
    private fun mSureIsEnabled(): Boolean {
        return (mRealName.text.toString().length > 0
                && mIDNumber.text.toString().length > 0
                && FrontPicFile != null
                && BackPicFile != null
                )
    }
}
