/*
 * Fills AppealContentAty's routed fields from its launch intent. Any key missing from the intent
 * leaves the field's default: an empty billCode, isEdit true and isService false.
 */
package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AppealContentAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be an AppealContentAty, or this cast throws ClassCastException.
        val substitute = target as AppealContentAty
        // A missing "billCode" (the customer-service route passes none) keeps the field default.
        substitute.billCode = substitute.intent.getStringExtra("billCode") ?: substitute.billCode
        substitute.isEdit = substitute.intent.getBooleanExtra("isEdit", substitute.isEdit)
        substitute.isService = substitute.intent.getBooleanExtra("isService", substitute.isService)
    }
}
