/*
 * Reads the "mDefaultCoin" and "mCoinData" parcelable extras into MyWalletAty. A missing extra
 * sets the field to null rather than keeping its earlier value.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import im.apay.wallet.common.bean.AssetsHomeVo
import im.apay.wallet.common.bean.CoinBean

class `MyWalletAty$$ARouter$$Autowired` : ISyringe{
	private var serializationService: SerializationService? = null

	override fun inject(`object`: Any) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		// The cast throws unless inject is given a MyWalletAty.
		val target = `object` as MyWalletAty
		target.mDefaultCoin = target.intent.getParcelableExtra<CoinBean>("mDefaultCoin")
		target.mCoinData = target.intent.getParcelableExtra<AssetsHomeVo.DataBean>("mCoinData")
	}
}
