/*
 * When ARouter injects a PasswordAty, copies the "mType" and "mTitle" extras from its intent into
 * the matching fields.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PasswordAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PasswordAty

        // If no "mType" extra was passed, the field's current value is kept.
        substitute.mType = substitute.intent.getIntExtra("mType", substitute.mType!!)

        substitute.mTitle = substitute.intent.getStringExtra("mTitle")

    }
}
