/*
 * Injects OTCOrderUnderwayAty's data list and tradingDirection from its launch intent. A missing
 * tradingDirection keeps the default 0.
 */
package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import im.apay.wallet.common.bean.UnderwayOrderVo

class `OTCOrderUnderwayAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as OTCOrderUnderwayAty
        // A missing "data" extra yields null here, which initView turns into an empty list.
        substitute.data = substitute.intent.getSerializableExtra("data") as ArrayList<UnderwayOrderVo.RecordsBean>?
        substitute.tradingDirection = substitute.intent.getIntExtra("tradingDirection", substitute.tradingDirection)
    }
}
