/*
 * Generated ARouter injector for CollectionActivity: inject casts the target to CollectionActivity
 * and sets its mCoin field from the intent's "mCoin" parcelable extra.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import im.apay.wallet.common.bean.CoinBean

class `CollectionActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService:SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as CollectionActivity
        substitute.mCoin = substitute.intent.getParcelableExtra<CoinBean>("mCoin")
    }
}
