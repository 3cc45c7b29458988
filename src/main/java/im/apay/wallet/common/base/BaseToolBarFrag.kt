/*
 * Base fragment that attaches a toolbar from the fragment's own view to the host AppCompatActivity
 * and fills in its title, back button, left image and right text and image slots.
 * initToolBarAsHome has to run first, because every other method finds its child view through the
 * toolbar field it sets. Each setter returns this, so calls can be chained. The right-side text
 * and images are stored in fields, so repeat calls can reuse them.
 */
package im.apay.wallet.common.base

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import im.apay.wallet.core.R

/**
 * 基础标题栏Fragment
 */
abstract class BaseToolBarFrag<PRESENTER: BasePresenter<*>>
    : BaseSupportFrag<BasePresenter<PRESENTER>>() {
    // ToolBar 相关UI控件获取
    var toolBarTitle: TextView? = null

    // ToolBar
    var toolbar: Toolbar? = null
    var rightText: TextView? = null
    var rightImag1: ImageView? = null
        /**
         * Only this class can replace the stored view, but any caller can read it.
         */
        private set
    var rightImag2: ImageView? = null

    /**
     * 设置HomeAsUp按钮使能显示
     */
    fun initToolBarAsHome(title: String, view: View, elevation: Boolean): BaseToolBarFrag<*> {
        // The layout passed in must contain a Toolbar with this id; otherwise the non-null cast
        // throws before any later step runs.
        toolbar = view.findViewById<View>(R.id.toolbar) as Toolbar
        // The activity is null when the fragment is not attached, so setting the support action
        // bar and its flags are both skipped.
        val activity = activity as AppCompatActivity?
        if (toolbar != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Elevation needs API 21, so older devices get no shadow even when elevation is
                // true.
                if (elevation) toolbar?.elevation = 9.0F
            }
            activity?.setSupportActionBar(toolbar)
            // 标题
            (toolbar?.findViewById<View>(R.id.toolbar_title) as TextView).text = title
        }
        val ab = activity?.supportActionBar
        if (ab != null) {
            // The built-in up arrow and title are turned off so they don't show next to the
            // toolbar_title text and tv_LeftBack image that these methods use.
            ab.setDisplayHomeAsUpEnabled(false)
            ab.setDisplayShowTitleEnabled(false)
        }
        return this
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String): BaseToolBarFrag<*> {
        if (toolBarTitle == null) {
            // The title view is looked up only once and stored. Later calls reuse it, so the
            // toolbar must already be set the first time.
            toolBarTitle = (toolbar?.findViewById<View>(R.id.toolbar_title) as TextView)
        }
        if (toolBarTitle != null)
            toolBarTitle?.text = title
        return this
    }

    fun setTitle(title: String, color: Int): BaseToolBarFrag<*> {
        if (toolBarTitle == null) {
            toolBarTitle = (toolbar?.findViewById<View>(R.id.toolbar_title) as TextView)
        }
        if (toolBarTitle != null)
            toolBarTitle?.text = title
        if (toolBarTitle != null)
            // The color argument is a color resource id, not an ARGB value; it is resolved against
            // the fragment's resources.
            toolBarTitle?.setTextColor(ResourcesCompat.getColor(resources, color, null))
        return this
    }

    fun showLeftBack(): BaseToolBarFrag<*> {
        //设置显示返回图标
        val tv = (toolbar?.findViewById<View>(R.id.tv_LeftBack) as ImageView)
        tv.visibility = View.VISIBLE
        // Tapping the back image calls clickBack, which calls backwardActivity.
        tv.setOnClickListener {
            clickBack()
        }
        return this
    }

    /**
     * Same as showLeftBack, but the drawable resource img replaces the icon before the image is
     * shown.
     */
    fun showLeftBack(img: Int): BaseToolBarFrag<*> {
        val tv = (toolbar?.findViewById<View>(R.id.tv_LeftBack) as ImageView)
        tv.setImageResource(img)
        //设置显示返回图标
        tv.visibility = View.VISIBLE
        tv.setOnClickListener {
            clickBack()
        }
        return this
    }

    fun showRightText(text: String, color: Int): BaseToolBarFrag<*> {
        val tv = (toolbar?.findViewById<View>(R.id.tv_RightText) as TextView)
        tv.visibility = View.VISIBLE
        tv.setTextColor(ResourcesCompat.getColor(resources, color, null))
        tv.text = text
        // This overload does not store the view in rightText, so a later showRightText(text) looks
        // it up again and sets a new listener.
        tv.setOnClickListener { clickRightText(tv) }
        return this
    }

    fun showRightText(text: String): BaseToolBarFrag<*> {
        // Once the view is stored, only the text changes; the visibility and listener from the
        // first call stay as they are.
        if (rightText != null) {
            rightText?.text = text
        } else {
            rightText = (toolbar?.findViewById<View>(R.id.tv_RightText) as TextView)
            rightText?.visibility = View.VISIBLE

            rightText?.text = text
            rightText?.setOnClickListener { clickRightText(rightText) }
        }
        return this
    }

    fun showRightImg1(img: Int): BaseToolBarFrag<*> {
        // The stored image is reused only while it is visible. If it has been hidden, it is looked
        // up again, shown, and given a new listener.
        if (rightImag1 != null && rightImag1?.visibility == View.VISIBLE) {
            rightImag1?.setImageResource(img)
        } else {
            rightImag1 = (toolbar?.findViewById<View>(R.id.tv_RightImg1) as ImageView)
            rightImag1?.visibility = View.VISIBLE
            rightImag1?.setImageResource(img)
            rightImag1?.setOnClickListener {
                clickRightImg()
            }
        }
        return this
    }

    fun showRightImg2(img: Int): BaseToolBarFrag<*> {
        if (rightImag2 != null && rightImag2?.visibility == View.VISIBLE) {
            rightImag2?.setImageResource(img)
        } else {
            rightImag2 = toolbar?.findViewById<View>(R.id.tv_RightImg2) as ImageView
            rightImag2?.visibility = View.VISIBLE
            rightImag2?.setImageResource(img)
            rightImag2?.setOnClickListener { clickRightImg2() }
        }
        return this
    }

    fun showLeftImg1(img: Int): BaseToolBarFrag<*> {
        val tv = (toolbar?.findViewById<View>(R.id.tv_LeftImag1) as ImageView)
        tv.visibility = View.VISIBLE
        tv.setImageResource(img)
        tv.setOnClickListener {
            clickLeftImg()
        }
        return this
    }

    fun clickBack() {
        backwardActivity()
    }

    fun clickLeftImg() {
    }

    private fun clickRightText(tv: TextView?) {

    }

    private fun clickRightImg() {}
    private fun clickRightImg2() {}

    /**
     * 全透明状态栏
     */
    protected fun setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
            val window = activity?.window
            window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Layout fullscreen plus stable lets content draw under the status bar while the
            // window insets stay the same.
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window?.addFlags(Integer.MIN_VALUE)
            // With the translucent flag cleared above, this color is what the status bar shows, so
            // it becomes fully see-through.
            window?.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
            // 透明状态栏
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }
}
