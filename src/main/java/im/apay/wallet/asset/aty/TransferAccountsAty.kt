/*
 * Runs a screen for sending a coin in one of two modes: a wallet transfer to a matched recipient
 * (`isInternal` true) or payment of a mini-program merchant order (`isInternal` false). Setup
 * flows through presenter callbacks. `walletInfo` builds the balance map and resolves the coin and
 * account. Its rate request returns in `exchangeRate`, which asks for the fee list delivered to
 * `commissionTemplate`; `quotaTemplate` delivers the limits. On confirm the amount is computed and
 * `fetchTransfer` is requested; its callback passes through `transferPassword` to
 * `TransferWithdrawal`, whose result callback navigates or posts a pay status. Shared state
 * (`coinBalanceMap`, `commissionData`, `balance`, `accountId`, `feeSectionId`, `anmount`, `type`)
 * must be filled by earlier callbacks before later steps read it with `!!`.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import im.apay.wallet.asset.R
import im.apay.wallet.asset.adapter.CommissionTemplateAdapter
import im.apay.wallet.asset.bean.AddressCodeWithdrawalsVo
import im.apay.wallet.asset.bean.ChainName
import im.apay.wallet.asset.bean.CommissionTemplateVo
import im.apay.wallet.asset.bean.ExchangeRateVo
import im.apay.wallet.asset.bean.QuotaTemplateVo
import im.apay.wallet.asset.contract.TransferAccountsContract
import im.apay.wallet.asset.pop.FeeExpensePop
import im.apay.wallet.asset.presenter.TransferAccountsPresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.AssetsHomeVo
import im.apay.wallet.common.bean.CoinBean
import im.apay.wallet.common.bean.FuzzMatchingVo
import im.apay.wallet.common.bean.MiniProGramVo
import im.apay.wallet.common.bean.TransferVo
import im.apay.wallet.common.listener.MyTextWatcher
import im.apay.wallet.common.utils.DoubleArith
import im.apay.wallet.common.widget.CustomDialog
import im.apay.wallet.core.event.AppEventBus
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.core.imageloading.ImageLoader
import im.apay.wallet.gone
import im.apay.wallet.visible
import kotlinx.android.synthetic.main.activity_transfer_accounts_aty.*
import razerdp.basepopup.BasePopupWindow

/**
 * Description : 转账
 */
@Route(path = Path.INTERNALTRANSFER)
class TransferAccountsAty : BaseToolBarAty<TransferAccountsPresenter>(), TransferAccountsContract.View, View.OnClickListener {

    /**
     * Recipient found by matching. It is null on the merchant-payment path, and `getInnerStatus()
     * == 1` selects the interior-transfer wording and codes throughout.
     */
    @JvmField
    var mData: FuzzMatchingVo? = null
    /**
     * Coin handed in by the caller. When non-null it takes priority in `walletInfo`,
     * `exchangeRate`, `initCode` and `fetchTransfer`.
     */
    @JvmField
    var mCoin: CoinBean? = null
    /**
     * Coin picked on the selector screen, stored by `setCoin`; `initCode` and `fetchTransfer` use
     * it only when `mCoin` is null.
     */
    private var mCoinBean: CoinBean? = null
    /**
     * Merchant order for the payment path; `initView` dereferences it with `!!` whenever
     * `isInternal` is false.
     */
    @JvmField
    var mMiniData: MiniProGramVo.DataBean? = null
    /**
     * Amount actually submitted, computed on confirm and read again by `transferPassword` when the
     * withdrawal is sent.
     */
    var mCoinNum: Double = 0.0
    @JvmField
    var isFromScan: Boolean = false//是否从扫一扫进来的
    @JvmField
    var isIntentDirect: Boolean = false//是否是直接跳转进来的，返回时需发送支付状态
    /**
     * Gate for `quotaTemplate`: at 0 the next quota result is only stored and the gate is raised
     * to 1; at 1 every result opens the limits dialog. `setCoin` lowers it again.
     */
    private var sign = 0
    /**
     * Last non-zero text typed into the amount field; confirm in wallet mode parses it with `!!`,
     * so a valid amount must have been typed first.
     */
    private var coinNumeber: String? = null
    private var coinUrl: String? = null
    private var coinName: String? = null
    /**
     * Wallet account id as text. If it is still null after `walletInfo`, the coin is not in the
     * wallet and the screen closes.
     */
    private var accountId: String? = null
    /**
     * Coin code taken from the wallet entry matched via `mData`; the last fallback in
     * `fetchTransfer`.
     */
    private var mCode: String? = null
    private var dialog: CustomDialog? = null
    /**
     * Quota last passed to `showTipDialog`.
     */
    private lateinit var data: QuotaTemplateVo.DataBean
    /**
     * Fee options from `commissionTemplate`, each entry carrying the user's balance in that
     * entry's symbol.
     */
    private var commissionData: List<CommissionTemplateVo>? = null
    /**
     * Symbol to balance, built in `walletInfo`. Many later lookups use `!!`, so they expect the
     * symbol to be present.
     */
    private var coinBalanceMap: HashMap<String, Double>? = null
    /**
     * Balance of the currently shown coin. It feeds the hint, the "all" button, the confirm check
     * and the cap in `getmCoinNum`.
     */
    private var balance: Double = 0.0
    private var adapter: CommissionTemplateAdapter? = null
    private var feeExpensePop: FeeExpensePop? = null
    /**
     * Only `exchangeRate` switches this to 1, and only when `mCoin` is null and `mMiniData` is
     * set.
     */
    private var type = 0// 0是钱包转账  1是小程序支付
    /**
     * Limits from `quotaTemplate`. Confirm in wallet mode reads it, so a quota result must have
     * arrived before that click.
     */
    private lateinit var mQuotaData: QuotaTemplateVo.DataBean
    /**
     * Chooses the layout and flow in `initView`, and whether a successful result opens the
     * transaction details.
     */
    @JvmField
    var isInternal = true
    /**
     * Preset amount. When it parses to non-zero, `commissionTemplate` writes it into the field and
     * locks editing.
     */
    @JvmField
    var transferAmount = ""
    /**
     * Rate from the `exchangeRate` callback, passed to the fee adapter and fee popup.
     */
    private var exchangeRate: Double = 0.0
    private var anmount = "0"
    /**
     * Fee template id sent with the withdrawal. It defaults to the first fee entry and is replaced
     * by a list or popup click.
     */
    private var feeSectionId = 0
    private var userBillCode: String = ""
    private var manager: LinearLayoutManager? = null
    /**
     * Fee text from the last list click; used as the fallback fee in the dialog and in
     * `getmCoinNum`.
     */
    private var mCommission: String? = null
    /**
     * Symbol from the last list click; the fallback fee is used only when both this and
     * `mCommission` are set.
     */
    private var mCoinName: String? = null
    private var mNull = ""
    /**
     * Chain choices built by `mUsdtFlow` for USDT. Each entry keeps its chip view so
     * `exchangeRate` can check which one is selected.
     */
    private var chainName: ArrayList<ChainName>? = null
    /**
     * `chainCode` of the preselected chain chip, sent unchanged with the withdrawal.
     */
    private var protocolType: String = ""

    override fun setLayout(): Int {
        return R.layout.activity_transfer_accounts_aty
    }

    override fun createPresenter(): TransferAccountsPresenter {
        return TransferAccountsPresenter(this, this);
    }

    override fun initView() {
        setSwipeBackEnable(false)
        setStatusBarColorForFrag(false)
        // Asks the presenter for payment methods before any views are wired; the results come back
        // through the contract callbacks.
        mPresenter?.morePaymentMethods()
        // Vertical list for the fee options, with the smooth scrollbar turned off.
        manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        manager?.isSmoothScrollbarEnabled = false;
        rcy_mode_of_payment.layoutManager = manager
        if (isInternal) {
            type = 0
            gone(web_legal_deal)
            confirm_the_transfer.isFocusable = false
            // With a nickname the label reads "account  (nick)", e.g. "abc  (Bob)". Without one it
            // shows the address when the account is also null, otherwise the account alone.
            mData?.nikeName?.let {
                tv_account_reallyname.text = "${mData?.account}  (${mData?.nikeName})"
            } ?: run {
                if (mData?.nikeName == null && mData?.account == null) tv_account_reallyname.text = mData?.address
                else tv_account_reallyname.text = mData?.account
            }
            // Loads a rounded avatar when one exists, otherwise the built-in mini head icon.
            mData?.avatar?.let {
                ImageLoader.getInstance().Rounded_Rectangle_5_PH_Avatar(this, head_portrait, mData?.avatar)
            } ?: run {
                head_portrait.setImageResource(R.mipmap.icon_head_mini)
            }
            // Inner status 1 selects the interior title and tips. Any other status, or a null
            // `mData`, selects the external ones.
            if (mData != null && mData?.getInnerStatus() == 1) {
                initToolBarAsHome(getString(R.string.home_transfer_interior), true).showLeftBack()
                mTvTips.text = getString(R.string.asset_transfer_text1)
            } else {
                initToolBarAsHome(getString(R.string.home_transfer_external), true).showLeftBack()
                mTvTips.text = getString(R.string.asset_transfer_text2)
            }
            // Tapping the tips calls `initCode`. Once `sign` is 1, the quota result that comes
            // back opens the limits dialog.
            mTvTips.setOnClickListener(this)
            currency_type.setOnClickListener(this)
            complete_coin.setOnClickListener(this)
            // Every edit stores the raw text in `anmount`. Only a non-empty, non-zero value other
            // than "0." keeps going and rebuilds the fee list; e.g. "0.5" proceeds, while "0" or
            // "0." hides the fee area and disables confirm.
            mEdNum.addTextChangedListener(object : MyTextWatcher() {
                override fun textChanged(s: CharSequence) {
                    anmount = mEdNum.text.toString()
                    // Any zero or negative figure in the result field is rewritten as a formatted
                    // 0 before the new input is judged.
                    if (realitymoney.text.toString().toDouble() <= 0) {
                        realitymoney.text = DoubleArith.scientificNotation(0.0, 8, true)
                    }
                    if (s.toString().isNotEmpty() && (s.toString().toDoubleOrNull() ?: 0.0) != 0.0 && s.toString() != "0.") {// 内部转账
                        coinNumeber = s.toString()
                        // The fee list can only be rebuilt once `commissionTemplate` has delivered
                        // data; before that, typing only records `coinNumeber`.
                        if (commissionData != null) {
                            rcy_mode_of_payment.adapter = adapter
                            adapters()
                        }
                    } else {
                        gone(mNumShow)
                        confirm_the_transfer.isEnabled = false
                    }
                }
            })
        } else {
            // Merchant-payment mode: the amount input, coin picker and tips are hidden, and the
            // fixed order amount from `mMiniData` is shown instead.
            gone(view_money)
            gone(currency_type)
            gone(mTvTips)
            visible(web_legal_deal)
            visible(mNumShow)
            initToolBarAsHome(getString(R.string.home_transfer_apay), true).showLeftBack()
            ImageLoader.getInstance().Rounded_Rectangle_5_PH_Avatar(this, head_portrait, mMiniData!!.avatar)
            // Builds the recipient line from three spans: gray text, the merchant nickname in
            // black, then gray text again.
            SpanUtils.with(tv_account_reallyname).append("向 ").setForegroundColor(ResourcesCompat.getColor(resources, R.color.gray_777, null)).append(mMiniData!!.merchantNickName).setForegroundColor(ResourcesCompat.getColor(resources, R.color.black_0F192E, null)).append(" 支付").setForegroundColor(ResourcesCompat.getColor(resources, R.color.gray_777, null)).create()
            legal_deal.text = mMiniData!!.coinNum
            legal_deal_code.text = mMiniData!!.coinCodeName
            // The order line shows the amount with a leading minus and the coin code name, e.g.
            // "-5 USDT".
            web_order_information_legal.text = "-".plus(mMiniData!!.coinNum).plus(" ").plus(mMiniData!!.coinCodeName)
            web_virtual_legal.text = mMiniData!!.merchantOrderCode
            // The result field starts at the order amount, formatted to 8 places and clamped to 0
            // if negative.
            realitymoney.text = DoubleArith.scientificNotation(mMiniData!!.coinNum.toDouble(), 8, true)
            if (realitymoney.text.toString().toDouble() < 0) realitymoney.text = "${DoubleArith.scientificNotation(0.0, 8, true)}"
        }
        if (more_payment_methods != null) more_payment_methods.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled, and only for request 10008, the code used when
        // `onClick` opens the coin selector.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 10008) {// 选择币种返回
            val coinVo = if (data != null) data.getParcelableExtra<CoinBean?>("coinVo") else null
            // Expects the selector to return a `coinVo` parcelable; it is passed straight to
            // `setCoin`.
            setCoin(coinVo!!)
        }
    }

    override fun walletInfo(defaultBean: CoinBean, dataBean: AssetsHomeVo.DataBean) {
        // Rebuilt on every call. A symbol that appears twice keeps the balance of its later entry.
        coinBalanceMap = HashMap()
        for (i in 0 until dataBean.userWalletList.size) {
            coinBalanceMap!![dataBean.userWalletList[i].symbol] = dataBean.userWalletList[i].balance
        }
        // A passed-in coin is matched by symbol without stopping early, so the last matching
        // wallet entry sets the hint and balance.
        if (mCoin != null) {
            ImageLoader.getInstance().loadImage(this, iv_coin_type, mCoin!!.icon)
            tv_coin_type.text = mCoin!!.symbol
            for (i in 0 until dataBean.userWalletList.size) {
                if (mCoin!!.symbol == dataBean.userWalletList[i].symbol) {
                    mEdNum.hint = dataBean.userWalletList[i].balance.toString()
                    balance = dataBean.userWalletList[i].balance
                }
            }
            accountId = mCoin!!.accountId.toString()
            coinUrl = mCoin!!.icon
            coinName = mCoin!!.coinName
            // The rate callback goes on to request the fee template, so each coin branch here
            // starts that chain.
            mPresenter.exchangeRate(mCoin!!.symbol)
        } else if (mData != null) {
            // Without `mCoin`, the wallet entry is matched by coin code, and the first match fills
            // the icon, hint, balance, account and code.
            for (i in 0 until dataBean.userWalletList.size) {
                if (mData!!.coinCode == dataBean.userWalletList[i].code) {
                    val data = dataBean.userWalletList[i]
                    ImageLoader.getInstance().loadImage(this, iv_coin_type, data.icon)
                    mEdNum.hint = data.balance.toString()
                    tv_coin_type.text = data.symbol
                    balance = data.balance
                    accountId = data.accountId.toString()
                    coinUrl = data.icon
                    mCode = data.code
                    coinName = data.coinName
                    mPresenter.exchangeRate(data.symbol)
                    break
                }
            }
        }
        // For a merchant order, the icon and account come from the wallet entry whose symbol
        // matches the order's coin symbol.
        if (mMiniData != null) {
            for (i in 0 until dataBean.userWalletList.size) {
                if (mMiniData!!.coinSymbol == dataBean.userWalletList[i].symbol) {
                    coinUrl = dataBean.userWalletList[i].icon
                    accountId = dataBean.userWalletList[i].accountId.toString()
                }
            }
            mPresenter.exchangeRate(mMiniData!!.coinSymbol)
        }
        // With no recipient there is nothing to explain, so the tips line is hidden.
        if (mData == null) gone(mTvTips)
        if (accountId == null) {
            ToastUtils.showShort("钱包列表里没有该币种，请在钱包中添加该币种")
            finish()
            return
        } else if (sign == 0 && isInternal && mData != null) initCode()// 内部转账
        // Runs after `tv_coin_type` has been set, because `mUsdtFlow` branches on that text.
        mUsdtFlow()
    }

    fun setFlowData() {
        mFlowLayout.removeAllViews()
        // The first two characters of the recipient label decide the default chain. For a label
        // starting "0x" the second chip (ERC20) is preselected; for any other start, the first
        // chip is.
        val addressCode = tv_account_reallyname.text.toString().substring(0, 2)
        for (i in chainName!!.indices) {
            var view = LayoutInflater.from(this).inflate(R.layout.flow_layout_treasure_blue, null, false) as TextView
            view.text = chainName!![i].chainName
            if (i == 0 && addressCode != "0x") {
                view.isSelected = true
                protocolType = chainName!![i].chainCode
            } else if (i == 1 && addressCode == "0x") {
                view.isSelected = true
                protocolType = chainName!![i].chainCode
            }
            // The chip is kept on its entry so `exchangeRate` can later check whether the second
            // chain is selected.
            chainName!![i].view = view
            mFlowLayout.addView(view)
        }
    }

    // 请求得到转账的手续费结构回调成功
    override fun commissionTemplate(data: List<CommissionTemplateVo>) {
        // The first entry's template id becomes the default fee, so the list is expected to hold
        // at least one entry.
        feeSectionId = data[0].feeTemplateId
        // Attaches the user's balance to each fee entry; symbols missing from the wallet get 0.0.
        for (i in 0 until data.size) {
            if (coinBalanceMap?.containsKey(data[i].symbol)!!) data[i].setBlance(coinBalanceMap!![data[i].symbol]!!)
            else data[i].setBlance(0.0)
        }
        commissionData = data
        // Merchant mode builds the fee list at once because its amount is fixed. Wallet mode waits
        // for the text watcher.
        if (type == 1) adapters()
        // A preset amount is written with up to 18 digits and editing is locked. The `setText`
        // fires the watcher, which then builds the fee list.
        if (!transferAmount.isNullOrEmpty() && transferAmount.toDouble() != 0.0) {
            mEdNum.isEnabled = false
            complete_coin.isEnabled = false
            mEdNum.setText("${DoubleArith.scientificNotation(transferAmount.toDouble(), 18, true)}")
        }
    }

    override fun exchangeRate(data: ExchangeRateVo.DataBean) {
        // Stores the rate, then asks for the fee template. The branch chooses the account, the
        // coin code and the fourth code argument, checking `mCoin` first and `mMiniData` second.
        exchangeRate = data.exchangeRate.toDouble()
        when {
            mCoin != null -> {
                // For a passed-in coin: inner status 1 sends "0004", USDT with the second chain
                // chip selected sends "0092", and anything else sends "0002".
                if (mData != null && mData!!.getInnerStatus() == 1) mPresenter.commissionTemplate(accountId!!.toInt(), mCoin!!.code.toString(), mNull, "0004")
                else if (tv_coin_type.text == "USDT" && chainName != null && chainName!!.size == 2 && chainName!![1].view.isSelected) mPresenter.commissionTemplate(accountId!!.toInt(), mCoin!!.code.toString(), mNull, "0092")
                else mPresenter.commissionTemplate(accountId!!.toInt(), mCoin!!.code.toString(), mNull, "0002")
            }
            mMiniData != null -> {
                // Switches the screen to merchant-payment handling before requesting fees with the
                // order's own account and coin code.
                type = 1
                mPresenter.commissionTemplate(mMiniData!!.accountId, mMiniData!!.coinCode, mNull, "0046")
            }
            // With no account resolved, no fee request is made.
            accountId == null -> return
            mData != null && mData!!.getInnerStatus() == 1 -> mPresenter.commissionTemplate(accountId!!.toInt(), mData!!.coinCode.toString(), mNull, "0004")
            else -> mPresenter.commissionTemplate(accountId!!.toInt(), mData!!.coinCode.toString(), mNull, "0002")
        }
    }

    // 转账提交结果回调
    override fun TransferWithdrawal(data: AddressCodeWithdrawalsVo.DataBean?) {
        // A non-null result counts as success. Wallet or scan entry opens the transaction details
        // by bill code; otherwise PAY_SUCCESS is posted. A null result posts PAY_FAIL. Every path
        // closes the screen.
        if (data != null) {
            if (isInternal || isFromScan) {
                forward("/assets/coinTransactionDetailsAty")
                        .withBoolean("isFiat", false)
                        .withString("billCode", data?.getBillCode()).navigation(this);
                backward()
            } else {
                AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, Path.PAY_SUCCESS)
                backward()
            }
        } else {
            AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, Path.PAY_FAIL)
            backward()
        }
    }

    override fun quotaTemplate(data: QuotaTemplateVo.DataBean) {
        // First result after `sign` is lowered: e.g. `walletInfo` calls `initCode` with `sign` 0,
        // so the limits are stored and `sign` becomes 1. A later tap on the tips calls `initCode`
        // again, and this time the dialog opens.
        mQuotaData = data
        if (sign == 0) sign = 1
        else showTipDialog(mQuotaData)
    }

    // 获取转账密码回调成功
    override fun fetchTransfer(dataBean: TransferVo.DataBean) {
        // Picks the coin code in this order: `mCoin`, `mCoinBean`, the merchant order, then
        // `mCode`. Because `setCoin` copies the chosen code into `mCoin`, the passed-in coin still
        // carries the newly picked code.
        if (mCoin != null) transferPassword(mCoin!!.code.toString(), dataBean)
        else if (mCoinBean != null) transferPassword(mCoinBean?.code.toString(), dataBean)
        else if (mMiniData != null)
            transferPassword(mMiniData!!.coinCode, dataBean)
        else transferPassword(mCode!!, dataBean)
    }

    override fun clickBack() {
        // On direct entry, leaving by the toolbar back reports PAY_FAIL so whoever is waiting on
        // the payment hears an outcome.
        if (isIntentDirect) AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, Path.PAY_FAIL)
        super.clickBack()
    }

    override fun onBackPressedSupport() {
        // The system back path reports PAY_FAIL the same way as the toolbar back.
        if (isIntentDirect) AppEventBus.getInstance().post(EventBusCode.SelectPayDestroy, Path.PAY_FAIL)
        super.onBackPressedSupport()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mTvTips -> initCode()
            // Opens the coin selector with `mType` 4; the result comes back through
            // `onActivityResult` under request 10008.
            R.id.currency_type -> forward("/assets/selectCoinActivity").withInt("mType", 4).navigation(this, 10008)
            // Fills the whole balance into the field, which fires the text watcher and rebuilds
            // the fee list.
            R.id.complete_coin -> mEdNum.setText(Editable.Factory.getInstance().newEditable(balance.toString()))
            R.id.more_payment_methods -> {
                // The popup is given the typed amount and shown coin in wallet mode, or the order
                // amount and order symbol in merchant mode.
                var feeExpensePop = if (type == 0) FeeExpensePop(this, commissionData, anmount.toDouble(), exchangeRate, tv_coin_type.text.toString()) else FeeExpensePop(this, commissionData, mMiniData!!.coinNum.toDouble(), exchangeRate, mMiniData!!.coinSymbol)
                this.feeExpensePop = feeExpensePop
                feeExpensePop?.showPopupWindow()
                // Uses the adapter created by `adapters()`, so the fee list must already have been
                // built.
                adapter!!.mySelectAll(object : CommissionTemplateAdapter.selectAll {
                    override fun selectAll(adapterCoinName: String, text: String) {
                        interlocks(adapterCoinName, text)
                    }
                })
                feeExpensePop?.getFeeSectionId(object : FeeExpensePop.feeSectionId {
                    override fun popClickItem(id: Int, adapterCoinName: String, text: String) {
                        // A popup choice replaces the fee template id and recomputes the result
                        // field. Closing the popup refreshes the list so it shows the choice.
                        feeSectionId = id
                        interlocks(adapterCoinName, text)
                    }

                })
                feeExpensePop?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                    override fun onDismiss() {
                        adapter!!.notifyDataSetChanged()
                    }
                })
            }
            R.id.confirm_the_transfer -> {
                dialog?.dismiss()
                if (type == 0) {
                    // The submitted amount is capped so that amount plus fee fits the balance; the
                    // limit checks below still use the typed text.
                    mCoinNum = getmCoinNum(coinNumeber!!.toDouble())
                    Log.e("dbg 转账总数", "${mCoinNum.toString()}   ${coinNumeber}     ${coinName}")
                    // A limit of 0 means no bound on that side. Example with min 1 and max 100:
                    // typing 0.5 shows the minimum toast, 150 shows the maximum toast, and 50 with
                    // a balance of 60 requests `fetchTransfer`.
                    if ((mQuotaData.singleMinQuota != 0.0 && mEdNum.text.toString().toDouble() < mQuotaData.singleMinQuota) || (mQuotaData.singleQuota != 0.0 && mEdNum.text.toString().toDouble() > mQuotaData.singleQuota)) {
                        if (mEdNum.text.toString().toDouble() < mQuotaData.singleMinQuota && mQuotaData.singleMinQuota != 0.0) {
                            ToastUtils.showLong(getString(R.string.asset_transfer_min));
                        } else if (mEdNum.text.toString().toDouble() >= mQuotaData.singleQuota && mQuotaData.singleQuota != 0.0) {
                            ToastUtils.showLong(getString(R.string.asset_transfer_max));
                        }
                    } else {
                        if (mEdNum.text.toString().toDouble() <= balance) mPresenter.fetchTransfer(coinUrl.toString(), mCoinNum, coinName.toString())
                        else ToastUtils.showLong(getString(R.string.asset_transfer_havanum))
                    }
                } else {
                    // The order amount must fit the balance. If amount plus the first fee entry
                    // also fits, the full amount is sent; otherwise the fee is subtracted. E.g.
                    // with a balance of 10 and a fee of 0.5: an order of 9 sends 9, an order of 10
                    // sends 9.5.
                    if (legal_deal.text.toString().toDouble() <= coinBalanceMap!![mMiniData!!.coinSymbol]!!) {
                        var mSingle = commissionData!![0].getmCoinNum()
                        if (mSingle + legal_deal.text.toString().toDouble() <= coinBalanceMap!![mMiniData!!.coinSymbol]!!) {
                            Log.e("dbg 小程序 正常", mSingle.toString())
                            mCoinNum = legal_deal.text.toString().toDouble()
                            mPresenter.fetchTransfer(coinUrl.toString(), mCoinNum, mMiniData!!.coinSymbol.toString())
                        } else {
                            Log.e("dbg 小程序超额", mSingle.toString())
                            mCoinNum = legal_deal.text.toString().toDouble() - mSingle
                            mPresenter.fetchTransfer(coinUrl.toString(), mCoinNum, mMiniData!!.coinSymbol.toString())
                        }
                    } else {
                        ToastUtils.showLong(getString(R.string.asset_transfer_beyoundnum))
                    }
                }
            }
        }
    }

    fun showTipDialog(data: QuotaTemplateVo.DataBean) {
        // Any earlier dialog is closed, so only one limits dialog is shown at a time.
        dialog?.dismiss()
        this.data = data
        val builder = CustomDialog.Builder(this)
        val view = builder.view(R.layout.dialog_transfer_tips).view
        if (mData != null && mData?.getInnerStatus() == 1) {
            view.findViewById<TextView>(R.id.tv_transfer_instructions).text = getString(R.string.asset_transfer_internal)
            // Fee line: the entry matching the shown coin writes its fee and stops. Non-matching
            // entries before it write the fallback (last clicked fee, else the first entry's fee).
            // E.g. with [ETH, USDT] and coin USDT, index 0 writes the fallback and index 1
            // overwrites it.
            if (commissionData != null) {
                for (i in 0..commissionData!!.size - 1) {
                    if (tv_coin_type.text.toString() == commissionData!![i].symbol) {
                        val mSingle = commissionData!![i].getmCoinNum()
                        view.findViewById<TextView>(R.id.mChargeLimit).text = "${getString(R.string.asset_transfer_Internal_transfer)} ${commissionData!![i].getmCoinNum()} ${commissionData!![i].symbol}"
                        break
                    } else if (mCommission != null && mCoinName != null) view.findViewById<TextView>(R.id.mChargeLimit).text = getString(R.string.asset_transfer_Internal_transfer_one) + " $mCommission $mCoinName"
                    else view.findViewById<TextView>(R.id.mChargeLimit).text = "${getString(R.string.asset_transfer_Internal_transfer_two)} ${commissionData!![0].getmCoinNum()} ${commissionData!![0].symbol}"
                }
            }
        } else {
            view.findViewById<TextView>(R.id.tv_transfer_instructions).text = getString(R.string.asset_transfer_instructions)
            // Same fee-line lookup as the interior branch, using the external wording.
            if (commissionData != null) {
                for (i in commissionData!!.indices) {
                    if (tv_coin_type.text.toString() == commissionData!![i].symbol) {
                        val mSingle = commissionData!![i].getmCoinNum()
                        view.findViewById<TextView>(R.id.mChargeLimit).text = "${getString(R.string.asset_transfer_link_transfer_rate)} ${commissionData!![i].getmCoinNum()} ${commissionData!![i].symbol}"
                        break
                    } else if (mCommission != null && mCoinName != null) view.findViewById<TextView>(R.id.mChargeLimit).text = getString(R.string.asset_transfer_link_transfer_rate_one) + " $mCommission $mCoinName"
                    else view.findViewById<TextView>(R.id.mChargeLimit).text = "${getString(R.string.asset_transfer_link_transfer_rate_two)} ${commissionData!![0].getmCoinNum()} ${commissionData!![0].symbol}"
                }
            }
        }
        // Each of the minimum, maximum and daily limits is shown formatted when non-zero; zero
        // selects the "no limit" wording, followed by the coin.
        if (data.singleMinQuota != 0.0) view.findViewById<TextView>(R.id.mMimiLimit).text = "${getString(R.string.asset_transfer_minimum)} ${DoubleArith.scientificNotation(data.singleMinQuota, 8, 4)} ${tv_coin_type.text}"
        else view.findViewById<TextView>(R.id.mMimiLimit).text = "${getString(R.string.asset_transfer_notlimit)} ${tv_coin_type.text}"
        if (data.singleQuota != 0.0) view.findViewById<TextView>(R.id.mMaxLimit).text = "${getString(R.string.asset_transfer_maxmum)} ${DoubleArith.scientificNotation(data.singleQuota, 8, 4)} ${tv_coin_type.text}"
        else view.findViewById<TextView>(R.id.mMaxLimit).text = "${getString(R.string.asset_transfer_max_notlimit)} ${tv_coin_type.text}"
        if (data.dayQuota != 0.0) view.findViewById<TextView>(R.id.mPoundageNum).text = "${getString(R.string.asset_transfer_dailylimit)} ${DoubleArith.scientificNotation(data.dayQuota, 8, 4)} ${tv_coin_type.text}"
        else view.findViewById<TextView>(R.id.mPoundageNum).text = "${getString(R.string.asset_transfer_dailylimit_not)} ${tv_coin_type.text}"
        dialog = builder.heightDimenRes(-2).widthDimenRes(-1).style(R.style.Dialog).setGravity(Gravity.CENTER).cancelTouchout(true).build()
        // The OK button only closes the dialog; nothing else depends on it.
        view.findViewById<TextView>(R.id.mBtOk).setOnClickListener {
            dialog!!.dismiss()
        }
        dialog!!.show()
    }

    private fun setCoin(coin: CoinBean) {
        // Remembers the picked coin and requests its rate, which chains on to the fee template for
        // the new coin.
        mCoinBean = coin
        mPresenter.exchangeRate(coin.symbol)
        // Clearing the field resets the typed amount, so old figures are not carried over to the
        // new coin.
        mEdNum.setText(Editable.Factory.getInstance().newEditable(""))
        coinName = coin.symbol
        coinUrl = coin.icon
        // Needs `walletInfo` to have built the balance map and the symbol to be present in it.
        balance = coinBalanceMap!![coin.symbol]!!
        tv_coin_type!!.text = coin.symbol
        mEdNum.hint = balance.toString()
        ImageLoader.getInstance().loadImage(this, iv_coin_type, coin.icon)
        // Writes the new code into both `mData` and `mCoin`, so later fee, quota and transfer
        // calls use it.
        mData?.coinCode = coin.code
        mCoin?.code = coin.code
        // Lowers the quota gate, so the limits reloaded by `initCode` are stored without opening
        // the dialog.
        sign = 0
        mUsdtFlow()
        if (sign == 0) initCode()
    }

    //计算最终金额
    private fun interlocks(adapterCoinName: String, text: String) {
        // A fee in the same coin whose amount plus fee reaches the balance (>=) makes the result
        // balance minus fee. E.g. balance 5 USDT, typed 5, fee 1 USDT gives 4.
        if (adapterCoinName == tv_coin_type!!.text.toString() && (anmount.toDouble() + text.toDouble() >= coinBalanceMap!![tv_coin_type.text.toString()]!!)) {
            realitymoney.text = DoubleArith.subToDecimal(coinBalanceMap!![tv_coin_type.text.toString()]!!, text.toDouble(), 8, 4).stripTrailingZeros().toPlainString()
            actualMoney()
        } else if (mMiniData != null && (mMiniData!!.coinNum.toDouble() + text.toDouble() > coinBalanceMap!![mMiniData!!.coinSymbol]!!)) {
            realitymoney.text = DoubleArith.subToDecimal(coinBalanceMap!![mMiniData!!.coinSymbol]!!, text.toDouble(), 8, 4).stripTrailingZeros().toPlainString()
            actualMoney()
        } else if (mMiniData != null) {
            realitymoney.text = DoubleArith.scientificNotation(mMiniData!!.coinNum.toDouble(), 8, true)
            actualMoney()
        } else {
            // Otherwise the result is the typed amount. Every branch ends in `actualMoney`, which
            // turns negatives into 0.
            realitymoney.text = DoubleArith.scientificNotation(anmount.toDouble(), 8, true)
            actualMoney()
        }
    }

    private fun initCode() {
        // Priority: `mCoin`, then `mCoinBean`, then `mData`. With none of them set, as on the
        // merchant path, no quota is requested.
        when {
            mCoin != null -> getQuota(mCoin!!)
            mCoinBean != null -> getQuota(mCoinBean!!)
            mData != null -> {
                if (mData!!.getInnerStatus() == 1) mPresenter.quotaTemplate(accountId!!.toInt(), mData!!.coinCode.toString(), mNull, "0004")
                else mPresenter.quotaTemplate(accountId!!.toInt(), mData!!.coinCode.toString(), mNull, "0002")
            }
        }
    }

    private fun getQuota(coin: CoinBean) {
        // The quota request uses the same "0004"/"0002" choice by inner status as the fee request
        // in `exchangeRate`.
        if (mData != null && mData!!.getInnerStatus() == 1) mPresenter.quotaTemplate(accountId!!.toInt(), coin.code.toString(), mNull, "0004")
        else mPresenter.quotaTemplate(accountId!!.toInt(), coin.code.toString(), mNull, "0002")
    }

    private fun transferPassword(code: String, databean: TransferVo.DataBean) {
        // A non-empty recipient address is the destination. For EOS or XRP sent externally, the
        // memo field is appended after "_", e.g. address "abc" with memo "123" becomes "abc_123".
        if ((mData != null && mData?.getAddress() != null && mData?.getAddress() != "")) {
            if (tv_coin_type.text.toString() == "EOS" || tv_coin_type.text.toString() == "XRP") {
                if (mData == null || mData?.getInnerStatus() != 1) {
                    mPresenter.TransferWithdrawal(code, feeSectionId, mCoinNum, databean.getPassword(), protocolType, "${mData?.getAddress().toString()}_${my_eos_input.text.toString()}", userBillCode)
                } else mPresenter.TransferWithdrawal(code, feeSectionId, mCoinNum, databean.getPassword(), protocolType, "${mData?.getAddress().toString()}", userBillCode)
            } else mPresenter.TransferWithdrawal(code, feeSectionId, mCoinNum, databean.getPassword(), protocolType, "${mData?.getAddress().toString()}", userBillCode)
        } else if (mMiniData?.getMerchantUserId() != null) mPresenter.TransferWithdrawal(code, feeSectionId, mCoinNum, databean.getPassword(), protocolType, "${mMiniData?.getMerchantUserId().toString()}", userBillCode)
        else mPresenter.TransferWithdrawal(code, feeSectionId, mCoinNum, databean.getPassword(), protocolType, "${mData!!.getToUserId().toString()}", userBillCode)
    }

    private fun adapters() {
        // Shows the fee area and makes the list non-scrolling with a fixed size inside the page.
        visible(mNumShow)
        rcy_mode_of_payment.isNestedScrollingEnabled = false
        rcy_mode_of_payment.setHasFixedSize(true)
        if (type == 0) {
            adapter = CommissionTemplateAdapter(commissionData, this, anmount.toDouble(), exchangeRate, tv_coin_type.text.toString())
            // Wallet mode enables and wires confirm only for a non-zero typed amount; this method
            // is the only place confirm gets its click listener.
            if (mEdNum.text.toString().toDouble() != 0.0) {
                confirm_the_transfer.isEnabled = true
                confirm_the_transfer.setOnClickListener(this)
            }
            // When the first fee entry is positive, is in the shown coin, and amount plus fee
            // exceeds the balance, the result becomes balance minus fee.
            if ((commissionData!![0].getmCoinNum() > 0) && (anmount.toDouble()) + (commissionData!![0]!!.getmCoinNum()) > coinBalanceMap!![tv_coin_type.text.toString()]!!) {
                if (commissionData!![0].symbol == tv_coin_type.text.toString()) {
                    realitymoney.text = DoubleArith.sub(coinBalanceMap!![tv_coin_type.text.toString()]!!, commissionData!![0]!!.getmCoinNum(), 8, 4).toString()
                }
            }
            if (realitymoney.text.toString().toDouble() < 0) {
                realitymoney.text = DoubleArith.scientificNotation(0.0, 8, true)
            }
        } else {
            // Merchant mode always enables confirm and shows the order amount, or 0 when that is
            // negative.
            confirm_the_transfer.isEnabled = true
            confirm_the_transfer.setOnClickListener(this)
            adapter = CommissionTemplateAdapter(commissionData, this, mMiniData!!.coinNum.toDouble(), exchangeRate, mMiniData!!.coinSymbol)
            if (mMiniData!!.coinNum.toDouble() >= 0) {
                realitymoney.text = DoubleArith.scientificNotation(mMiniData!!.coinNum.toDouble(), 8, true)
            } else {
                realitymoney.text = DoubleArith.scientificNotation(0.0, 8, true)
            }
        }
        adapter!!.mySelectAll(object : CommissionTemplateAdapter.selectAll {
            override fun selectAll(adapterCoinName: String, text: String) {
                interlocks(adapterCoinName, text)
            }
        })
        adapter!!.getFeeSectionId(object : CommissionTemplateAdapter.feeSectionId {
            // A list click records the template id, fee text and symbol. The text and symbol serve
            // as the fallback fee in the dialog and in `getmCoinNum`. The result field is then
            // recomputed and the list redrawn.
            override fun clickItem(id: Int, ids: Int, adapterCoinName: String, text: String) {
                feeSectionId = id
                mCommission = text
                mCoinName = adapterCoinName
                interlocks(adapterCoinName, text)
                adapter!!.notifyDataSetChanged()
            }

        })
        rcy_mode_of_payment.adapter = adapter
    }

    //切换币种，底层布局变化
    private fun mUsdtFlow() {
        // The chain chips appear only for USDT sent externally; an interior transfer hides them.
        if (tv_coin_type.text.toString() == "USDT") {
            if (mData == null || mData!!.getInnerStatus() != 1) {
                chainName = ArrayList()
                chainName!!.add(ChainName("OMNI", ""))
                chainName!!.add(ChainName("ERC20", "ERC20"))
                visible(link_name)
                setFlowData()
            } else gone(link_name)
        } else gone(link_name)// 只有USDT会显示
        // The memo input appears only for XRP or EOS sent externally; `transferPassword` reads it
        // for those coins.
        if (tv_coin_type.text.toString() == "XRP" || tv_coin_type.text.toString() == "EOS") {
            if (mData == null || mData!!.getInnerStatus() != 1) {
                visible(my_eos)
                visible(my_eos_input)
            } else {
                gone(my_eos)
                gone(my_eos_input)
            }
        } else {
            gone(my_eos)
            gone(my_eos_input)
        }// 特殊币种
    }

    // 去掉实际钱为负数的情况
    private fun actualMoney() {
        if (realitymoney.text.toString().toDouble() < 0) {
            realitymoney.text = DoubleArith.scientificNotation(0.0, 8, true)
        }
    }

    // 计算转账数量
    private fun getmCoinNum(mEdNum: Double): Double {
        // The fee is found the same way as in `showTipDialog`: the entry matching the shown coin
        // wins, and otherwise the last clicked fee, then the first entry's fee, is used.
        var num = 0.0
        // The balance is turned into text and parsed back, giving the same double value.
        val mCoinNum = Editable.Factory.getInstance().newEditable(balance.toString()).toString().toDouble()
        if (mData != null && mData!!.getInnerStatus() == 1) {
            if (commissionData != null)
                for (i in 0..commissionData!!.size - 1) {
                    if (tv_coin_type.text.toString() == commissionData!![i].symbol) {
                        val mSingle = commissionData!![i].getmCoinNum()
                        num = commissionData!![i].getmCoinNum()
                        break
                    } else if (mCommission != null && mCoinName != null) num = mCommission!!.toDouble()
                    else num = commissionData!![0].getmCoinNum()
                }
        } else if (commissionData != null)
            for (i in commissionData!!.indices) {
                if (tv_coin_type.text.toString() == commissionData!![i].symbol) {
                    val mSingle = commissionData!![i].getmCoinNum()
                    num = commissionData!![i].getmCoinNum()
                    break
                } else if (mCommission != null && mCoinName != null) num = mCommission!!.toDouble()
                else num = commissionData!![0].getmCoinNum()
            }
        Log.e("dbg 手续费", num.toString())
        // The typed amount is returned unless amount plus fee exceeds the balance; then balance
        // minus fee is returned. E.g. balance 10 and fee 0.2: typing 10 gives 9.8, typing 5 gives
        // 5.
        if (mEdNum + num > mCoinNum) return mCoinNum - num
        else return mEdNum
    }
}
