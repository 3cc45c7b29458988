/*
 * Copies the "fiHoldProductId" long extra from the intent into MortgageRecordAty, keeping the
 * field's current value when the extra is absent.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MortgageRecordAty$$ARouter$$Autowired` : ISyringe{
	private var serializationService: SerializationService? = null

	override fun inject(`object`: Any) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		// The cast throws unless inject is given a MortgageRecordAty.
		val target = `object` as MortgageRecordAty
		target.fiHoldProductId = target.intent.getLongExtra("fiHoldProductId", target.fiHoldProductId)
	}
}
