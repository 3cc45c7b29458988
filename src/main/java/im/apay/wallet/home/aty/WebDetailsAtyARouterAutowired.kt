/*
 * Implements ARouter's ISyringe for WebDetailsAty. inject copies the "mUrl" and "mTitle" intent
 * extras into the target's matching fields.
 */
package im.apay.wallet.home.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WebDetailsAty$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a WebDetailsAty; any other object throws ClassCastException.
        val substitute: WebDetailsAty = target as WebDetailsAty
        substitute.mUrl = substitute.getIntent().getStringExtra("mUrl");
        substitute.mTitle = substitute.getIntent().getStringExtra("mTitle");
    }

}
