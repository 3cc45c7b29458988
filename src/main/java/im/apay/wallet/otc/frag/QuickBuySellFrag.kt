/*
 * Drives a quick buy/sell input panel for one OTC coin, which arrives as a parcelable argument.
 * One money field switches between an amount mode with 2 decimals and a quantity mode with 8.
 * Direction changes come through the activity-scoped QuickBuySellChangeVM. Each direction change
 * and each toggle tap runs checkType, which clears the field, sets the field's and the activity
 * keyboard's decimals, updates label and hint, and animates the currency symbol against the coin
 * name. The host must be a QuickOtcAty, which then reads the input and coin codes through the
 * public getters.
 */
package im.apay.wallet.otc.frag

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import im.apay.wallet.visible
import im.apay.wallet.invisible
import im.apay.wallet.common.aop.SingleClick
import im.apay.wallet.common.base.BaseFrag
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.utils.DoubleArith
import im.apay.wallet.common.utils.ValueAnimatorUtil
import im.apay.wallet.common.widget.BoldfaceTextView
import im.apay.wallet.common.widget.CurrencyEditText
import im.apay.wallet.otc.R
import im.apay.wallet.otc.aty.QuickOtcAty
import im.apay.wallet.otc.bean.OtcCoinVo
import im.apay.wallet.otc.vm.QuickBuySellChangeVM

class QuickBuySellFrag : BaseFrag<BasePresenter<*>>(), View.OnClickListener {

    companion object {
        /**
         * The key "otcCoinVO" must match the one read back in initView.
         */
        fun newInstance(mOtcCoinVO: OtcCoinVo.OtcCoinListBean): QuickBuySellFrag {
            val bundle = Bundle()
            bundle.putParcelable("otcCoinVO", mOtcCoinVO)
            val frag = QuickBuySellFrag()
            frag.arguments = bundle
            return frag
        }
    }

    override fun setLayout(): Int = R.layout.frag_quick_buy_sell

    private var mOtcCoinVO: OtcCoinVo.OtcCoinListBean? = null
    private var mQuickBuySellChangeVM: QuickBuySellChangeVM? = null

    override fun initView() {
        mOtcCoinVO = arguments?.getParcelable("otcCoinVO")
        // Only the field's paint is made fake-bold, so the typed digits look heavier without a
        // bold typeface.
        val pastStyle = view!!.findViewById<CurrencyEditText>(R.id.mMoney).paint
        pastStyle.isFakeBoldText = true
        view!!.findViewById<BoldfaceTextView>(R.id.mMoneyCoinName).text = mOtcCoinVO?.coinName
        // Runs before the view model is observed, so the first layout uses the initial values: buy
        // direction and amount mode.
        checkType()

        view!!.findViewById<View>(R.id.mChangeIv).setOnClickListener(this)
        view!!.findViewById<View>(R.id.mChangeStr).setOnClickListener(this)

        // Scoped to the activity, so every caller asking that activity gets the same instance and
        // sees the same direction changes.
        mQuickBuySellChangeVM = ViewModelProviders.of(activity!!).get<QuickBuySellChangeVM>(QuickBuySellChangeVM::class.java)
        // Observed with the view's lifecycle as owner, so callbacks only run while this fragment's
        // view exists.
        mQuickBuySellChangeVM?.buySellTypeChange?.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(b: Boolean) {
                // True selects buying and shows the mode toggle. False selects selling, hides the
                // toggle and forces quantity mode, since the hidden toggle leaves no way back to
                // amount mode.
                if (b) {
                    view!!.findViewById<TextView>(R.id.mChangeStr).visible()
                    view!!.findViewById<ImageView>(R.id.mChangeIv).visible()
                    tradingDirection = 1
                } else {
                    view!!.findViewById<TextView>(R.id.mChangeStr).invisible()
                    view!!.findViewById<ImageView>(R.id.mChangeIv).invisible()
                    tradingDirection = 2
                    if (isPriceType) {
                        isPriceType = false
                    }
                }
                checkType()
            }
        })
    }

    private fun checkType() {
        // Clearing first drops any value typed under the old decimal scale. For example,
        // "12.345678" from quantity mode never reaches the 2-decimal amount mode.
        view!!.findViewById<CurrencyEditText>(R.id.mMoney).setText("")
        if (isPriceType) {
            view!!.findViewById<CurrencyEditText>(R.id.mMoney).setDOTValue(2)
            (activity as QuickOtcAty).setKeyboardValue(2)
            view!!.findViewById<TextView>(R.id.mChangeStr).text = getString(R.string.otc_quickbuy_numpay)
            view!!.findViewById<CurrencyEditText>(R.id.mMoney).hint = getString(R.string.otc_quickbuy_edit)
            animSymbolView(true, view!!.findViewById<BoldfaceTextView>(R.id.mMoneySymbol))
            animSymbolView(false, view!!.findViewById<BoldfaceTextView>(R.id.mMoneyCoinName))

        } else {
            // Quantity mode takes 8 decimals, matching the scale used in inputData.
            view!!.findViewById<CurrencyEditText>(R.id.mMoney).setDOTValue(8)
            (activity as QuickOtcAty).setKeyboardValue(8)
            view!!.findViewById<TextView>(R.id.mChangeStr).text = getString(R.string.otc_quickbuy_buy_amount)
            if (tradingDirection == 1) {
                view!!.findViewById<CurrencyEditText>(R.id.mMoney).hint = getString(R.string.otc_quickbuy_please_quantity)
            } else {
                // When selling, the hint shows the coin's amount instead of a prompt. A null coin
                // shows the text "null".
                view!!.findViewById<CurrencyEditText>(R.id.mMoney).hint = mOtcCoinVO?.amount.toString()
            }
            animSymbolView(true, view!!.findViewById<BoldfaceTextView>(R.id.mMoneyCoinName))
            animSymbolView(false, view!!.findViewById<BoldfaceTextView>(R.id.mMoneySymbol))
        }
    }

    // 1 买入 2 卖出
    private var tradingDirection: Int = 1

    // true 输入金额类型 false 输入买入数量
    var isPriceType: Boolean = true
        private set

    @SingleClick
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mChangeIv, R.id.mChangeStr -> {
                // Each tap flips the mode and rebuilds the field, so any typed input is lost.
                isPriceType = !isPriceType
                checkType()
            }
        }
    }

    fun getBalance(): Double {
        // Requires the coin argument with a non-null amount; otherwise the !! throws.
        return mOtcCoinVO?.amount!!
    }

    val inputData: Double get() {
        val inputData = view!!.findViewById<CurrencyEditText>(R.id.mMoney).text.toString()
        // An empty field counts as 0.0. Other text is parsed, rounded through
        // DoubleArith.scientificNotation at the current mode's scale, and parsed back.
        return if (inputData == "") {
            0.0
        } else if (isPriceType) {
            DoubleArith.scientificNotation(inputData.toDouble(), 2, true).toDouble()
        } else {
            DoubleArith.scientificNotation(inputData.toDouble(), 8, true).toDouble()
        }
    }

    val coinCode: String get() {
        // Like getOtcCoinCode, this throws if the argument or the code is missing.
        return this.mOtcCoinVO?.coinCode!!
    }

    fun getOtcCoinCode(): String {
        return this.mOtcCoinVO?.otcCoinCode!!
    }

    val inputView: EditText get() {
        return view!!.findViewById<CurrencyEditText>(R.id.mMoney)
    }


    private fun animSymbolView(isShow: Boolean, view: TextView?) {
        // Skips views already in the target state. A view that is INVISIBLE matches neither check,
        // so it is animated either way.
        if (isShow && view!!.visibility == View.VISIBLE)
            return
        if (!isShow && view!!.visibility == View.GONE)
            return
        val showAnim = ValueAnimator()
        if (isShow) {
            showAnim.setFloatValues(0f, 1f)
        } else {
            showAnim.setFloatValues(1f, 0f)
        }
        showAnim.duration = 300
        showAnim.addUpdateListener {
            val value = it!!.animatedValue as Float
            // Text size and alpha track the same fraction. At 0.5 the text is 26pt and half
            // transparent; at 0 it is 0pt and fully transparent.
            view!!.setTextSize(TypedValue.COMPLEX_UNIT_PT, 52 * value)
            view.alpha = value
        }
        if (isShow) {
            showAnim.addListener(object : AnimatorListenerAdapter() {
                // Showing sets VISIBLE at the start so the growth can be seen. Hiding sets GONE
                // only at the end, after the shrink has played.
                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    view!!.visibility = View.VISIBLE
                }
            })
        } else {
            showAnim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    view!!.visibility = View.GONE
                }
            })
        }
        ValueAnimatorUtil.resetDurationScale()
        showAnim.start()
    }

}
