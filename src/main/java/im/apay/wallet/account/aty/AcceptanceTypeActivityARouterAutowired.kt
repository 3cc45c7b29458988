/*
 * Fills AcceptanceTypeActivity's three autowired fields from Intent extras with the same names;
 * inject accepts only that activity type.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import im.apay.wallet.common.bean.QueryAcceptorVo

class `AcceptanceTypeActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AcceptanceTypeActivity
        // The field's current value is the default, so a missing extra keeps type 0 and isMortgage
        // -1, while a missing queryacceptorvo becomes null.
        substitute . type = substitute . intent . getIntExtra("type", substitute . type)
        substitute.queryacceptorvo = substitute . intent . getParcelableExtra<QueryAcceptorVo>("queryacceptorvo")
        substitute . isMortgage = substitute . intent . getIntExtra("isMortgage", substitute . isMortgage)
    }
}
