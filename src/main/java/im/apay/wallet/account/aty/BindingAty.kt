/*
 * Screen for binding or unbinding a phone number or an email address, with the mode taken from
 * mType. initView shapes the input fields for the chosen mode, picks the verification-code scene,
 * and links both text fields so mSure is enabled only when its input rule holds. The get-code
 * button starts a 60-second PollingTimeModel countdown and asks the presenter for a code; the
 * countdown's begin, progress and end callbacks drive that button. The confirm button sends the
 * combined account string to binding or unBinding, and success() then closes the screen.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.jakewharton.rxbinding3.widget.textChanges

import im.apay.wallet.account.R
import im.apay.wallet.account.contract.BindContact
import im.apay.wallet.account.presenter.BindPresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.utils.polling.PollingTimeModel
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.core.event.EventCenter

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import kotlinx.android.synthetic.main.aty_binding.*

/**
 * 绑定/解绑手机号或邮箱
 */
@Route(path = Path.BINDING)
class BindingAty: BaseToolBarAty<BindPresenter>(), View.OnClickListener, BindContact.View, PollingTimeModel.PollingListener{

    override fun createPresenter(): BindPresenter {
        return BindPresenter(this,this)
    }

    override fun setLayout(): Int = R.layout.aty_binding

    // Launch mode, expected to be one of the four companion constants. The injector leaves it at 0
    // (BINDING_PHONE) when no extra is passed, and values outside 0..3 match no branch in
    // initView.
    @Autowired
    @JvmField
    var mType: Int? = 0
    @Autowired
    @JvmField
    var mTitle=""

    // Countdown for the get-code button. It is created in initView and stopped in onDestroy.
    private var mPollingTimeModel: PollingTimeModel? = null
    private var isEmail = false
    // Dial prefix including its "+", such as "+86". Before sending, the "+" is stripped and the
    // prefix is joined to the number with "-".
    private var mAreaNum=""
    private var mRegular = ""
    // Verification scene, set by each initView branch and passed to sendCode, binding and
    // unBinding alike.
    private  lateinit var mVerifyCodeType:String

    companion object {
        const val BINDING_PHONE = 0    //绑定手机
        const val UNBIND_PHONE = 1     //解绑手机
        const val BINDING_EMAIL = 2    //绑定邮箱
        const val UNBIND_EMAIL = 3    //解绑邮箱
    }


    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(mTitle,true).showLeftBack()
        mPollingTimeModel = PollingTimeModel(this)
        when(mType){
            BINDING_PHONE -> {
                isEmail = false
                // Restores the last area code and pattern that onEventComing saved in the default
                // SPUtils store; the literal values are used only before any selection has been
                // made.
                mAreaNum = SPUtils.getInstance().getString("AreaNum","+86")
                mRegular = SPUtils.getInstance().getString("Regular","^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[1,8,9]))\\d{8}$")
                // The 11-character, digits-only limit matches the length-11 check that enables
                // mSure.
                mAccount.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
                mAccount.keyListener = DigitsKeyListener.getInstance("0123456789")
                mCkTvArea.text = mAreaNum
                mIddCodeLayout.visibility = View.VISIBLE
                mEmailStr.text = getString(R.string.account_bind_phonenum)
                mIddCodeLayout.setOnClickListener(this)
                mAccount.hint = getString(R.string.account_bind_inputphonecode)
                mVerifyCodeType = "MOBILE_BINDING_OR_UNBINDING_IDENTIFIER"
            }
            UNBIND_PHONE -> {
                isEmail = false
                mAccount.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
                mAccount.keyListener = DigitsKeyListener.getInstance("0123456789")
                mIddCodeLayout.visibility = View.VISIBLE
                mEmailStr.text = getString(R.string.account_bind_phonenum)
                // This branch registers no click listener on mIddCodeLayout, so the area picker
                // cannot be opened.
                mIddCodeArrow.visibility = View.GONE        //手机号解绑不能修改
                mAccount.isEnabled=false
                // Prefills the locked field from the "spFile_user" store. The stored iddCode has
                // no "+", so one is added here to keep mAreaNum in the same form as in the binding
                // case.
                mAccount.setText(SPUtils.getInstance("spFile_user").getString("mobile"))
                mCkTvArea.text = "+"+SPUtils.getInstance("spFile_user").getString("iddCode")
                mAreaNum = "+"+SPUtils.getInstance("spFile_user").getString("iddCode")
                mVerifyCodeType = "MOBILE_BINDING_OR_UNBINDING_IDENTIFIER"
            }
            BINDING_EMAIL -> {
                isEmail = true
                mIddCodeLayout.visibility = View.GONE
                mEmailStr.text = getString(R.string.account_binding_email)
                mAccount.hint = getString(R.string.account_inputemail)
                mVerifyCodeType = "EMAIL_BINDING_OR_UNBINDING_IDENTIFIER"
            }
            UNBIND_EMAIL -> {
                isEmail = true
                mIddCodeLayout.visibility = View.GONE
                mEmailStr.text = getString(R.string.account_binding_email)
                mAccount.isEnabled=false
                mAccount.setText(SPUtils.getInstance("spFile_user").getString("email"))
                mVerifyCodeType = "EMAIL_BINDING_OR_UNBINDING_IDENTIFIER"
            }
        }

        mTvGetCode.setOnClickListener(this)
        mSure.setOnClickListener(this)
        // textChanges emits the current text on subscription and again on every edit, so the
        // button state is recomputed whenever either field changes. Phone modes (mType < 2) need
        // exactly 11 trimmed characters, email modes need any non-blank account, and all modes
        // need a 6-character code.
        Observable.combineLatest(mAccount.textChanges(), mEdCode.textChanges(),
            BiFunction<CharSequence, CharSequence, Boolean> { _, _ ->
                if (mType!! < 2){
                    val isPhone = mAccount.text.toString().trim().length == 11
                    val isCode = mEdCode.text.toString().trim().length == 6
                    isPhone && isCode
                }else{
                    val isPhone = mAccount.text.toString().trim().isNotEmpty()
                    val isCode = mEdCode.text.toString().trim().length == 6
                    isPhone && isCode
                }
             }).subscribe{
                 t -> mSure.isEnabled = t
        }

    }

    override fun onEventComing(center: EventCenter) {
        // 选择国家/地区区号后的回调
        if (center.eventCode == EventBusCode.SELECT_AREA_RETURN){
            // datas[0] is the area code with its "+" and datas[1] is that region's pattern. Both
            // are persisted so the next BINDING_PHONE launch starts from this choice.
            mAreaNum = center.datas[0] as String
            mRegular = center.datas[1] as String
            LogUtils.e("OkRegular",mRegular)
            SPUtils.getInstance().put("AreaNum",mAreaNum)
            SPUtils.getInstance().put("Regular",mRegular)
            mCkTvArea.text = mAreaNum
        }

    }

    override fun success() {
        backward()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.mIddCodeLayout->{
                // Opens the area picker; its result comes back through onEventComing.
                forward("/account/selectWhiteAreaAct").navigation(this)
            }
            R.id.mTvGetCode->{
                // The countdown starts before the request is sent, whatever the outcome. begin()
                // disables the button straight away, which blocks repeated sends for 60 seconds.
                mPollingTimeModel!!.polling(60)
                if (isEmail){
                    mPresenter.sendCode(mAccount.text.toString(),"USR_EMAIL_PASSWORD",mVerifyCodeType)
                }else{
                    // Phone account format: prefix "+86" and number "12345678901" are sent as
                    // "86-12345678901".
                    mPresenter.sendCode(mAreaNum.replace("+","")+"-"+mAccount.text.toString(),"USR_MOBILE_VERIFYCODE",mVerifyCodeType)
                }

            }
            R.id.mSure->{
                val mAccountStr = if (isEmail){
                    mAccount.text.toString()
                }else{
                    mAreaNum.replace("+","") + "-"+mAccount.text.toString()
                }
                when(mType){
                    BINDING_PHONE, BINDING_EMAIL ->{
                        // BINDING_PHONE and BINDING_EMAIL go here; the else branch takes
                        // UNBIND_PHONE, UNBIND_EMAIL and any other value.
                        mPresenter.binding(mAccountStr,mEdCode.text.toString(),mVerifyCodeType,if (mType==BINDING_PHONE) "MOBILE" else "EMAIL")
                    }
                    else->{
                        mPresenter.unBinding(mAccountStr,mEdCode.text.toString(),mVerifyCodeType,if (mType==UNBIND_PHONE) "MOBILE" else "EMAIL")
                    }
                }

            }
        }

    }

    override fun begin() {
        mTvGetCode.isEnabled = false
    }

    override fun progress(time: Long) {
        // Called on each tick with the seconds remaining, such as "42 s".
        mTvGetCode.text =  "$time s"
    }

    override fun end() {
        mTvGetCode.isEnabled = true
        // Restores the button label that progress() replaced during the countdown.
        mTvGetCode.text = getString(R.string.login_send_verify)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its callbacks no longer update views after the activity is gone.
        mPollingTimeModel?.stop()
    }


}
