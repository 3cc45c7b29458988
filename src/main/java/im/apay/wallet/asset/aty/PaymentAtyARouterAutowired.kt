/*
 * Sets PaymentAty.mCoin from the "mCoin" parcelable extra of the activity's intent, leaving it
 * null when the extra is missing.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import im.apay.wallet.common.bean.CoinBean

class `PaymentAty$$ARouter$$Autowired` : ISyringe{
	private var serializationService: SerializationService? = null

	override fun inject(`object`: Any) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		// The cast throws unless inject is given a PaymentAty.
		val target = `object` as PaymentAty
		target.mCoin = target.intent.getParcelableExtra<CoinBean>("mCoin")
	}
}
