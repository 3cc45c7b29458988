/*
 * Fills TreasureBuyAty's mData from the launching intent when ARouter injects it. inject casts the
 * target to TreasureBuyAty and reads the parcelable extra stored under the key "mData".
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import im.apay.wallet.asset.bean.MiningByMortgageVo

class `TreasureBuyAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(o: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = o as TreasureBuyAty
        // The result is null if the intent carries no extra under that key.
        target.mData = target.intent.getParcelableExtra<MiningByMortgageVo>("mData")
    }
}
