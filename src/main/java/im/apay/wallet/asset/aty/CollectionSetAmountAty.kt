/*
 * Lets the user enter a request amount and an optional note, then returns them as the "amount"
 * (Double) and "note" extras with RESULT_OK. Text changes enable the confirm button only for a
 * nonzero number. Note taps go to the presenter, which calls back into setNote to redraw the note
 * row. On confirm, the note is read back through getEdit. The soft keyboard opens shortly after
 * the window attaches and is hidden on confirm.
 */
package im.apay.wallet.asset.aty

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.KeyboardUtils

import im.apay.wallet.asset.R
import im.apay.wallet.asset.contract.CollectionSetAmountContract
import im.apay.wallet.asset.presenter.CollectionSetAmountPresenter
import im.apay.wallet.common.base.BaseToolBarAty

import kotlinx.android.synthetic.main.aty_collection_set_amount.*

@Route(path = "/assets/settingAmountActivity")
class CollectionSetAmountAty: BaseToolBarAty<CollectionSetAmountPresenter>(), CollectionSetAmountContract.View,TextWatcher,View.OnClickListener {
    override fun setLayout(): Int {
        return R.layout.aty_collection_set_amount
    }

    override fun createPresenter(): CollectionSetAmountPresenter {
        return CollectionSetAmountPresenter(this,this)
    }

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.home_collection_set_amount), true).showLeftBack()
        mEdAmount.addTextChangedListener(this)
        mTvAddNote.setOnClickListener(this)
        mTvUpdateNote.setOnClickListener(this)
        mTvSure.setOnClickListener(this)
        mFlEmpty.setOnClickListener(this)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val handler = Handler()
        // Waits 300 ms after the window attaches before asking for the keyboard on mEdAmount;
        // Handler() binds to the current thread's looper.
        handler.postDelayed({KeyboardUtils.showSoftInput(mEdAmount)}, 300)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.mFlEmpty -> {
                // Clearing the text fires onTextChanged, which disables mTvSure.
                mEdAmount.setText("")
            }
            R.id.mTvAddNote -> {
                // Adding and updating a note both go through the same presenter call.
                mPresenter.setNote()
            }
            R.id.mTvUpdateNote -> {
                mPresenter.setNote()
            }
            R.id.mTvSure -> {
                val amount = mEdAmount.text.toString().trim()
                val editString = mPresenter.getEdit()
                val resultIntent = Intent()
                resultIntent.putExtra("amount", amount.toDouble())
                resultIntent.putExtra("note", editString)
                setResult(Activity.RESULT_OK, resultIntent)
                KeyboardUtils.hideSoftInput(mEdAmount)
                finish()
            }
        }
    }

    override fun setNote(note: String) {
        // A blank or whitespace-only note shows the blue add prompt and hides the update link. Any
        // other note is shown in dark text with update visible.
        if (note.trim() == ""){
            mTvAddNote.text = getString(R.string.home_collection_set_note_add)
            mTvAddNote.setTextColor(ContextCompat.getColor(this, R.color.blue_4581DE))
            mTvUpdateNote.visibility = View.GONE
        }else{
            mTvAddNote.text = note
            mTvAddNote.setTextColor(ContextCompat.getColor(this, R.color.black_333333))
            mTvUpdateNote.visibility = View.VISIBLE
        }
    }

    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val data = s.toString().trim()
        if (data.isNotEmpty()) {
            // For example, "0" and "0.00" parse to 0.0, and "." or "abc" give null, which becomes
            // 0.0; all of these disable the button, while "3.2" enables it.
            mTvSure.isEnabled = ((data.toDoubleOrNull() ?: 0.0) != 0.0)
        }else{
            mTvSure.isEnabled = false
        }
    }
}
