/*
 * Copies the launch extras from BindingAty's intent into its fields. If "mType" is absent, mType
 * keeps its current value, while mTitle simply takes whatever the string extra returns.
 */
package im.apay.wallet.account.aty;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BindingAty$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        BindingAty substitute = (BindingAty) target;
        substitute.mType = substitute.getIntent().getIntExtra("mType", substitute.mType);
        substitute.mTitle = substitute.getIntent().getStringExtra("mTitle");
    }
}
