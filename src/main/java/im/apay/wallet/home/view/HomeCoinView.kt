/*
 * Plays the home page coin loading animation: home_page_loading gets the loading_anim animation,
 * while six coin images are shown and animated one at a time in turn. init inflates the layout
 * once, and reload restarts the main animation and the cycle from the current type. Each step
 * animates one image. A one-second CountDownTimer then moves type to the next index, wrapping 5
 * back to 0, and starts the next step. The chain goes on until clearAnim sets mAnimCanStart to
 * false or onPause cancels the timer.
 */
package im.apay.wallet.home.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import im.apay.wallet.R
import im.apay.wallet.gone
import im.apay.wallet.visible

import kotlinx.android.synthetic.main.loading_anim.view.*

/**
 * 首页币种加载动画
 */
class HomeCoinView : RelativeLayout {
    // Only the latest timer is held, because each step replaces it, so cancel reaches only the
    // pending step.
    var mCountDownTimer: CountDownTimer? = null

    // Index 0 to 5 of the coin image that the cycle is on. It survives pauses, so onResume
    // continues from it.
    var type = 0

    // This is the gate that performTheAnimation checks. clearAnim turns it off, and only reload
    // turns it back on.
    var mAnimCanStart = true

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun init() {
        // Inflated with a null parent, so the root's XML layout params are not applied before
        // addView.
        val inflate = LayoutInflater.from(context).inflate(R.layout.loading_anim, null)
        addView(inflate)
        // The synthetic img_loading_anim lookup finds the view only after addView has attached the
        // inflated tree.
        val params = img_loading_anim.layoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        img_loading_anim.layoutParams = params
    }

    fun reload() {
        initAnim()
        // The flag must be set before performTheAnimation runs, or after clearAnim that call would
        // return at once.
        mAnimCanStart = true
        performTheAnimation(type)
        img_loading_anim.visible()
    }

    fun notData() {
        img_loading_anim.gone()
    }

    fun initAnim() {
        val operatingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_anim)
        val lin = LinearInterpolator()
        operatingAnim.interpolator = lin
        home_page_loading.animation = operatingAnim
    }

    fun performTheAnimation(type: Int) {
        if (!mAnimCanStart) {
            return
        }
        // Example: type 2 animates img_left2, and one second later onFinish moves on to 3 and
        // img_right2. A type outside 0 to 5, or a missing image, starts no timer, so the cycle
        // stops.
        when (type) {
            0 -> img_left?.let {
                currentControlCoordinates(it)
                countDown(type, it)
            }
            1 -> img_right?.let {
                currentControlCoordinates(it)
                countDown(type, it)
            }
            2 -> img_left2?.let {
                currentControlCoordinates(it)
                countDown(type, it)
            }
            3 -> img_right2?.let {
                currentControlCoordinates(it)
                countDown(type, it)
            }
            4 -> img_left3?.let {
                currentControlCoordinates(it)
                countDown(type, it)
            }
            5 -> {
                img_right3?.let {
                    currentControlCoordinates(it)
                    countDown(type, it)
                }
            }
        }
    }

    /**
     * 倒计时
     */
    private fun countDown(mType: Int, image: View?) {
        type = mType
        image?.visible()
        // CountDownTimer(1000, 1000) gives one onFinish after one second.
        mCountDownTimer = object : CountDownTimer(1000, 1000) {
            override fun onFinish() {
                //到最后一个后重置为0
                if (type != 5) {
                    type += 1
                } else {
                    type = 0
                }
                // Calling back into performTheAnimation chains the steps, and each step's check of
                // mAnimCanStart is what ends the chain.
                performTheAnimation(type)
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }.start()
    }

    /**
     * 播放单个币种的动画
     */
    private fun currentControlCoordinates(image: ImageView?) {
        val operatingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_anim_small)
        val lin = LinearInterpolator()
        operatingAnim.interpolator = lin
        // fillAfter keeps each coin in its end state after its animation, while the following
        // coins play.
        operatingAnim.fillAfter = true
        image?.animation = operatingAnim
    }

    fun clearAnim() {
        mAnimCanStart = false
        // Cancelling stops the pending step, and mAnimCanStart being false stops any step from
        // starting later.
        mCountDownTimer?.cancel()
        home_page_loading.clearAnimation()
        img_left.clearAnimation()
        img_right.clearAnimation()
        img_left2.clearAnimation()
        img_right2.clearAnimation()
        img_left3.clearAnimation()
        img_right3.clearAnimation()
    }

    fun onPause() {
        // Unlike clearAnim, this leaves mAnimCanStart and the animations as they are, so onResume
        // can pick up at type.
        mCountDownTimer?.cancel()
    }

    fun onResume() {
        // Resumes at the saved type, and does nothing if clearAnim ran after the last reload.
        performTheAnimation(type)
    }
}
