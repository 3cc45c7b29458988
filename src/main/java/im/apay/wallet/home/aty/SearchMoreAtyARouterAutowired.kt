/*
 * Copies the "title" string extra from the launching intent into a SearchMoreAty's title field.
 */
package im.apay.wallet.home.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SearchMoreAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
                ARouter.getInstance().navigation(SerializationService::class.java)
        // A target of any other type throws ClassCastException here.
        val substitute = target as SearchMoreAty
        substitute.title = substitute.intent.getStringExtra("title")
    }
}
