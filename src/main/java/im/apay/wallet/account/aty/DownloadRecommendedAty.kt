/*
 * Shows a fixed promotional image with a white toolbar and dark back icon and title. Tapping
 * shared decodes the image resource, saves it through the project's bitmap helper, and passes the
 * result to a share dialog fragment obtained through ARouter, which it then shows.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.graphics.BitmapFactory
import com.alibaba.android.arouter.launcher.ARouter
import im.apay.wallet.account.R
import im.apay.wallet.common.base.BaseDialogFragment
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import kotlinx.android.synthetic.main.aty_download_recommended.*

@Route(path = Path.DOWNLOAD_RECOMMENDED)
/**
 * 下载推荐
 */
class DownloadRecommendedAty : BaseToolBarAty<BasePresenter<*>>() {


    override fun setLayout() = R.layout.aty_download_recommended

    override fun initView() {
        setStatusBarColorForFrag( true)
        initToolBarAsHome(getString(R.string.account_download_recommended), true)
                .setBackgroundColor(R.color.white)
                .showLeftBack(
                        R.mipmap.ic_action_icon_back,
                        R.color.black_0F192E
                )
                .setTitle(
                        getString(R.string.account_download_recommended),
                        R.color.black_0F192E
                )
        shared.setOnClickListener {
            // Two classes share the name BitmapFactory: android.graphics decodes the resource and
            // the fully qualified project one saves it. The decode runs again on every tap.
            val downloadRecommended = im.apay.wallet.common.utils.BitmapFactory.saveBitmap(this, BitmapFactory.decodeResource(resources, R.mipmap.down_load_bg))//获取bitmap
            // For a fragment route, ARouter's navigation returns the fragment instance, which is
            // cast here so that setContent can be called.
            val shareDialogFragment = ARouter.getInstance().build("/base/SHAREDIMGIALOG").navigation(this) as BaseDialogFragment //baseDialogFragment进行分享的操作
            shareDialogFragment.setContent(downloadRecommended)
            // The dialog is shown inside a new fragment transaction under the tag "share".
            shareDialogFragment.show(supportFragmentManager.beginTransaction(), "share")

        }
    }


}
