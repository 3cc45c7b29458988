package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * @Auto generate by plugin: arouter-auto-wired, do not edit!!!
 */
class `ExchangeAPTAty$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ExchangeAPTAty
    substitute.activityId = substitute.intent.getStringExtra("activityId")
    substitute.releasesId = substitute.intent.getStringExtra("releasesId")
  }
}
