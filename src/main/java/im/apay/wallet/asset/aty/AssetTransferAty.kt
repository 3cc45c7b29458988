/*
 * Lets the user move an amount out of a chosen financial account, showing the fee and the net
 * amount as they type. initView wires up the account popup, the amount watcher and three click
 * targets, then setAccount asks the presenter for a fee template. That template comes back through
 * fetchServiceCharge and is cached for later keystrokes. Confirming checks the balance and the net
 * amount, sends the net amount to pay-key verification, and passWordSuccess then submits the
 * transfer. transferSuccess opens the bill details and closes this screen.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import im.apay.wallet.asset.R
import im.apay.wallet.asset.bean.CommissionTemplateVo
import im.apay.wallet.asset.bean.FinancialAccountVo
import im.apay.wallet.asset.contract.AssetsTransferContract
import im.apay.wallet.asset.pop.TreasureAccountListPop
import im.apay.wallet.asset.presenter.AssetsTransferPresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.listener.MyTextWatcher
import im.apay.wallet.common.utils.DoubleArith
import im.apay.wallet.common.widget.BounceButton
import im.apay.wallet.common.widget.CurrencyEditText
import im.apay.wallet.core.imageloading.ImageLoader

@Route(path = Path.ASSETSTRANSFER)
class AssetTransferAty : BaseToolBarAty<AssetsTransferPresenter>(), View.OnClickListener, AssetsTransferContract.View {
    /**
     * Filled from the intent extra "mAccount" by the injector, which assigns the field directly.
     * It is replaced whenever the user picks another account in the popup.
     */
    @Autowired(name = "mAccount")
    @JvmField
    var mAccount: FinancialAccountVo? = null
    /**
     * Net amount, meaning input minus fee, set only by setActualPrice. It stays 0 until a fee
     * template has been applied, so confirming is refused before then.
     */
    private var mActualPrice = 0.0
    var mData: ArrayList<FinancialAccountVo>? = null
    /**
     * Created in initView, so fetchAccountData must not run before it.
     */
    private lateinit var mTreasureAccountListPop: TreasureAccountListPop
    /**
     * Null until fetchServiceCharge delivers a template. The amount watcher reuses it on every
     * keystroke.
     */
    var mCommissionTemplateData: CommissionTemplateVo? = null

    override fun createPresenter(): AssetsTransferPresenter = this.let { AssetsTransferPresenter(it, it) }

    override fun setLayout(): Int = R.layout.aty_assets_transfer

    override fun initView() {
        setStatusBarColorForFrag(true)
        initToolBarAsHome(getString(R.string.asset_teansfer_assettransfer), true).setBackgroundColor(R.color.white).setTitle(getString(R.string.asset_title_assettransfer), R.color.black_0F192E).showLeftBack(R.mipmap.ic_action_icon_back, R.color.black_0F192E)
        // The popup starts with an empty list; fetchAccountData later supplies the real accounts.
        mTreasureAccountListPop = TreasureAccountListPop(this@AssetTransferAty)
        mData = ArrayList()
        mTreasureAccountListPop.setData(mData)
        // Picking an account goes through setAccount, so its fee template is requested again.
        mTreasureAccountListPop.setOnClickListener(object : TreasureAccountListPop.OnClickListener {
            override fun clickItem(vo: FinancialAccountVo) {
                setAccount(vo)
            }
        })
        findViewById<CurrencyEditText>(R.id.mNumber).addTextChangedListener(object : MyTextWatcher() {
            override fun textChanged(s: CharSequence?) {
                // An empty or zero amount disables confirm and shows zero fee and zero net,
                // without touching mActualPrice.
                if (s.isNullOrEmpty() || 0.0 == s.toString().toDouble()) {
                    findViewById<BounceButton>(R.id.mSure).apply {
                        this.isEnabled = false
                    }
                    findViewById<TextView>(R.id.mServiceChargeStr).text = "0 ${mAccount?.symbol}"
                    findViewById<TextView>(R.id.mActualToAccount).text = "0"
                } else {
                    findViewById<BounceButton>(R.id.mSure).apply {
                        this.isEnabled = true
                    }
                    // With a cached template the fee is recomputed. Without one, the fee shows 0
                    // and the typed text is echoed as the net amount.
                    mCommissionTemplateData?.apply {
                        setServiceCharge(this)
                    } ?: apply {
                        findViewById<TextView>(R.id.mServiceChargeStr).text = "0 ${mAccount?.symbol}"
                        findViewById<TextView>(R.id.mActualToAccount).text = s
                    }
                }
            }
        })
        // The activity itself handles these clicks in onClick.
        with(this@AssetTransferAty) {
            findViewById<TextView>(R.id.mForm).setOnClickListener(this)
            findViewById<BounceButton>(R.id.mSure).setOnClickListener(this)
            findViewById<TextView>(R.id.mAllIn).setOnClickListener(this)
        }
        // Uses the injected account, which must be non-null with a non-null balance because
        // setAccount asserts it.
        setAccount(mAccount)

    }

    /**
     * Shows the account's alias, symbol, balance hint and icon, then asks for its fee template.
     * The result arrives in fetchServiceCharge.
     */
    private fun setAccount(mAccount: FinancialAccountVo?) {
        this.mAccount = mAccount
        findViewById<TextView>(R.id.mForm).text = mAccount?.accountAlias
        findViewById<TextView>(R.id.mCoinTypeStr).text = mAccount?.symbol
        // The balance is shown as the hint with up to 8 decimals.
        findViewById<CurrencyEditText>(R.id.mNumber).hint = DoubleArith.scientificNotation(mAccount?.balance!!, 8, true)
        ImageLoader.getInstance()
            .Rounded_Rectangle(
                this@AssetTransferAty,
                findViewById<ImageView>(R.id.mCoinTypeImg),
                mAccount.urlPrefix + mAccount.icon,
                -1,
                360f
            )
        mPresenter.serviceChargeTemplate(mAccount.accountId.toString(), mAccount.code.toString(), "0060")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mForm -> {
                mPresenter.getAccount()
            }
            R.id.mSure -> {
                // An empty field counts as 0.0.
                val mInputNumber:Double = findViewById<CurrencyEditText>(R.id.mNumber).text.toString().takeIf { it.isNotEmpty() }?.let { findViewById<CurrencyEditText>(R.id.mNumber).text.toString().toDouble() } ?: 0.0
                // Compares the gross typed amount, not amount plus fee, with the balance.
                if ( mInputNumber > mAccount?.balance!! ){
                    ToastUtils.showShort(getString(R.string.asset_transfer_lack_balance))
                    return
                }
                // Rejects the transfer when the fee is at least the amount, or when no fee has
                // been computed yet.
                if (mActualPrice<=0){
                    ToastUtils.showShort(getString(R.string.asset_transfer_not))
                    return
                }
                // Verification receives the net amount. The password arrives in passWordSuccess,
                // which submits the transfer.
                mPresenter.verifyPayKeyVM("${mAccount?.urlPrefix}${mAccount?.icon}", mActualPrice, mAccount?.symbol!!)
            }
            R.id.mAllIn -> {
                // Writing the balance into the field fires the text watcher, so fee and net are
                // recomputed.
                findViewById<CurrencyEditText>(R.id.mNumber).setText(DoubleArith.scientificNotation(mAccount?.balance!!, 8, true))
            }
        }
    }

    override fun fetchAccountData(mData: ArrayList<FinancialAccountVo>) {
        mTreasureAccountListPop.setData(mData)
        // Hides the keyboard before showing the account list.
        KeyboardUtils.hideSoftInput(this@AssetTransferAty)
        mTreasureAccountListPop.showPopupWindow()

    }

    /**
     * Submits the gross typed text, while verification was shown the net mActualPrice.
     */
    override fun passWordSuccess(password: String) {
        mPresenter.transfer(
                mAccount?.accountId.toString(),
                mAccount?.code,
                findViewById<CurrencyEditText>(R.id.mNumber).text.toString(),
                password
        )
    }

    override fun transferSuccess(billCode: String) {
        // Opens the bill details for the new bill, then closes this screen.
        forward("/assets/TreasureDetailsAty")
            .withString("billCode",billCode)
            .navigation(this)
        backward()
    }

    override fun fetchServiceCharge(mData: CommissionTemplateVo?) {
        // Caches the template so later edits can recompute without a new request.
        mCommissionTemplateData = mData
        setServiceCharge(mData)
    }

    /**
     * Computes the fee for the typed amount and then the net amount. Type 1 is tiered: each
     * section's price is a lower bound and the next section's price is the upper bound. Otherwise
     * the fee is the first section's rate, discounted and used as a flat amount.
     */
    private fun setServiceCharge(mData: CommissionTemplateVo?) {
        val mInputNumber = findViewById<CurrencyEditText>(R.id.mNumber).text.toString().takeIf { it.isNotEmpty() }?.let {
            findViewById<CurrencyEditText>(R.id.mNumber).text.toString().toDouble()
        } ?: 0.0
        // Requires a template with non-null feeSections, read in list order.
        val mSize = mData?.feeSections?.size!!
        val mFeeSections = mData.feeSections
        // Turns the percentage discount into a fraction, so 80 becomes 0.8.
        val discount = DoubleArith.div(mData.discount.toDouble(), 100.0, 2, 4)

        // Example with sections (price 0, rate 0.01) and (price 100, rate 0.005) and input 150.
        // The first band adds 100×0.01=1 and the last adds 50×0.005=0.25, giving 1.25. An 80
        // discount makes that 1.0 before clamping.
        if (mData.type == 1) {
            // Tiered fee: each section's rate applies to the part of the amount that falls inside it
            var mAmount: Double = 0.0
            mFeeSections.forEachIndexed { index, vo ->
                if (index + 1 < mSize) {
                    val feeSections1 = mFeeSections[index + 1]
                    // Input outside this band adds nothing when at or below its lower bound, or
                    // the whole band width when above its upper bound.
                    if (mInputNumber <= vo.price || mInputNumber > feeSections1.price) {
                        if (mInputNumber > feeSections1.price) {
                            mAmount += DoubleArith.mul(
                                DoubleArith.sub(
                                    feeSections1.price,
                                    vo.price,
                                    mData.effectiveDecimalDigits,
                                    4
                                )
                                , vo.feeRate
                                , mData.effectiveDecimalDigits, 4
                            )
                        }
                    } else {
                        // Input inside the band is charged only on the part above the lower bound.
                        mAmount += DoubleArith.mul(
                            DoubleArith.sub(
                                mInputNumber,
                                vo.price,
                                mData.effectiveDecimalDigits,
                                4
                            )
                            , vo.feeRate
                            , mData.effectiveDecimalDigits, 4
                        )
                    }

                } else {
                    // The last section has no upper bound, so everything above its price is
                    // charged.
                    if (mInputNumber > vo.price) {
                        mAmount += DoubleArith.mul(
                            DoubleArith.sub(
                                mInputNumber,
                                vo.price,
                                mData.effectiveDecimalDigits,
                                4
                            )
                            , vo.feeRate
                            , mData.effectiveDecimalDigits, 4
                        )
                    }
                }
            }
            mAmount = DoubleArith.mulBig(mAmount, discount, mData.effectiveDecimalDigits, 4)
                .stripTrailingZeros().toPlainString().toDouble()
            // Clamps the discounted fee into [commissionMin, commissionMax].
            if (mAmount > mData.commissionMax) mAmount = mData.commissionMax else if (mAmount < mData.commissionMin) mAmount =
                mData.commissionMin
            findViewById<TextView>(R.id.mServiceChargeStr).text =
                    "${DoubleArith.scientificNotation(mAmount, 8, true)} ${mAccount?.symbol}"

            setActualPrice(mInputNumber, mAmount, mData.effectiveDecimalDigits)

        } else {
            // The flat fee does not depend on the amount; for example, a rate of 2 with a 50
            // discount gives a fee of 1.
            val mFeeRate = DoubleArith.mulBig(mFeeSections[0].feeRate, discount, mData.effectiveDecimalDigits, 4)
                .stripTrailingZeros().toPlainString().toDouble()

            findViewById<TextView>(R.id.mServiceChargeStr).text =
                    "${DoubleArith.scientificNotation(mFeeRate, 8, true)} ${mAccount?.symbol}"

            setActualPrice(mInputNumber, mFeeRate, mData.effectiveDecimalDigits)
        }
    }

    /**
     * Net is input minus fee at the template's decimal digits. A negative result shows "0" but
     * stays negative in mActualPrice, so onClick refuses it; for example, 1 − 1.25 gives −0.25.
     */
    private fun setActualPrice(mInputNumber: Double, mServiceCharge: Double, mDigits: Int) {
        mActualPrice = DoubleArith.sub(mInputNumber, mServiceCharge, mDigits, 4)
        if (mActualPrice >= 0)
            findViewById<TextView>(R.id.mActualToAccount).apply {
                text = DoubleArith.scientificNotation(mActualPrice, mDigits, true)
            }
        else
            findViewById<TextView>(R.id.mActualToAccount).apply {
                text = "0"
            }
    }
}
