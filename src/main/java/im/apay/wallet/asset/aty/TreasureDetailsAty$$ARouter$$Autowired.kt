/*
 * Copies the "billCode" and "title" string extras of the target's intent into the matching fields
 * when ARouter injects a TreasureDetailsAty.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `TreasureDetailsAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as TreasureDetailsAty?
        substitute!!.billCode = substitute.intent.getStringExtra("billCode")
        substitute.title = substitute.intent.getStringExtra("title")

    }
}
