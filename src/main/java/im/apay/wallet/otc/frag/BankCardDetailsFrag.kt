/*
 * Displays the details of one chosen payment method as bank card text fields and copies any field
 * on tap through the presenter. setData has to run before initView, because initView reads
 * selectPayWay only once to fill the three text views. The card field shows the presenter's
 * getBankCard result for the account, the name field shows realname and the account field shows
 * bankBranch. Each copy button copies the trimmed text currently shown in its field.
 */
package im.apay.wallet.otc.frag

import android.view.View

import im.apay.wallet.common.base.BaseFrag
import im.apay.wallet.common.bean.MerchantVo
import im.apay.wallet.otc.R
import im.apay.wallet.otc.contract.OtcPaymentDetailsContract
import im.apay.wallet.otc.presenter.OtcPaymentDetailsPresenter
import kotlinx.android.synthetic.main.frag_bankcard_details.view.*

class BankCardDetailsFrag : BaseFrag<OtcPaymentDetailsPresenter>(),
    OtcPaymentDetailsContract.View, View.OnClickListener {

    // Stays null until setData is called, and then every text view gets a null value.
    var selectPayWay: MerchantVo.UserPaymentDTOSBean? = null

    override fun initView() {
        // When the presenter is null, the safe call makes the card field text null.
        requireView().mBankNumber.text = mPresenter?.getBankCard(selectPayWay?.account)
        requireView().mBankName.text = selectPayWay?.realname
        requireView().mBankAccount.text = selectPayWay?.bankBranch

        requireView().mBankNameCopy.setOnClickListener(this)
        requireView().mBankAccountCopy.setOnClickListener(this)
        requireView().mBankNumberCopy.setOnClickListener(this)
    }

    override fun createPresenter(): OtcPaymentDetailsPresenter {
        return OtcPaymentDetailsPresenter(activity, this)
    }

    override fun setLayout(): Int {
        return R.layout.frag_bankcard_details

    }

    // Only stores the value, so calling it after initView leaves the text views unchanged.
    fun setData(selectPayWay: MerchantVo.UserPaymentDTOSBean?) {
        this.selectPayWay = selectPayWay
    }


    override fun onClick(v: View?) {
        // Clicks are matched by view id, and a null view or an unknown id does nothing.
        when (v?.id) {
            R.id.mBankNameCopy -> {
                // Copies the shown text and not the raw bean field, so the card field copies the
                // presenter's result rather than the account.
                mPresenter?.copyStr(requireView().mBankName.text.toString().trim())

            }
            R.id.mBankAccountCopy -> {
                mPresenter?.copyStr(requireView().mBankAccount.text.toString().trim())

            }
            R.id.mBankNumberCopy -> {
                mPresenter?.copyStr(requireView().mBankNumber.text.toString().trim())
            }
        }

    }
}
