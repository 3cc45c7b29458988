/*
 * When the router calls inject, copies launch-intent extras into QuickOtcOrderDetailsAty. billCode
 * comes from "billCode" and is null if that extra is absent. isIntentDirect comes from
 * "isIntentDirect", falling back to the field's current value.
 */
package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `QuickOtcOrderDetailsAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as QuickOtcOrderDetailsAty
        substitute.billCode = substitute.intent.getStringExtra("billCode")
        substitute.isIntentDirect = substitute.intent.getBooleanExtra(
            "isIntentDirect",
            substitute.isIntentDirect
        )
    }
}
