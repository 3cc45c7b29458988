/*
 * Fills LoginActivity's external and mBundle fields from the launching Intent's extras of the same
 * names. The argument to inject must be a LoginActivity, because it is cast to one.
 */
package im.apay.wallet.account.aty

import android.os.Bundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LoginActivity$$ARouter$$Autowired` : ISyringe {

  private var serializationService: SerializationService? = null

  override fun inject(`object`: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val target = `object` as LoginActivity
    target.external = target.getIntent().getStringExtra("external")
    target.mBundle = target.getIntent().getParcelableExtra<Bundle>("mBundle")
  }
}
