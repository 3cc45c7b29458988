package im.apay.wallet.otc.frag

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.jakewharton.rxbinding3.widget.textChanges

import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.otc.R

import io.reactivex.Observable
import io.reactivex.functions.Function4

import kotlinx.android.synthetic.main.frag_sell_adv.*

class SellAdvFrag : BaseSupportFrag<BasePresenter<*>>(), View.OnClickListener {
    
    companion object {
        /**
         * Builds the fragment with an empty argument Bundle, so nothing is passed in at creation.
         */
        fun newInstance(): SellAdvFrag {
            
            val bundle = Bundle()
            val fragment = SellAdvFrag()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setLayout(): Int {
        return R.layout.frag_sell_adv
    }

    var isSelect = -1
    // The two arrays are index-aligned: index 0 is Alipay, 1 is WeChat and 2 is bank card.
    // selectPayWay relies on this to keep an icon and its label in step.
    private var mPayWayPicList: Array<ImageView> = emptyArray()
    private var mPayWayStrList: Array<TextView> = emptyArray()

    override fun initView() {

        mPayWayPicList = arrayOf(
                mAlipayWay,
                mWeChatWay,
                mBankCardWay
        )

        mPayWayStrList = arrayOf(
                mAlipayStr,
                mWeChatStr,
                mBankCardStr
        )

        mPayWayPicList.forEach {
            it.setOnClickListener(this)
        }

        mPayWayStrList.forEach {
            it.setOnClickListener(this)
        }

        mCoinNameStr.setOnClickListener(this)
        mCoinName.setOnClickListener(this)
        mCoinNameArrow.setOnClickListener(this)

        mSure.setOnClickListener(this)

        // RxBinding's textChanges emits each field's current text on subscription, so
        // combineLatest fires at once and sets mSure's enabled state before any typing.
        val mPricePublishSubject = mPrice.textChanges()
        val mNumberPublishSubject = mNumber.textChanges()
        val mMinLimitPublishSubject = mMinLimit.textChanges()
        val mMaxLimitPublishSubject = mMaxLimit.textChanges()

        // The confirm button is enabled only while all four fields are filled in
        Observable.combineLatest(mPricePublishSubject, mNumberPublishSubject, mMinLimitPublishSubject, mMaxLimitPublishSubject, Function4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean> { t1: CharSequence, t2: CharSequence, t3: CharSequence, t4: CharSequence ->
            mPrice.text.toString().isNotEmpty() &&
                    mNumber.text.toString().isNotEmpty() &&
                    mMinLimit.text.toString().isNotEmpty() &&
                    mMaxLimit.text.toString().isNotEmpty()
        }).subscribe { isOk ->
            mSure.isEnabled = isOk
        }


    }

    // Each payment method's icon and label map to the same index, so tapping either one toggles
    // that method.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mAlipayWay, R.id.mAlipayStr -> {
                selectPayWay(0)
            }
            R.id.mWeChatWay, R.id.mWeChatStr -> {
                selectPayWay(1)
            }
            R.id.mBankCardWay, R.id.mBankCardStr -> {
                selectPayWay(2)
            }

            // Opens the coin picker with mType 1 and request code 20. The chosen coin comes back
            // through onActivityResult.
            R.id.mCoinNameStr, R.id.mCoinName, R.id.mCoinNameArrow -> {
                forward("/assets/selectCoinActivity")
                        .withInt("mType", 1).navigation(activity,20)


            }
            // Confirming only closes the screen through backwardActivity; the entered values are
            // not read here.
            R.id.mSure -> {
                backwardActivity()
            }
        }
    }



    // Flips the selected state of icon i and its label together. Other methods are left as they
    // are, so several can be selected at once; tapping WeChat twice leaves it unselected.
    private fun selectPayWay(i: Int) {
        if (mPayWayPicList[i].isSelected){
            mPayWayPicList[i].isSelected = false
            mPayWayStrList[i].isSelected = false
        }else{
            mPayWayPicList[i].isSelected = true
            mPayWayStrList[i].isSelected = true

        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("ActivityResult", "frag   "+requestCode, resultCode)
        when{
            // Only request 20 with result code 10002 is handled; any other result is ignored.
            requestCode == 20 && resultCode == 10002 -> {
                // The result Intent must be non-null here, since the !! throws otherwise. Its
                // "coinVo" string is shown as the coin name.
                val coin = data!!.getStringExtra("coinVo")
                mCoinName.text = coin
            }
        }
    }

}
