/*
 * Copies ChatAty's five string extras from its launching Intent into the fields of the same names.
 * Injection has to run before initView reads them, and any missing extra leaves its field null.
 */
package im.apay.wallet.chat.aty

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ChatAty$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target other than a ChatAty makes this cast throw.
        val substitute = target as ChatAty
        substitute.conversationId = substitute.intent.getStringExtra("conversationId")
        substitute.userName = substitute.intent.getStringExtra("userName")
        substitute.userAvatar = substitute.intent.getStringExtra("userAvatar")
        substitute.userNick = substitute.intent.getStringExtra("userNick")
        substitute.takeCode = substitute.intent.getStringExtra("takeCode")
    }
}
