/*
 * Copies the launching intent's extras onto an OtcOrderDetailsAty, reading billCode as a string
 * and isExternal as a boolean, each from the extra of the same name.
 */
package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Injects the intent extras into OtcOrderDetailsAty; looked up by ARouter through its class name.
class `OtcOrderDetailsAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as OtcOrderDetailsAty
        substitute.billCode = substitute.intent.getStringExtra("billCode")
        // The field's current value is passed as the default, so a missing extra keeps it at
        // false.
        substitute.isExternal = substitute.intent.getBooleanExtra("isExternal", substitute.isExternal)
    }
}
