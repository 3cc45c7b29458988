/*
 * Copies intent extras into ModeOfPaymentAty's @JvmField fields, so it must run before the
 * activity reads them, as initView does with mBean.
 */
package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import im.apay.wallet.common.bean.MerchantVo

class `ModeOfPaymentAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as ModeOfPaymentAty
        substitute.mBean = substitute.intent.getParcelableExtra<MerchantVo>("mBean")
        // Boolean extras fall back to the field's current value, so a missing one leaves it false;
        // missing string extras assign null.
        substitute.isPay = substitute.intent.getBooleanExtra("isPay", substitute.isPay)
        substitute.toUserId = substitute.intent.getStringExtra("toUserId")
        substitute.merchantOrderCode = substitute.intent.getStringExtra("merchantOrderCode")
        // The extras "nickName" and "avatar" fill toUserName and toUserAvatar.
        substitute.toUserName = substitute.intent.getStringExtra("nickName")
        substitute.toUserAvatar = substitute.intent.getStringExtra("avatar")
        substitute.isExternal = substitute.intent.getBooleanExtra("isExternal", substitute.isExternal)
        substitute.isFromScan = substitute.intent.getBooleanExtra("isFromScan", substitute.isFromScan)
        substitute.isIntentDirect = substitute.intent.getBooleanExtra("isIntentDirect", substitute.isIntentDirect)
    }
}
