/*
 * Copies the "Content" and "isBar" intent extras into the fields of the QrCodeAty passed to
 * inject.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the intent extras of [QrCodeAty].
 */
class `QrCodeAty$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(`object`: Any) {
    serializationService =
        ARouter.getInstance().navigation(SerializationService::class
        .java)
        val substitute = `object` as QrCodeAty
        substitute.Content = substitute.intent.getStringExtra("Content")
    // A missing isBar extra keeps the field's current value, while a missing Content extra sets it
    // to null.
    substitute.isBar = substitute.intent.getBooleanExtra("isBar", substitute.isBar)
  }
}
