/*
 * Injects QuickOtcCreateOrderAty's routed fields from its launching intent, reading the order bean
 * and the direct-entry flag.
 */
package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import im.apay.wallet.common.bean.OtcMakeRespVo

class `QuickOtcCreateOrderAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as QuickOtcCreateOrderAty
        target.mOrderMerchant = target.intent.getParcelableExtra<OtcMakeRespVo>("mOrderMerchant")
        // When the extra is absent, isIntentDirect keeps its current value, which is false unless
        // it was already set.
        target.isIntentDirect = target.intent.getBooleanExtra("isIntentDirect", target.isIntentDirect)
    }
}
