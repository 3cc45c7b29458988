/*
 * Shows the user's profile screen (avatar, nickname, phone or email, identity-verification status)
 * and sends each tapped row to its edit screen. initView paints cached values from the
 * "spFile_user" preferences and asks the presenter for user info. The contract callbacks
 * showUserInfo, AuthDetails and showHead then fill in the rows. AuthDetails also releases a
 * one-shot latch. A verification tap made before the details arrive waits on that latch, then
 * opens the matching verification screen. An avatar picked and compressed in the gallery goes to
 * the presenter's ModifyHead.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.app.Activity
import android.content.Intent
import android.view.View

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.config.PictureMimeType

import im.apay.wallet.account.R
import im.apay.wallet.account.bean.IdentityDetailVo
import im.apay.wallet.account.contract.PersonInfoContact
import im.apay.wallet.account.presenter.PersonInfoPresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.UserInfoVo
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils
import im.apay.wallet.core.event.AppEventBus
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.core.imageloading.ImageLoader
import im.apay.wallet.core.utils.picture.PictureSelector
import im.apay.wallet.net.network.rx.RxSchedulers

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

import java.util.concurrent.CountDownLatch

import kotlinx.android.synthetic.main.activity_main_personinfo.*

@Route(path = Path.PERSON_INFO)
class PersonInfoActivity : BaseToolBarAty<PersonInfoPresenter>(), PersonInfoContact.View, View.OnClickListener {

    // True only when the cached "logType" is exactly "MOBILE"; any other or missing value means
    // email login. It decides whether the contact row shows and edits a phone number or an email
    // address.
    private var isPhoneLogin = false
    // Last identityCode passed to AuthDetails; null until then, or when the details arrive as
    // null.
    var mAuthStatus: Int? = null


    override fun setLayout(): Int = R.layout.activity_main_personinfo

    // Nothing is loaded here; the user-info request goes out from initView.
    override fun initData() {

    }


    override fun createPresenter(): PersonInfoPresenter {
        return PersonInfoPresenter(this, this)
    }

    override fun initView() {
        // Created before the presenter request so AuthDetails always has a latch to release. With
        // a count of 1, the first countDown frees every waiter and later calls change nothing.
        mDefaultCoinLatch = CountDownLatch(1)
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.account_personal_data), true).showLeftBack()

        // Draws the cached avatar right away; showHead replaces it later with a new URL.
        ImageLoader.getInstance().Rounded_Rectangle_5_PH_Avatar(this, mIvHead, SPUtils.getInstance("spFile_user").getString("avatar"))

        mPresenter.getUserInfo()

        mCkAlCertification.setOnClickListener(this)
        mCkLlHead.setOnClickListener(this)
        mCkAlUserName.setOnClickListener(this)
        mCkAlPhoneNum.setOnClickListener(this)
        mCkAlCountries.setOnClickListener(this)

        // Read once per screen creation; onResume and onClick both rely on it.
        isPhoneLogin = SPUtils.getInstance("spFile_user").getString("logType") == "MOBILE"

        mCkAlUserName.setRightText(SPUtils.getInstance("spFile_user").getString("nick"))


    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so a nickname changed on the nickname screen shows on return.
        mCkAlUserName.setRightText(SPUtils.getInstance("spFile_user").getString("nick"))

        if (isPhoneLogin){
            // iddCode falls back to "86" when unset, so a stored mobile "5551234" with no code
            // shows as "+86-5551234".
            mCkAlPhoneNum.setRightText("+"+SPUtils.getInstance("spFile_user").getString("iddCode", "86")+"-"+SPUtils.getInstance("spFile_user").getString("mobile"))
            mCkAlPhoneNum.setTitleText(getString(R.string.account_person_phonecode))

        }else{
            // Email login shows the cached email under the email title instead.
            mCkAlPhoneNum.setRightText(SPUtils.getInstance("spFile_user").getString("email"))
            mCkAlPhoneNum.setTitleText(getString(R.string.account_person_email))
        }

    }

    // certType from the verification details. 0 opens the ID-card screen; null or any other value
    // opens the passport screen.
    var mCertType: Int? = null
    // Null until AuthDetails delivers data; this decides whether a verification tap must wait on
    // the latch.
    var mAuthData: IdentityDetailVo.DataBean? = null
    private var mDefaultCoinLatch: CountDownLatch? = null

    // mAuthData is set before countDown, so a released waiter reads the new value. "user_auth" is
    // stored true only for a non-null bean with identityCode 1. A null bean clears the row text
    // and keeps the old colour. Codes 0–3 pick gray, green, orange and red; any other code also
    // keeps the old colour. showUserInfo writes the same row, so whichever of the two runs last
    // sets what is shown.
    override fun AuthDetails(dataBean: IdentityDetailVo.DataBean?) {
        mAuthData = dataBean
        mAuthStatus = dataBean?.identityCode
        mDefaultCoinLatch?.countDown() // 把所有线程唤醒
        SPUtils.getInstance("spFile_user").put("user_auth", dataBean!=null && dataBean?.identityCode==1)
        mCertType = dataBean?.certType
        mCkAlCertification.setRightText(if (dataBean != null) {
            dataBean?.identityMsg
        } else {
            null
        })
        if (dataBean?.identityCode == 0) {
            mCkAlCertification.setRightTextColor(R.color.gray_777)
        } else if (dataBean?.identityCode == 1) {
            mCkAlCertification.setRightTextColor(R.color.green_1DCF70)
        } else if (dataBean?.identityCode == 2) {
            mCkAlCertification.setRightTextColor(R.color.orange_F08129)
        } else if (dataBean?.identityCode == 3) {
            mCkAlCertification.setRightTextColor(R.color.red_ff6060)
        }
    }

    // Expects a non-null bean. With isHasSetCert true, hasCertStatus 0–3 picks the text and
    // colour, and any other value leaves the row unchanged. With it false, the row shows the
    // separate account_not_certification1 text in gray.
    override fun showUserInfo(dataBean: UserInfoVo.DataBean?) {

        if (dataBean!!.isHasSetCert) {
            if (dataBean.hasCertStatus.toInt() == 0) {
                //"未认证":
                mCkAlCertification.setRightTextColor(R.color.gray_777)
                mCkAlCertification.setRightText(getString(R.string.account_not_certification))
            } else if (dataBean.hasCertStatus.toInt() == 1) {
                //审核成功
                mCkAlCertification.setRightTextColor(R.color.green_1DCF70)
                mCkAlCertification.setRightText(getString(R.string.account_certification))
            } else if (dataBean.hasCertStatus.toInt() == 2) {
                //审核中
                mCkAlCertification.setRightTextColor(R.color.orange_F08129)
                mCkAlCertification.setRightText(getString(R.string.account_certificationing))
            } else if (dataBean.hasCertStatus.toInt() == 3) {
                //审核失败
                mCkAlCertification.setRightTextColor(R.color.red_ff6060)
                mCkAlCertification.setRightText(getString(R.string.account_certification_error))
            }
        } else {
            //"未认证":
            mCkAlCertification.setRightTextColor(R.color.gray_777)
            mCkAlCertification.setRightText(getString(R.string.account_not_certification1))
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.mCkLlHead -> {
                // Opens the gallery with camera, crop and compression on. The result returns under
                // request code 188, which onActivityResult matches.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_Sina_style)
                        .isCamera(true) // 是否显示拍照按钮 true or false
                        .selectionMode(1)// 多选 or 单选
                        .enableCrop(true)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(false)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .isDragFrame(true)
                        .previewImage(true)
                        .openClickSound(true)
                        .previewEggs(true)
                        .forResult(188)
            }
            R.id.mCkAlUserName -> {
                // The new nickname reaches this screen through the cache that onResume re-reads.
                forward("/account/NicknameAty").navigation(this)
            }
            R.id.mCkAlPhoneNum -> {
                // 0修改手机号 1 修改邮箱
                if (isPhoneLogin){
                    // Both branches open the same route and differ only in mType and title.
                    forward("/account/SetPhoneAty")
                            .withInt("mType",0)
                            .withString("mTitle",getString(R.string.modify_phone))
                            .navigation(this)
                }else{
                    forward("/account/SetPhoneAty")
                            .withInt("mType",1)
                            .withString("mTitle",getString(R.string.account_modify_email))
                            .navigation(this)
                }
            }
            // Tapping the country row does nothing.
            R.id.mCkAlCountries -> {
            }
            R.id.mCkAlCertification -> {
                // Details not here yet: a loading dialog shows and await blocks until AuthDetails
                // counts the latch down. If AuthDetails never runs, the dialog stays up.
                if (mAuthData == null) {
                    LoadingDialogUtils.getInstance().showLoadingDialog("")
                    Observable.create(object : ObservableOnSubscribe<String> {
                        override fun subscribe(it: ObservableEmitter<String>) {
                            mDefaultCoinLatch?.await()
                            it.onNext("")
                            it.onComplete()
                        }
                    }).compose(RxSchedulers.io_main())
                            .subscribe(object : Consumer<String> {
                                override fun accept(s: String) {
                                    LoadingDialogUtils.getInstance().dismiss()
                                    // The latch was released by AuthDetails(null), so there is
                                    // nothing to open and a toast is shown.
                                    if (mAuthData != null) {
                                        // The details are posted sticky before navigating, the
                                        // same as in the branch below.
                                        AppEventBus.getInstance().postSticky(EventBusCode.AuthData, mAuthData)
                                        if (mCertType != null && mCertType == 0) {
                                            forward("/account/AuthIDCardAty").navigation(this@PersonInfoActivity)
                                        } else {
                                            forward("/account/AuthPassPortAty").navigation(this@PersonInfoActivity)
                                        }
                                    } else {
                                        ToastUtils.showShort(getString(R.string.account_data_not))
                                    }
                                }

                            })
                } else {
                    // Details already here, so navigation happens at once without the latch.
                    AppEventBus.getInstance().postSticky(EventBusCode.AuthData, mAuthData)
                    if (mCertType != null && mCertType == 0) {
                        forward("/account/AuthIDCardAty").navigation(this)
                    } else {
                        forward("/account/AuthPassPortAty").navigation(this)
                    }
                }
            }
        }
    }

    // Only RESULT_OK with request code 188 is handled. Every compressed item in the selection goes
    // to ModifyHead, and uncompressed items are skipped.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    // 图片、视频、音频选择结果回调
                    val selectList = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
                    for (media in selectList) {
                        if (media.isCompressed) {
                            mPresenter.ModifyHead(media.compressPath)
                        }
                    }
                }
            }
        }
    }

    // Uses the same rounded avatar loader as initView, now with the URL passed in.
    override fun showHead(url: String) {
        ImageLoader.getInstance().Rounded_Rectangle_5_PH_Avatar(this, mIvHead, url)
    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
