/*
 * Copies the three route extras from the activity's intent into its @Autowired fields when inject
 * is called.
 */
package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `OtcPaymentDetailsAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type throws a ClassCastException.
        val substitute = target as OtcPaymentDetailsAty
        // The extra keys match the field names. A missing extra sets the field to null and
        // replaces its default.
        substitute.selectPayWay = substitute.intent.getParcelableExtra("selectPayWay")
        substitute.payMoney = substitute.intent.getStringExtra("payMoney")
        substitute.takeCode = substitute.intent.getStringExtra("takeCode")
    }
}
