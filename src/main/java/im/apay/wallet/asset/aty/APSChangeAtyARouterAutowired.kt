/*
 * Copies the launching Intent's extras into an APSChangeAty's public fields, taking each value
 * from the extra keyed by the field's own name.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import im.apay.wallet.asset.bean.ActiveListVo

class `APSChangeAty$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: APSChangeAty = target as APSChangeAty
        // A missing extra gives null, which the nullable cast accepts. A non-ArrayList value
        // throws ClassCastException, and the element type is never checked at runtime.
        substitute.mData = substitute.intent.getSerializableExtra("mData") as ArrayList<ActiveListVo>?
        substitute.activityId = substitute.intent.getStringExtra("activityId")
    }
}
