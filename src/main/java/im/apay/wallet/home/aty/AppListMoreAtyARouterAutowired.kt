/*
 * Sets AppListMoreAty.mSelectData from the launching intent's "mSelectData" serializable extra
 * when inject is called with that activity.
 */
package im.apay.wallet.home.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import im.apay.wallet.bean.AppVo

/**
 * 本类由apt自动生成 请勿修改
 */
class `AppListMoreAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be an AppListMoreAty, or the cast throws ClassCastException; a missing
        // extra leaves mSelectData null.
        val substitute = target as AppListMoreAty
        @Suppress("UNCHECKED_CAST")
        substitute.mSelectData = substitute.intent.getSerializableExtra("mSelectData") as ArrayList<AppVo>?
    }
}
