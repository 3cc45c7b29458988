/*
 * Validates a typed withdrawal amount and previews its fee and net amount. Text changes in mNumber
 * are debounced 200 ms, then onNext checks the amount against minNumber, maxNumber and balance,
 * sets the helper text and mSureBtn's enabled state, and shows the fee and net amount. The
 * mExtractAll click only sets the text, so it reaches the same check through the stream.
 */
package im.apay.wallet.asset.aty

import android.os.Build
import android.view.View
import android.widget.TextView

import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent
import com.jakewharton.rxbinding3.widget.textChangeEvents

import im.apay.wallet.asset.R
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.utils.DoubleArith

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.aty_extract.*

class ExtractAty : BaseToolBarAty<BasePresenter<*>>(),
  View.OnClickListener {

  override fun setLayout(): Int {
    return R.layout.aty_extract
  }

  internal var mRealNumber: TextView? = null

  internal var balance = 101.123

  // These limits are inclusive: an amount equal to minNumber or maxNumber passes the check in
  // onNext.
  internal var maxNumber = 10.0
  internal var minNumber = 1.0

  // Fee rate applied to the entered amount: entering 5 gives a fee of 0.05 and a net amount of
  // 4.95.
  internal var serviceCharge = 0.01

  override fun initView() {
    setStatusBarColorForFrag(true)

    initToolBarAsHome(getString(R.string.assets_extract_extract), true).apply {
      setBackgroundColor(R.color.white)
      setTitle(getString(R.string.assets_extract_extract),R.color.black)
      showLeftBack(R.mipmap.arrow_back_black)
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
      mStatusBar.elevation = 9f
    }

    mRealNumber = findViewById<TextView>(R.id.mRealNumber)
    mNumber.setHelperText("")
    // debounce emits on a background scheduler, so observeOn moves onNext back to the main thread
    // before it touches views.
    mNumber.textChangeEvents()
      .debounce(200, TimeUnit.MILLISECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : Observer<TextViewTextChangeEvent> {
        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(textViewTextChangeEvent: TextViewTextChangeEvent) {
          val input = textViewTextChangeEvent.text.toString().trim { it <= ' ' }
          // An empty, blank or unparsable entry resets the outputs and disables the button instead
          // of being parsed.
          if (input == "" || input.toDoubleOrNull() == null) {
            mSureBtn.isEnabled = false
            mServiceCharge.text = "0.0"
            mRealNumber!!.text = "0.0"
            mNumber.setHelperText("")
            return
          }
          val inputaa = input.toDouble()
          // More than one limit can fail at once, and the later setHelperText call wins: with
          // balance 101.123 and maxNumber 10, entering 150 shows the balance message.
          if (inputaa < minNumber || inputaa > maxNumber || inputaa > balance) {
            mSureBtn.isEnabled = false
            if (inputaa < minNumber) mNumber.setHelperText(getString(R.string.assets_extract_less_than_minimum))
            if (inputaa > maxNumber) mNumber.setHelperText(getString(R.string.assets_extract_greater_maximum))
            if (inputaa > balance) mNumber.setHelperText(getString(R.string.assets_extract_greater_balance))
          } else {
            mSureBtn.isEnabled = true
            mNumber.setHelperText("")
          }
          // The fee and net amount are computed even for a rejected amount, so the preview follows
          // the input while the button stays disabled.
          val service =
            DoubleArith.mulBig(inputaa, serviceCharge, 8, 4)
              .stripTrailingZeros().toDouble()
          mServiceCharge.text = service.toString()
          val real =
            DoubleArith.subToDecimal(inputaa, service, 8, 4)
              .stripTrailingZeros().toDouble()
          mRealNumber!!.text = real.toString()

        }

        override fun onError(e: Throwable) {
        }
      })
    mNumber.hint = getString(R.string.assets_extract_balance) + balance
    mNumber.floatingLabelText = getString(R.string.assets_extract_balance) + balance
  }

  override fun onClick(v: View?) {
    if (v?.id == R.id.mExtractAll) {
      // Setting the text fires the change stream, so the balance is checked and priced like typed
      // input.
      mNumber.setText(balance.toString())
      mNumber.setSelection(mNumber.text!!.toString().length)
    }
  }
}
