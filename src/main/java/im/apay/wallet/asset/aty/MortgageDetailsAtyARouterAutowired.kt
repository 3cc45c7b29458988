/*
 * Fills MortgageDetailsAty.mBean from the "mBean" parcelable extra of its launching intent.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import im.apay.wallet.asset.bean.MortgageVo

class `MortgageDetailsAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService =
                ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as MortgageDetailsAty
        // mBean stays null if the intent lacks that extra.
        substitute.mBean = substitute.intent.getParcelableExtra<MortgageVo>("mBean")
    }
}
