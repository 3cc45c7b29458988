/*
 * Lets the user edit a nickname. A text watcher enables the confirm button for non-blank input and
 * reverts any edit that fails validation to the text saved just before that change. Clicking mSure
 * sends the trimmed text to UpdateNickNameVM. When its live data emits, the field's text is stored
 * under "nick" in the "spFile_user" preferences and the screen goes back. The soft keyboard opens
 * 400 ms after the window attaches.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import im.apay.wallet.account.R
import im.apay.wallet.account.bean.UpdateNickNameVo
import im.apay.wallet.account.viewmodel.UpdateNickNameVM
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.listener.MyTextWatcher
import kotlinx.android.synthetic.main.activity_nickname.*

@Route(path = Path.NICKNAME)
class NickNameAty : BaseToolBarAty<BasePresenter<*>>(), View.OnClickListener {


    override fun setLayout(): Int = R.layout.activity_nickname
    override fun initView() {
        setStatusBarColorForFrag(false)

        initToolBarAsHome(getString(R.string.account_modify_nickname), true)
            .showLeftBack()

        mAddressName!!.addTextChangedListener(object : MyTextWatcher() {
            // Text before the current change, restored when the new text is invalid
            private var ss: String? = null


            override fun textChanged(s: CharSequence) {
                // Trimming every character at or below a space means input such as "  " becomes
                // empty and disables the button.
                val text = s.toString().trim { it <= ' ' }
                mSure!!.isEnabled = text.isNotEmpty()
                if (!validation(text)) {
                    // An empty field fails the pattern, which needs at least one character. This
                    // check lets the user clear the field instead of having the old text put back.
                    if (mAddressName!!.text.toString().isNotEmpty()) {
                        // For example, typing "!" after "Tom" fails validation, so the field
                        // reverts to "Tom" and the cursor moves to its end.
                        mAddressName.setText(ss)
                        mAddressName.setSelection(mAddressName!!.text.toString().length)
                    }
                }
                Log.e("mll", validation(text).toString())
            }


            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)

                // The snapshot is taken before every change, including the ones made by setText
                // when a value is restored.
                ss = s.toString()
                Log.e("mll beforeTextChanged", ss)
            }
        })

        mSure.setOnClickListener(this@NickNameAty)



        mUpdateNickNameVM = ViewModelProviders.of(this@NickNameAty)
            .get(UpdateNickNameVM::class.java)

        mUpdateNickNameVM?.liveObservableData?.observe(this@NickNameAty, Observer<UpdateNickNameVo.DataBean> {
            // The field's current untrimmed text is stored here, which can differ from the trimmed
            // value that was sent to load.
            SPUtils.getInstance("spFile_user").put("nick", mAddressName?.text.toString())
            backward()
        })

    }

     fun validation(ss: String): Boolean {
        var temp: Boolean

        // Accepts one or more ASCII letters, digits, underscores, whitespace or CJK ideographs
        // from U+4E00 to U+9FA5. For example, "Tom_1" passes and "Tom!" fails.
        temp = ss.matches(Regex("^[a-zA-Z0-9_\\s\\u4e00-\\u9fa5]+\$"))

        return temp
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Handler().postDelayed({KeyboardUtils.showSoftInput(mAddressName)},400)

    }
    var mUpdateNickNameVM: UpdateNickNameVM? = null
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.mSure -> {
                // The reply is handled by the observer set up in initView, which saves the
                // nickname and closes the screen.
                mUpdateNickNameVM?.load(mAddressName?.text.toString().trim())
            }
        }
    }
}
