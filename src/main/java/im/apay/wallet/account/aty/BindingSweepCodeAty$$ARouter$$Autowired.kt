/*
 * Copies the route extras into a BindingSweepCodeAty. The parcelable "data" extra always
 * overwrites the target's field, while a missing "mType" extra leaves the field's current value in
 * place.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 *  注入服务，用于数据交互
 * */
class `BindingSweepCodeAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? =  null

    override fun inject(target: Any) {
        serializationService =  ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as BindingSweepCodeAty
        substitute.data = substitute.intent.getParcelableExtra("data")
        // When the extra is absent, mType keeps its empty default, so initView shows the wx title
        // and sets neither label.
        substitute.mType = substitute.intent.getStringExtra("mType") ?: substitute.mType
    }
}
