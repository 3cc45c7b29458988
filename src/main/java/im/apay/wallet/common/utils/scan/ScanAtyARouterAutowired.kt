/*
 * Copies the "from", "action" and "bundle" extras of the launching intent into ScanAty's public
 * fields. When the "from" extra is absent, `from` keeps its current value, which is FROM_ADDRESS
 * by default. The call must run before ScanAty reads those fields.
 */
package im.apay.wallet.common.utils.scan

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ScanAty$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
            serializationService = ARouter.getInstance()
                .navigation(SerializationService::class.java)
            val targetWrapper = `object` as ScanAty

                targetWrapper.from = targetWrapper.intent.getIntExtra(
                    "from",
                    targetWrapper.from
                )
                targetWrapper.action = targetWrapper.intent.getStringExtra("action")
                targetWrapper.bundle = targetWrapper.intent.getParcelableExtra("bundle")


    }
}
