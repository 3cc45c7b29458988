/*
 * Sets AddAddressAty.updataAddress from the launching Intent's Parcelable extra of the same name.
 * When the extra is absent the field stays null, and the activity then adds a new entry instead of
 * editing one.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import im.apay.wallet.common.dbvo.AddressVo

class `AddAddressAty$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: AddAddressAty = target as AddAddressAty
        substitute.updataAddress = substitute.intent.getParcelableExtra("updataAddress") as AddressVo?
    }
}
