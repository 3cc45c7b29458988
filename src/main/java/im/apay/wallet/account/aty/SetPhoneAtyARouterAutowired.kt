/*
 * Copies route extras into a SetPhoneAty when ARouter injects it: "mType" falls back to the
 * screen's current value when missing, and "mTitle" takes whatever the intent holds, which may be
 * null.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SetPhoneAty$$ARouter$$Autowired` : ISyringe{

  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
  serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

  var substitute =
  target as im.apay.wallet.account.aty.SetPhoneAty
substitute.mType = substitute.intent.getIntExtra("mType", substitute.mType!!)
substitute.mTitle = substitute.intent.getStringExtra("mTitle")
  }

  }
