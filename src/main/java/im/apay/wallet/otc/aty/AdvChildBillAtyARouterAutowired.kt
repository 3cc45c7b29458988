/*
 * Fills AdvChildBillAty.advId from the launching Intent's "advId" string extra. When that extra is
 * absent, getStringExtra returns null and advId is set to null.
 */
package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AdvChildBillAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AdvChildBillAty?
        substitute!!.advId = substitute.getIntent().getStringExtra("advId")
    }
}
