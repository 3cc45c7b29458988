/*
 * Fills OTCQrCodeAty's Content and detailCode from the launching intent's string extras with the
 * same names; a field becomes null when its extra is absent.
 */
package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `OTCQrCodeAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be an OTCQrCodeAty; any other object throws ClassCastException here.
        val substitute = target as OTCQrCodeAty
        substitute.Content = substitute.intent.getStringExtra("Content")
        substitute.detailCode = substitute.intent.getStringExtra("detailCode")
    }
}
