/*
 * Copies the isFiat, dealtype and billCode intent extras onto a CoinTransactionDetailsAty, keeping
 * each field's current value when its extra is absent.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CoinTransactionDetailsAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other object.
        val substitute = `object` as CoinTransactionDetailsAty
        substitute.isFiat = substitute.intent.getBooleanExtra(
            "isFiat",
            substitute.isFiat
        )
        substitute.dealtype = substitute.intent.getIntExtra(
            "dealtype",
            substitute.dealtype
        )
        // getStringExtra returns null for a missing key, so the elvis keeps the existing billCode.
        substitute.billCode = substitute.intent.getStringExtra("billCode") ?: substitute.billCode
    }
}
