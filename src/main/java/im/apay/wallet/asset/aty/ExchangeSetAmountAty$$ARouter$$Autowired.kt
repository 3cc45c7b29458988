/*
 * Copies the launch Intent's extras into the routed fields of ExchangeSetAmountAty: two string IDs
 * and a Parcelable DataBean. It must run before the activity reads those fields; a missing extra
 * leaves its field null.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import im.apay.wallet.asset.bean.ActiveInvestmentDetailsVo

class `ExchangeSetAmountAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if target is anything other than this activity.
        val substitute = target as ExchangeSetAmountAty
        substitute.activityId = substitute.intent.getStringExtra("activityId")
        substitute.releasesId = substitute.intent.getStringExtra("releasesId")
        substitute.mAptVoData =
            substitute.intent.getParcelableExtra<ActiveInvestmentDetailsVo.DataBean>("mAptVoData")
    }
}
