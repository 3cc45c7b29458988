/*
 * Hosts HomeAssetsFrag in fl_Content and passes it the default coin and coin data that arrive as
 * intent extras. initView first looks for a fragment already in the container. It builds and adds
 * a new one only when none is found, so the container never holds two copies.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Autowired

import im.apay.wallet.asset.R
import im.apay.wallet.asset.frag.HomeAssetsFrag
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseSupportAty
import im.apay.wallet.common.bean.AssetsHomeVo
import im.apay.wallet.common.bean.CoinBean

@Route(path = Path.MYWALLET)
class MyWalletAty : BaseSupportAty<BasePresenter<*>>() {

	/**
	 * Both fields are filled from parcelable extras by the injector and are null when the extra is
	 * missing.
	 */
	@Autowired
	@JvmField
	var mCoinData: AssetsHomeVo.DataBean? = null

	@Autowired
	@JvmField
	var mDefaultCoin: CoinBean? = null

	private var mAssetsFrag: Fragment? = null

	override fun setLayout(): Int {
		return R.layout.aty_my_wallet
	}

	override fun initView() {
		setStatusBarColorForFrag(false)

		mAssetsFrag = supportFragmentManager.findFragmentById(R.id.fl_Content)
		if (mAssetsFrag != null) return
		mAssetsFrag = HomeAssetsFrag.newInstance(mDefaultCoin, mCoinData)

		// A fragment restored by the fragment manager is reused above; otherwise a fresh
		// one is added to fl_Content.
		this@MyWalletAty.supportFragmentManager.beginTransaction()
			.add(R.id.fl_Content, mAssetsFrag!!)
			.show(mAssetsFrag!!)
			.commit()

	}
}
