/*
 * Copies the launch intent's extras into AuthorizationAty's autowired fields by name.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `AuthorizationAty$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as AuthorizationAty
    // A missing string extra yields null, replacing the "" default; a missing certType keeps its
    // current value.
    substitute.name = substitute.intent.getStringExtra("name")
    substitute.number = substitute.intent.getStringExtra("number")
    substitute.certType = substitute.intent.getIntExtra("certType", substitute.certType)
  }
}
