/*
 * Shows a payee's bank details with copy buttons, a QR image that opens a bank dialog, and a
 * download prompt, handing every action to the presenter. setData stores the payment and asks the
 * presenter to refresh the QR code. initView later fills the text fields from that stored payment,
 * so data set before the view exists still appears.
 */
package im.apay.wallet.otc.frag

import im.apay.wallet.common.http.BaseApiStores
import android.view.View

import im.apay.wallet.common.bean.TakePayRespBean
import im.apay.wallet.otc.R
import im.apay.wallet.otc.contract.QuickOtcPaymentDetailsContract
import im.apay.wallet.otc.pop.PlugDownloadPop
import im.apay.wallet.otc.presenter.QuickOtcPaymentDetailsPresenter
import kotlinx.android.synthetic.main.frag_bank_pay_details.*

class BankPayDetailsFrag : BasePayDetailsFrag<QuickOtcPaymentDetailsPresenter>(),
        QuickOtcPaymentDetailsContract.View, View.OnClickListener {

    // Set by canChange. initView reads it again, so a value set before the view exists still picks
    // the visible views.
    var isCan = true
    // Kept so initView, the QR click and goApp all work from the latest payment passed to setData.
    var mPayment: TakePayRespBean? = null
    override fun changeExtend(isExtend: Boolean) {
    }


    // Created only in initView, so goApp shows nothing before then because it calls through a
    // null-safe reference.
    private var mPlugDownloadPop: PlugDownloadPop? = null

    override fun createPresenter(): QuickOtcPaymentDetailsPresenter {
        return QuickOtcPaymentDetailsPresenter(activity, this)
    }

    override fun setLayout(): Int {
        return R.layout.frag_bank_pay_details
    }

    override fun initView() {
        mQrCodeImg.setOnClickListener(this)
        mNameCopy.setOnClickListener(this)
        mBankLocationCopy.setOnClickListener(this)
        mCardNumberCopy.setOnClickListener(this)
        mDownLoad.setOnClickListener(this)
        // True shows the change group and hides the masked card number, and false does the
        // reverse.
        mCanChangeGroup?.visibility=if (isCan) View.VISIBLE else View.GONE
        mCardNumberBlack?.visibility=if (isCan) View.GONE else View.VISIBLE
        refreshData(mPayment)
        mPlugDownloadPop = PlugDownloadPop(activity)
        mPlugDownloadPop?.setOnClickListener(object : PlugDownloadPop.OnClickListener {
            override fun clickDownLoad() {
                mPresenter.downLoad(context, BaseApiStores.page("https://files.example/upload/android/app-release_10.apk"))
            }
        })
    }

    override fun refreshData(payment: TakePayRespBean?) {
        // A null payment leaves the fields as they were instead of clearing them.
        if (payment != null) {
            mName.setText(payment.reallyName)
            mBankLocation.setText(payment.bankBranch)
            mCardNumber.setText(payment.account)
        }
    }

    override fun canChange(isCan: Boolean) {
        this.isCan = isCan
        mCanChangeGroup?.visibility=if (isCan) View.VISIBLE else View.GONE
        mCardNumberBlack?.visibility=if (isCan) View.GONE else View.VISIBLE
        // Turning changing off also closes the presenter's open dialog.
        if(!isCan){
            mPresenter?.dialogDissmiss()
        }
    }

    override fun setData(payment: TakePayRespBean?, takeCode: String?, tradingDirection: Int, status: Int) {
        this.mPayment = payment
        mPresenter?.refreshQrCode(mPayment)
    }

    override fun setTime(mTime: String?) {
        mPresenter?.setTime(mTime)
    }

    // Each copy button sends its field's trimmed text to the presenter. Clicks from any other view
    // do nothing.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mQrCodeImg -> {
                mPresenter.showBankDialog(mPayment)
            }
            R.id.mNameCopy -> {
                mPresenter.copy(mName.text.toString().trim())
            }
            R.id.mBankLocationCopy -> {
                mPresenter.copy(mBankLocation.text.toString().trim())
            }
            R.id.mCardNumberCopy -> {
                mPresenter.copy(mCardNumber.text.toString().trim())
            }
            R.id.mDownLoad -> {
                mPresenter.downLoad(activity, BaseApiStores.page("https://files.example/upload/android/app-release_10.apk"))
            }
        }
    }

    override fun goApp(linkUp: String?, money: String?) {
        // The popup opens only when a payment is stored and its detailCode equals "0002".
        // Otherwise the call is ignored.
        if (mPayment != null && mPayment?.detailCode == "0002") {
            mPlugDownloadPop?.setData(linkUp,money)
            mPlugDownloadPop?.showPopupWindow()
        }
    }
}
