/*
 * Form for adding or editing a saved address entry made of a name and an address. Two text
 * watchers keep the confirm button's enabled state in step with the input. An address counts as
 * valid when it is an email, an exact mobile number, or 23 to 51 characters long. Confirm either
 * inserts a new AddressVo or updates the injected updataAddress through AddressVoManager, then
 * goes back and shows a success toast, or shows an error toast and stays.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils

import im.apay.wallet.asset.R
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.dbvo.AddressVo
import im.apay.wallet.common.vomanager.AddressVoManager
import im.apay.wallet.gone
import im.apay.wallet.visible

import kotlinx.android.synthetic.main.aty_add_address.*

@Route(path = Path.ADDADDRESS)
class AddAddressAty : BaseToolBarAty<BasePresenter<*>>(), View.OnClickListener {

    @JvmField
    var updataAddress: AddressVo? = null

    override fun setLayout(): Int {
        return R.layout.aty_add_address
    }

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.asset_address), true).showLeftBack()

        mClean.setOnClickListener(this@AddAddressAty)
        mSure.setOnClickListener(this@AddAddressAty)

        mAddressName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Confirm is enabled only when the name is non-empty and the address is valid.
                mSure.isEnabled = s!!.length > 0 && mAddress.text.let {
                    // For example, a 30-character string that is neither email nor mobile passes,
                    // while a 20-character one fails.
                    RegexUtils.isEmail(it) || RegexUtils.isMobileExact(it) || it.length in 23..51
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        mAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Confirm is disabled first; only a valid address enables it again below.
                // Clearing the address also hides the clear button.
                mSure.isEnabled = false
                if (s.toString() == "") {
                    gone(mClean)
                } else {
                    visible(mClean)
                    // Email or exact mobile input enables confirm straight away. Shorter text that
                    // matches neither leaves confirm disabled.
                    if (RegexUtils.isEmail(s)) {
                        input()
                    } else if (RegexUtils.isMobileExact(s)) {
                        input()
                    } else if (s.toString().length >= 23) {
                        (51 downTo 23).takeIf {
                            mAddress.text.length in it
                                    || RegexUtils.isMobileExact(mAddress.text.toString())
                        }?.let {
                            input()
                        }?:run {
                            ToastUtils.showLong(getString(R.string.asset_invalid_address))
                        }
                    }
                }

            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // setText fires both watchers in this order. While the name is set the address is still
        // empty, so confirm stays disabled. Setting the address then re-enables confirm if the
        // stored address passes the checks.
        if (updataAddress != null) {
            mAddressName.setText(updataAddress!!.name)
            mAddress.setText(updataAddress!!.address)
            // The toolbar is initialised again so that it shows the edit title instead of the add
            // title.
            initToolBarAsHome(getString(R.string.asset_edit_address), true).showLeftBack()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mClean -> {
                // Clearing the text fires the address watcher, which hides mClean and disables
                // confirm.
                mAddress.setText("")
            }

            R.id.mSure -> {
                if (updataAddress == null) {
                    if (AddressVoManager.getInstance().insert(AddressVo(mAddressName.text.toString(), mAddress.text.toString()))) {
                        backward()
                        ToastUtils.showShort(getString(R.string.asset_address_add))
                    } else {
                        ToastUtils.showShort(getString(R.string.asset_address_adderror))
                    }
                } else {
                    // The injected object is changed in place before update, so it keeps the new
                    // values even if the update fails.
                    updataAddress!!.name = mAddressName.text.toString()
                    updataAddress!!.address = mAddress.text.toString()
                    if (AddressVoManager.getInstance().update(updataAddress)) {
                        backward()
                        ToastUtils.showShort(getString(R.string.asset_address_modift))
                    } else {
                        ToastUtils.showShort(getString(R.string.asset_address_modifterror))
                    }
                }
            }
        }
    }

    fun isETHAddress(str: String): Boolean {
        // The regex must match the whole string: "0x" followed by exactly 40 hex digits of either
        // case.
        return "[0][x][A-Fa-f0-9]{40}".toRegex().matches(str)
    }

    // Only ever turns confirm on. Each address watcher call turns it off first.
    fun input() {
        mSure.isEnabled = true

    }

}
