/*
 * Shows a bottom-anchored popup built from the pop_mini_layout resource, in which tapping any of
 * its three text views closes it. The constructor looks up the views before attaching listeners,
 * because initClick force-unwraps the fields. Showing and dismissing slide it vertically over 200
 * ms.
 */
package im.apay.wallet.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import im.apay.wallet.R

import razerdp.basepopup.BasePopupWindow

class PopMiniProgram(context: Context) : BasePopupWindow(context){

    private var mPopConcle: TextView? = null
    //关于小程序
    private var mPopMiniAbout: TextView? = null
    //最近操作小程序
    private var mPopMiniWindow: TextView? = null


    init {
        popupGravity = Gravity.BOTTOM
        init(context)
        initClick()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_mini_layout)
    }

    @SuppressLint("ResourceType")
    private fun init(context: Context) {
        // A missing id leaves the field null, and initClick would then throw.
        mPopConcle = findViewById(R.id.pop_concle)
        mPopMiniAbout = findViewById(R.id.pop_mini_about)
        mPopMiniWindow = findViewById(R.id.pop_mini_window)

    }


    private fun initClick() {
        // All three listeners only dismiss the popup and do nothing else.
        mPopConcle!!.setOnClickListener { dismiss() }
        mPopMiniAbout!!.setOnClickListener { dismiss() }
        mPopMiniWindow!!.setOnClickListener { dismiss() }

    }

    override fun onCreateShowAnimation(): Animation {
        return getTranslateVerticalAnimation(1f, 0f, 200)

    }

    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 200)
    }
}
