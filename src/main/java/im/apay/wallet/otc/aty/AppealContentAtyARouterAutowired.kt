package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AppealContentAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AppealContentAty
        // "billCode" must be present; getStringExtra returns null without it, and billCode is a
        // non-null String.
        substitute.billCode = substitute.intent.getStringExtra("billCode")
        // A missing extra keeps the field default, so the screen opens in edit mode.
        substitute.isEdit = substitute.intent.getBooleanExtra("isEdit", substitute.isEdit)
        // A missing "isService" extra keeps the field default of false.
        substitute.isService = substitute.intent.getBooleanExtra("isService", substitute.isService)
    }
}
