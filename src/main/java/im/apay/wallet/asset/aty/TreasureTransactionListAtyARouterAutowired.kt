/*
 * Fills TreasureTransactionListAty's title and mBean from the intent that started it, so the
 * fields must be injected before initView runs.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import im.apay.wallet.asset.bean.FinancialAccountVo

// Copies the route extras into the activity's fields
class `TreasureTransactionListAty$$ARouter$$Autowired` :ISyringe {
  private var  serializationService : SerializationService? = null

  override fun inject(target : Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    var  substitute = target as TreasureTransactionListAty
    // A missing extra gives null here, replacing the empty-string default.
    substitute.title = substitute.intent.getStringExtra("title")
    substitute.mBean = substitute.intent.getParcelableExtra<FinancialAccountVo>("mBean")
  }
}
