/*
 * inject casts its argument to CoinTransactionListAty and copies the "title" string and "coin"
 * parcelable intent extras into its fields of the same names; a missing extra leaves that field
 * null.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CoinTransactionListAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService : SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target : CoinTransactionListAty = `object` as CoinTransactionListAty
        target.title = target.intent.getStringExtra("title")
        target.coin = target.intent.getParcelableExtra("coin")
    }

}
