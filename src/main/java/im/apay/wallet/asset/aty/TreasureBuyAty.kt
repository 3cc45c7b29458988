/*
 * Shows one pledge mining product and lets the user pledge for it with an invitation code. The
 * product arrives in mData, and initView draws the screen from it. The presenter answers each
 * request through a callback on this class. residueDegree stores the remaining count in time, and
 * invitationCodeVerification turns the buy button on. A buy click starts the transfer step, and
 * the result comes back in fetchTransfer. That callback sends the pledge, and miningByMortgage
 * ends the flow. mData must be injected before initView, because every step dereferences it with
 * !!.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import im.apay.wallet.common.http.BaseApiStores
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils

import im.apay.wallet.asset.R
import im.apay.wallet.asset.bean.InvitationCodeVo
import im.apay.wallet.asset.bean.MiningByMortgageVo
import im.apay.wallet.asset.bean.ResidueDegreeVo
import im.apay.wallet.asset.contract.PledgeMiningContract
import im.apay.wallet.asset.presenter.PledgeMiningPresenter
import im.apay.wallet.common.base.BaseToolBarSupportAty
import im.apay.wallet.common.bean.EmptyVo
import im.apay.wallet.common.bean.TransferVo
import im.apay.wallet.common.external.UpperCaseTransform
import im.apay.wallet.common.listener.MyTextWatcher
import im.apay.wallet.common.utils.DoubleArith
import im.apay.wallet.common.utils.dialog.MessageDialogUtils
import im.apay.wallet.common.widget.FlowLayout
import im.apay.wallet.core.imageloading.ImageLoader
import im.apay.wallet.gone
import im.apay.wallet.visible

import kotlinx.android.synthetic.main.aty_treasure_details.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@Route(path = Path.TREASUREBUY)
class TreasureBuyAty : BaseToolBarSupportAty<PledgeMiningPresenter>(), PledgeMiningContract.View, View.OnClickListener {
    /**
     * Set by the ARouter injector from the "mData" intent extra.
     */
    @Autowired
    @JvmField
    var mData: MiningByMortgageVo? = null
    var type = ""
    /**
     * Holds the remaining pledge count from residueDegree. It stays -1 until that callback
     * arrives, so buy clicks before then only show the "number less" toast.
     */
    var time = -1
    override fun createPresenter(): PledgeMiningPresenter = PledgeMiningPresenter(this, this)

    override fun setLayout(): Int {
        return R.layout.aty_treasure_details
    }

    /**
     *初始化view
     */
    override fun initView() {
        setStatusBarColorForFrag(true)
        initToolBarAsHome(mData!!.title, true)
                .setBackgroundColor(R.color.white)
                .setTitle(mData!!.title, R.color.black_333333)
                .showLeftBack(R.mipmap.ic_action_icon_back, R.color.black_333333)
                .showRightText(getString(R.string.asset_treasure_right), R.color.black_0F192E)


        // This request is asynchronous. Its answer arrives in residueDegree, which fills
        // residue_degree and time.
        mPresenter.residueDegree(mData!!.fiProductId)

        mBuy.setOnClickListener(this)
        // Buy starts disabled. Only invitationCodeVerification with a non-null owner enables it.
        mBuy.isEnabled = false

        // The icon URL is urlPrefix followed directly by icon, with nothing inserted between them.
        ImageLoader.getInstance().loadImage(this
                , mining_head_portrait
                , mData!!.urlPrefix + "" + mData?.icon)

        //赋值数据
        setFlowData(mData?.tags as List<String>, m_flow_layout)
        // Shows awardAmount formatted by DoubleArith.scientificNotation with precision argument 8,
        // followed by the reward coin symbol.
        anticipated_earnings.text = "${DoubleArith.scientificNotation(mData?.awardAmount!!, 8, true)} ${mData!!.awardCoinSymbol}"
        coin_always_share.text = "${getString(R.string.asset_treasure_all)} ${mData!!.totalNodes}${getString(R.string.asset_treasure_off)}"
        upper_limit.text = "${getString(R.string.asset_treasure_ceiling)} ${mData!!.investmentCeiling} ${mData!!.holdCoinSymbol}"
        // Total output is totalNodes times awardAmount. stripTrailingZeros and then toPlainString
        // keep exponent notation out. For example, 100 nodes at 0.50 shows "50", not "50.00" or
        // "5E+1".
        mGross.text = "${DoubleArith.mulBig(mData!!.totalNodes.toDouble(),
                mData!!.awardAmount, 2, 4).stripTrailingZeros().toPlainString()} ${mData!!.awardCoinSymbol}"
        mSurplus.text = "${mData!!.remainNodes}${getString(R.string.asset_treasure_surplus)}"
        mOutPut.text = "${mData!!.awardAmount} ${mData!!.awardCoinSymbol}"

        // status picks the button label and colours. 0 is open, 1 has ended, and any other value
        // is not yet started. A not-started product shows startTime through stampToDate, or a
        // stay-tuned text when startTime is null. Only status 0 passes true, which makes the code
        // field touch-editable and shows residue_degree.
        when {
            mData!!.status == 0 -> //开始执行
            {
                pagelayout(getString(R.string.asset_treasure_500usdt), R.color.white, R.color.blue_2D5AFF
                        , R.drawable.shape_edittext_black_bg, R.color.red_FA5050, true)
            }
            mData!!.status == 1 -> //已经执行
            {
                pagelayout(getString(R.string.asset_treasure_end), R.color.gray_BEC2CC, R.color.gray_f1f2f4
                        , R.drawable.shape_edittext_gray_bg, R.color.gray_99A3B4, false)
            }
            else -> {
                if (mData?.startTime != null) {
                    pagelayout(stampToDate(mData!!.startTime), R.color.white, R.color.green_18B584
                            , R.drawable.shape_edittext_gray_bg, R.color.red_FA5050, false)
                } else {
                    pagelayout(getString(R.string.asset_treasure_stay_tuned), R.color.white, R.color.green_18B584
                            , R.drawable.shape_edittext_gray_bg, R.color.red_FA5050, false)
                }
            }
        }

        pledge_recommend.setOnClickListener(this)
        pledge_risk.setOnClickListener(this)

        // Only the display is upper case, and the typed text keeps its case. That is why
        // fetchTransfer upper-cases the text before sending it.
        output_invitation_code.transformationMethod = UpperCaseTransform()
        output_invitation_code.addTextChangedListener(object : MyTextWatcher() {
            override fun textChanged(s: CharSequence?) {
                // Verification fires only when the length reaches exactly 5. The keyboard is
                // hidden first, then the code goes to the presenter.
                if (s.toString().length == 5) {
                    KeyboardUtils.hideSoftInput(output_invitation_code)
                    mPresenter.invitationCodeVerification(s.toString())
                    mBuy.isEnabled = true
                }
                mBuy.isEnabled = false
            }
        })
    }

    /**
     * The right toolbar text opens the mortgage record screen.
     */
    override fun clickRightText(tv: TextView?) {
        super.clickRightText(tv)
        forward("/assets/MortgageRecordAty")
                .navigation(this)
    }


    /**
     * Rebuilds the tag row by clearing the old views, then inflating one label per string, with
     * each label's tag set to its index. An empty list leaves the row empty.
     */
    fun setFlowData(str: List<String>, mFlowLayout: FlowLayout) {
        mFlowLayout.removeAllViews()
        for (i in 0 until str.size) {
            val myInflater = LayoutInflater.from(this)
            // The label is inflated with no root, so its root layout_ attributes are dropped and
            // addView gives it the FlowLayout's default params.
            val textView = myInflater.inflate(R.layout.flow_layout_treasure_label, null, false) as TextView
            textView.tag = i
            textView.text = str[i]
            mFlowLayout.addView(textView)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBuy -> {
                // Reads "user_auth" from the "spFile_user" preferences, which defaults to false. A
                // missing flag therefore counts as unverified and opens the auth dialog.
                val auth: Boolean = SPUtils.getInstance("spFile_user").getBoolean("user_auth")
                if (!auth) {
                    MessageDialogUtils.getInstance().GoAuth(this)
                    return
                }
                // The gates run in order: auth, then a remaining count above zero, then a
                // non-empty code. Only after all three does the presenter start the transfer step,
                // whose result returns in fetchTransfer.
                if (time > 0) {
                    if (output_invitation_code.text.toString().isNotEmpty()) {
                        // Sends the hold coin icon URL (urlPrefix plus holdCoinIcon), holdAmount
                        // and holdCoinSymbol.
                        mPresenter.fetchTransfer("${mData?.urlPrefix}${mData?.holdCoinIcon}", mData!!.holdAmount, mData!!.holdCoinSymbol)
                    } else {
                        ToastUtils.showLong(R.string.assets_enter_invitation_code)
                    }
                } else {
                    ToastUtils.showLong(getString(R.string.asset_treasure_number_less))
                }
            }
            // Both info items open WebDetails with a page URL built by BaseApiStores.page and a
            // localized title.
            R.id.pledge_recommend -> {
                forward("/base/WebDetails")
                        .withString("mUrl", BaseApiStores.page("https://pay.example/wealth/diya.html"))
                        .withString("mTitle", getString(R.string.asset_treasure_recommend))
                        .navigation(this)
            }
            R.id.pledge_risk -> {
                forward("/base/WebDetails")
                        .withString("mUrl", BaseApiStores.page("https://pay.example/wealth/fengxian.html"))
                        .withString("mTitle", getString(R.string.asset_treasure_pledge))
                        .navigation(this)
            }
        }
    }

    /**
     * Applies one product state. It sets the button text and colours, the code field background,
     * the reward colour and whether the field can be edited. editTextBackColor is read as a
     * drawable resource, not a colour.
     */
    private fun pagelayout(count: String, mBuyTextColor: Int, myBuyTextBackColor: Int, editTextBackColor: Int
                           , numberColor: Int, stateEditText: Boolean) {
        mBuy.text = count
        mBuy.setTextColor(ResourcesCompat.getColor(resources, mBuyTextColor, null))
        mBuy.setBackgroundColor(ResourcesCompat.getColor(resources, myBuyTextBackColor, null))
        output_invitation_code.background = ResourcesCompat.getDrawable(resources, editTextBackColor, null)
        anticipated_earnings.setTextColor(ResourcesCompat.getColor(resources, numberColor, null))
        // With false, touches cannot focus the field, so the code cannot be typed in the ended or
        // not-started states.
        output_invitation_code.isFocusableInTouchMode = stateEditText
        // The hint is built from three spans: a gray lead-in, the seniorCommissionRatio with a
        // percent sign in red, then a gray tail. For example, a ratio of 10 shows a red "10%".
        SpanUtils.with(pledge_hint)
                .append(getString(R.string.asset_treasure_newlines))
                .setForegroundColor(ResourcesCompat.getColor(resources, R.color.gray_99A3B4, null))
                .append("${mData!!.seniorCommissionRatio}%")
                .setForegroundColor(ResourcesCompat.getColor(resources, R.color.red_FA5050, null))
                .append(getString(R.string.asset_treasure_reward))
                .setForegroundColor(ResourcesCompat.getColor(resources, R.color.gray_99A3B4, null))
                .create()

        // The remaining count is shown only in the open state.
        if (stateEditText) {
            residue_degree.visible()
        } else {
            residue_degree.gone()
        }

    }

    /**
     * 验证邀请码查看是否知道邀请码所有者
     */
    override fun invitationCodeVerification(data: InvitationCodeVo.DataBean?) {
        // Non-null data means the code has an owner, so the owner's account is shown in dark text
        // and buy is enabled. A null result shows the invalid-code text in red and leaves the
        // button state as it is.
        if (data != null) {
            //1，有人
            invitation_code_owner.visible()
            SpanUtils.with(invitation_code_owner)
                    .append(getString(R.string.asset_treasure_code) + data.account)
                    .setForegroundColor(ResourcesCompat.getColor(resources, R.color.black_0F192E, null))
                    .create()
            mBuy.isEnabled = true
        } else {
            //2,邀请码无效
            invitation_code_owner.visible()
            SpanUtils.with(invitation_code_owner)
                    .append(getString(R.string.asset_treasure_codenot))
                    .setForegroundColor(ResourcesCompat.getColor(resources, R.color.red_FA5050, null))
                    .create()
        }
    }

    /**
     * This is the second purchase step. The password from the transfer result is sent with
     * holdProductId, holdBaCoinCode and the upper-cased code.
     */
    override fun fetchTransfer(encryptedDataBean: TransferVo.DataBean) {
        mPresenter.miningByMortgage(mData!!.holdProductId
                , mData!!.holdBaCoinCode
                , output_invitation_code.text.toString().toUpperCase()
                , encryptedDataBean.password)
    }

    /**
     * This is the final step. It shows a toast, opens the record list, and then backward() leaves
     * this screen.
     */
    override fun miningByMortgage(data: EmptyVo.DataBean) {
        ToastUtils.showShort(getString(R.string.asset_treasure_successful))
        forward("/assets/MortgageRecordAty")
                .navigation(this)
        backward()
    }

    /**
     * Stores the count in time, which onClick checks before allowing a purchase.
     */
    override fun residueDegree(data: ResidueDegreeVo.DataBean) {
        residue_degree.text = "${getString(R.string.asset_treasure_mortgage)}${data.count}${getString(R.string.asset_treasure_time)}"
        time = data.count
    }


    /**
     * 将时间戳转为字符串
     */
    fun stampToDate(timeMillis: Long): String {
        // The output joins a weekday name, the date in this month-day hour:minute pattern and a
        // start suffix. SimpleDateFormat and Calendar use the device's default time zone.
        val format = SimpleDateFormat("MM月dd日 HH:mm")
        val date = Date(timeMillis)
        val calendar = Calendar.getInstance()
        calendar.time = date
        var dayWeek: String? = null
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the seven cases cover
        // every date. For example, a timestamp that falls on a Monday starts with the monday
        // string.
        when (calendar.get(Calendar.DAY_OF_WEEK)) {
            1 -> dayWeek = getString(R.string.asset_treasure_sunday)
            2 -> dayWeek = getString(R.string.asset_treasure_monday)
            3 -> dayWeek = getString(R.string.asset_treasure_tuesday)
            4 -> dayWeek = getString(R.string.asset_treasure_wednesday)
            5 -> dayWeek = getString(R.string.asset_treasure_thursday)
            6 -> dayWeek = getString(R.string.asset_treasure_friday)
            7 -> dayWeek = getString(R.string.asset_treasure_saturday)
        }
        return "$dayWeek ${format.format(date)} ${getString(R.string.asset_treasure_start)}"
    }
}
