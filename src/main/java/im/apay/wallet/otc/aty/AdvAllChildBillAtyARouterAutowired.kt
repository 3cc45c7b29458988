/*
 * Copies the "page" int extra from the launching Intent into AdvAllChildBillAty.page; when the
 * extra is missing, getIntExtra returns the field's current value, 0 by default.
 */
package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AdvAllChildBillAty$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AdvAllChildBillAty?
        substitute!!.page = substitute.getIntent().getIntExtra("page", substitute!!.page)
    }
}
