/*
 * Shows the result of an acceptor application, chosen by the injected type: 1 or any unknown value
 * shows the reviewing state, 2 shows success with the level and the user's invitation code, and 3
 * shows failure with a re-apply action. The type, isMortgage and queryacceptorvo values arrive as
 * route extras. Re-apply returns RESULT_OK with type 0 to the caller. The mText link opens the
 * presenter's mortgage dialog, and an acceptanceType callback sends the user to the main screen.
 */
package im.apay.wallet.account.aty

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils

import im.apay.wallet.account.R
import im.apay.wallet.account.contract.Acceptance
import im.apay.wallet.account.presenter.AcceptancePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.QueryAcceptorVo

import kotlinx.android.synthetic.main.aty_acceptance_type.*

@Route(path = "/account/AcceptanceTypeActivity")

class AcceptanceTypeActivity : BaseToolBarAty<AcceptancePresenter>(), Acceptance.View,
    View.OnClickListener {

    @Autowired
    @JvmField
    var type: Int = 0

    @Autowired
    @JvmField
    var queryacceptorvo: QueryAcceptorVo? = null

    // Stays -1 when the caller sent none; 0 and 1 select the level label and decide whether mText
    // appears.
    @Autowired
    @JvmField
    var isMortgage: Int = -1

    override fun createPresenter(): AcceptancePresenter {
        return AcceptancePresenter(this, this)
    }

    override fun setLayout(): Int {
        return R.layout.aty_acceptance_type
    }

    override fun initView() {
        setStatusBarColorForFrag(true)
        val toolBar = initToolBarAsHome(getString(R.string.home_usdt), true)
            .setBackgroundColor(R.color.white)
            .setTitle(getString(R.string.home_usdt), R.color.color_0F192E)
            .showLeftBack(R.mipmap.ic_action_icon_back, R.color.black_333333)

        viewType(type)
        mPresenter.isApplyOrUpgrade(false)

        // Stays empty when isMortgage is neither 0 nor 1, so the success text is formatted with an
        // empty level.
        var level = ""
        when (type) {
            1 -> {
                iv_image.setImageResource(R.mipmap.shenhezhong_icon)
                tv_text.text = getString(R.string.reviewing_it)
                linear_twocode.visibility = View.GONE
            }
            2 -> {
                iv_image.setImageResource(R.mipmap.success_icon)

                // mText shows only for level 0, so the mortgage dialog in onClick can be reached
                // only from a primary acceptor.
                if (isMortgage == 0) {
                    mText.visibility = View.VISIBLE
                    level = "初级"
                }
                if (isMortgage == 1) {
                    level = "高级"
                }
                tv_text.text = getString(R.string.become_acceptor, level)
                linear_twocode.visibility = View.VISIBLE
            }
            3 -> {
                iv_image.setImageResource(R.mipmap.error_icon)
                tv_text.text = getString(R.string.application_failed)
                // The right-hand text exists only for type 3; clickRightText handles its tap.
                toolBar.showRightText(
                    getString(R.string.re_apply),
                    R.color.color_0F192E
                )
                linear_twocode.visibility = View.VISIBLE
            }
            else -> {
                iv_image.setImageResource(R.mipmap.shenhezhong_icon)
                tv_text.text = getString(R.string.reviewing_it)
                linear_twocode.visibility = View.GONE
            }
        }
        // A null VO sets null text, which the TextView shows as empty.
        tv_mycode.text = queryacceptorvo?.invitationCode
        iv_copy.setOnClickListener(this)
        mText.setOnClickListener(this)
    }

    // linear_code is shown only for type 2, separately from the views set in the when block.
    private fun viewType(type: Int) {
        if (type == 2) {
            linear_code.visibility = View.VISIBLE
        } else {
            linear_code.visibility = View.GONE
        }
    }

    override fun clickRightText(tv: TextView?) {
        super.clickRightText(tv)
        // Type 0 makes AcceptanceActivity's onActivityResult reset its status and show the
        // application form again.
        setResult(Activity.RESULT_OK, Intent().putExtra("type", 0))
        backward()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_copy -> {
                val myClipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies whatever the code view shows, including empty text when no VO was passed.
                val myClip = ClipData.newPlainText(null, tv_mycode.text)
                myClipboard.setPrimaryClip(myClip)
                ToastUtils.showShort(getString(R.string.coopy_successful))
            }
            R.id.mText -> {
                if (queryacceptorvo == null) return
                queryacceptorvo!!.apply {
                    mPresenter.dialog(mortgageCoinIcon, mortgageAmount, mortgageCoinName)
                }
            }
        }
    }

    override fun getInvitationCode(): String {
        TODO("Not yet implemented")
    }

    override fun acceptanceType(type: Int) {
        ToastUtils.showShort(getString(R.string.acceptance_up))
        ARouter
            .getInstance()
            .build("/base/MainAty")
            .withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit)
            .navigation(this)

    }

    // Returns 1 regardless of the injected isMortgage field.
    override fun getIsMortgage(): Int {
        return 1
    }
}
