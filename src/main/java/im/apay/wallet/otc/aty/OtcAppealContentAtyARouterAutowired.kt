/*
 * Copies routed extras into OtcAppealContentAty: inject casts the target and sets billCode from
 * the "billCode" string extra, using an empty string when it is absent.
 */
package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by its name
class `OtcAppealContentAty$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as OtcAppealContentAty?
        substitute!!.billCode = substitute.intent.getStringExtra("billCode") ?: ""
    }
}
