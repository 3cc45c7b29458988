/*
 * Shows a form that collects an account, a code or password, a name and a card number, and submits
 * them for real-name binding. The account is either a phone number with a dialling prefix or an
 * email. initView wires the views and builds a combineLatest gate that enables the confirm button
 * only when the form is complete. It also restores the saved prefix and creates the view models.
 * onClick switches mode, starts a 60-second resend countdown reported through the PollingListener
 * callbacks, and submits, while onEventComing takes a new prefix from the area picker.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.text.InputType
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.jakewharton.rxbinding3.widget.textChanges

import im.apay.wallet.account.R
import im.apay.wallet.account.viewmodel.BindingRealVM
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.utils.polling.PollingTimeModel
import im.apay.wallet.common.viewmodel.FetchIdeTokenVM
import im.apay.wallet.common.viewmodel.SendVerifyCodeViewModel
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.core.event.EventCenter

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function6

import kotlinx.android.synthetic.main.aty_authorization.*

@Route(path = Path.AUTHORIZATION)
/**
 * 实名认证
 */
class AuthorizationAty : BaseToolBarAty<BasePresenter<*>>(), View.OnClickListener,
                         PollingTimeModel.PollingListener {

    private var mSend: SendVerifyCodeViewModel? = null

    private var mBind: BindingRealVM? = null

    private var mIdeTokenVM: FetchIdeTokenVM? = null

    // Filled from intent extras by the ARouter injector, so initView can prefill the name and card
    // number fields.
    @Autowired(name = "name", required = false)
    @JvmField
    var name: String? = ""

    @Autowired(name = "number", required = false)
    @JvmField
    var number: String? = ""

    // In initView, 0 checks the ID-card box and any other value checks the passport box.
    @Autowired(name = "certType", required = false)
    @JvmField
    var certType: Int = 0

    // True means phone mode; flipped by mChangeStr and read when the submitted account, type and
    // code/password are assembled.
    private var mIsMobile: Boolean = true

    private var mPollingTimeModel: PollingTimeModel? = null
    // Holds the prefix with its leading "+", which is stripped whenever an account string is
    // built.
    private var mAreaNum: String = ""

    /*绑定对应的布局文件*/
    override fun setLayout(): Int {
        return R.layout.aty_authorization
    }

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.account_account_authentication2),true).showLeftBack()
        // setCompoundDrawables draws with the drawable's own bounds, so a 45pt square is set first
        // or nothing would show.
        var draw = ResourcesCompat.getDrawable(resources,R.drawable.checkable_checkbox,null)
        draw?.setBounds(0,0, AdaptScreenUtils.pt2Px(45f), AdaptScreenUtils.pt2Px(45f))
        mAuthTypeIdCard.setCompoundDrawables(draw,null,null,null)
        // Checking one box unchecks the other, so the two act as a pair; both can still end up
        // unchecked, which the gate below treats as incomplete.
        mAuthTypeIdCard.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if(mAuthTypeIdCard.isChecked){
                    mAuthTypePassport.isChecked = false
                }
            }
        })
        var drawTwo = ResourcesCompat.getDrawable(resources,R.drawable.checkable_checkbox,null)
        drawTwo?.setBounds(0,0, AdaptScreenUtils.pt2Px(45f), AdaptScreenUtils.pt2Px(45f))
        mAuthTypePassport.setCompoundDrawables(drawTwo,null,null,null)
        mAuthTypePassport.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if(mAuthTypePassport.isChecked){
                    mAuthTypeIdCard.isChecked = false
                }
            }
        })
        mName.setText(name)
        mCardNumber.setText(number)
        mChangeStr.setOnClickListener(this)
        mGetAuthCode.setOnClickListener(this)
        mIddCodeLayout.setOnClickListener(this)
        mSure.setOnClickListener(this)
        // The screen starts in phone mode, hence the numeric keyboard.
        mAuthAccount.inputType = InputType.TYPE_CLASS_NUMBER
        if(certType == 0){
            mAuthTypeIdCard.isChecked = true
        }else{
            mAuthTypePassport.isChecked = true
        }
        // The rxbinding sources emit their current value on subscribe, so the button state is
        // computed at once and recomputed on every edit or check change.
        Observable.combineLatest(mAuthAccount.textChanges(), mAuthCode.textChanges(),
                mName.textChanges(), mCardNumber.textChanges(), mAuthTypeIdCard.checkedChanges(), mAuthTypePassport.checkedChanges(),
                Function6<CharSequence, CharSequence, CharSequence, CharSequence, Boolean, Boolean, Boolean> { t1, t2, t3, t4, t5, t6 ->
           if (mAuthAccount.text.toString().isNotEmpty() && mAuthCode.text.toString().isNotEmpty()
                   && mName.text.toString().isNotEmpty() && mCardNumber.text.toString().isNotEmpty() && (mAuthTypeIdCard.isChecked || mAuthTypePassport.isChecked)){
               return@Function6 true
           }
            return@Function6 false
        }).subscribe(object : Consumer<Boolean>{
            override fun accept(t: Boolean?) {
                // A null result is treated as not ready.
                mSure.isEnabled = t?:false
            }
        })
        // Both values are written by onEventComing; the defaults apply until an area has been
        // picked once.
        mAreaNum = SPUtils.getInstance().getString("AreaNum","+86")
        mRegular = SPUtils.getInstance().getString("Regular","^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[1,8,9]))\\d{8}\$")
        mNewTvArea.text = mAreaNum
        mPollingTimeModel = PollingTimeModel(this)
        mSend = ViewModelProviders.of(this).get(SendVerifyCodeViewModel::class.java)
        mBind = ViewModelProviders.of(this).get(BindingRealVM::class.java)
        // Only a result of 11011 or 0 shows the success toast and closes the screen; other values
        // are ignored here.
        mBind?.liveObservableData?.observe(this, Observer {
            if(it == 11011 || it == 0){
                ToastUtils.showShort(getString(R.string.account_binding_success))
                backward()
            }

        })
        mIdeTokenVM = ViewModelProviders.of(this).get(FetchIdeTokenVM::class.java)
        // The token is fetched now so that getIdeToken can supply it with the confirm request.
        mIdeTokenVM?.load()
    }

    // Assigned in initView and onEventComing, and persisted together with mAreaNum.
    private var mRegular = ""

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.mChangeStr ->{//修改输入内容 设置成电话号码点击后变成输入邮箱，输入邮箱点击后输入电话号码
                if(mIsMobile){
                    mIddCodeLayout.visibility = View.GONE
                    mGetAuthCode.visibility = View.GONE
                    mAuthAccount.hint = getString(R.string.account_input_email)
                    mAuthCodeStr.text = getString(R.string.account_account_password)
                    mAccountType.text = getString(R.string.account_account_email)
                    mChangeStr.text = getString(R.string.account_switch_phonecode)
                    mAuthCode.hint = getString(R.string.account_input_password)
                    mAuthAccount.inputType = InputType.TYPE_CLASS_TEXT
                }else{
                    mIddCodeLayout.visibility = View.VISIBLE
                    mGetAuthCode.visibility = View.VISIBLE
                    mAuthAccount.hint = getString(R.string.account_input_phonecode)
                    mAccountType.text = getString(R.string.account_phonecode)
                    mAuthCodeStr.text = getString(R.string.account_validationcode)
                    mChangeStr.text = getString(R.string.account_switch_email)
                    mAuthCode.hint = getString(R.string.account_inputcode)
                    mAuthAccount.inputType = InputType.TYPE_CLASS_NUMBER
                }
                // Switching mode clears all four fields, so the gate disables confirm until they
                // are filled again.
                mAuthAccount.setText("")
                mAuthCode.setText("")
                mName.setText("")
                mCardNumber.setText("")
                // The flip comes last, so the branch above reads the mode being left.
                mIsMobile = !mIsMobile


            }
            R.id.mGetAuthCode->{//获取验证码
                // The countdown starts whether or not the request succeeds; begin disables the
                // button so it cannot be pressed again until end runs.
                mPollingTimeModel!!.polling(60)
                val iddCode = mAreaNum.removePrefix("+")
                // The account is sent as "<idd>-<number>", with the idd taken from mAreaNum
                // shown on screen, without its leading "+". For
                // example "86-13800000000".
                mSend?.load("$iddCode-${mAuthAccount.text}","USR_MOBILE_VERIFYCODE","MOBILE_REAL_NAME_BINDING")
            }
            R.id.mIddCodeLayout ->{//选择国家编码
                forward("/account/selectWhiteAreaAct").navigation(this)
            }
            R.id.mSure  ->{//确定
                val account = if(mIsMobile){
                                    val iddCode = mAreaNum.removePrefix("+")
                                    "$iddCode-${mAuthAccount.text}"
                              }else{
                                  mAuthAccount.text.toString()
                              }
                // In phone mode the code goes in the seventh argument and the fifth is empty; in
                // email mode the password goes in the fifth and the seventh is empty. certType is
                // sent as text, for example "0".
                mBind?.load(account,mCardNumber.text.toString(),"$certType",if(mIsMobile) "MOBILE" else "EMAIL",if(mIsMobile) "" else mAuthCode.text.toString(),mName.text.toString(),if(mIsMobile) mAuthCode.text.toString() else "",mIdeTokenVM?.getIdeToken())
            }
        }
    }

    override fun onEventComing(center: EventCenter) {
        when(center.eventCode){
            EventBusCode.SELECT_AREA_RETURN ->{
                // The picker sends the prefix then the pattern; other types here throw a
                // ClassCastException. Saving them lets initView restore them next launch.
                mAreaNum = center.datas[0] as String
                mRegular = center.datas[1] as String
                LogUtils.e("OkRegular",mRegular)
                SPUtils.getInstance().put("AreaNum",mAreaNum)
                SPUtils.getInstance().put("Regular",mRegular)
                mNewTvArea.text = mAreaNum
            }
        }
    }

    /**开始调用此方法***/
    override fun begin() {
        mGetAuthCode.isEnabled = false
    }

    /**返回剩余时间的结束值***/
    override fun progress(time: Long) {
        // Shows the remaining seconds, for example "42 s".
        mGetAuthCode.text = "$time s"
    }

    /**执行结束 最晚执行吧***/
    override fun end() {
        // Re-enables the button and restores its original label once the countdown finishes.
        mGetAuthCode.isEnabled = true
        mGetAuthCode.text = getString(R.string.login_send_verify)
    }

}
