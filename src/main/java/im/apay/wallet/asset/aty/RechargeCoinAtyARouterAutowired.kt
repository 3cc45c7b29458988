/*
 * Fills RechargeCoinAty's coinName and coinId from the intent string extras of the same names;
 * inject casts its argument to that activity.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RechargeCoinAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val target: RechargeCoinAty = `object` as RechargeCoinAty
        // A missing extra leaves the field null, which sends the activity to its default coin
        // branch.
        target.coinName = target.intent.getStringExtra("coinName")
        target.coinId = target.intent.getStringExtra("coinId")
    }
}
