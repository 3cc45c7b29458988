/*
 * Fills APSChangeDetailsAty's releasesId and title from the launching intent's string extras when
 * ARouter injects it; any other target fails the cast.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `APSChangeDetailsAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as APSChangeDetailsAty
        // An absent extra leaves the field null.
        substitute.releasesId = substitute.intent.getStringExtra("releasesId")
        substitute.title = substitute.intent.getStringExtra("title")
    }
}
