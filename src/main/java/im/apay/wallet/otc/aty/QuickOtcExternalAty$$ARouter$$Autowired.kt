/*
 * Fills the two autowired fields of QuickOtcExternalAty from its launching intent when ARouter
 * injects it, so the caller must put the extras under these same keys.
 */
package im.apay.wallet.otc.aty

import androidx.annotation.Keep
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import im.apay.wallet.common.bean.MiniProGramVo

// ARouter finds this injector by its class name
@Keep
class `QuickOtcExternalAty$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(obj: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = obj as QuickOtcExternalAty
        target.mExternalData = target.intent.getParcelableExtra<MiniProGramVo.DataBean>("mExternalData")
        // When the extra is absent, the field keeps its current value, which is false by default.
        target.isIntentDirect = target.intent.getBooleanExtra("isIntentDirect", target.isIntentDirect)
    }
}
