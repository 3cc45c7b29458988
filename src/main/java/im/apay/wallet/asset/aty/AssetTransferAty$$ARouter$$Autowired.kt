/*
 * Fills an AssetTransferAty's mAccount from its launching intent when ARouter injects it, fetching
 * the serialization service first.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AssetTransferAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as AssetTransferAty
        // Reads the extra under the key named in the @Autowired annotation, giving null when it is
        // absent.
        target.mAccount = target.intent.getParcelableExtra("mAccount")
    }
}
