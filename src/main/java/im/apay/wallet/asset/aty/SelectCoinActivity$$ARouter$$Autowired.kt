/*
 * Copies the integer "mType" extra from a SelectCoinActivity's launch intent into its mType field,
 * and keeps the field's current value when the extra is absent; it also fetches ARouter's
 * SerializationService.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SelectCoinActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as SelectCoinActivity
        substitute.mType =
            substitute.intent.getIntExtra("mType", substitute.mType)
    }
}
