/*
 * Fills AcceptanceActivity's queryacceptorvo from the launching Intent's parcelable extra of the
 * same key; inject casts its argument, so it accepts only an AcceptanceActivity.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import im.apay.wallet.common.bean.QueryAcceptorVo

class `AcceptanceActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AcceptanceActivity
        // A missing extra leaves the field null.
        substitute.queryacceptorvo = substitute . intent . getParcelableExtra<QueryAcceptorVo>("queryacceptorvo")
    }
}
