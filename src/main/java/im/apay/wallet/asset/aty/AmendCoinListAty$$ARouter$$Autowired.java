/*
 * Fills an AmendCoinListAty's mCoinData list from the Serializable extra of the same key in the
 * Intent that started it. The list stays null when that extra is absent, and inject throws
 * ClassCastException for any target of another type.
 */
package im.apay.wallet.asset.aty;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * AmendCoinListAty ARouter注解自动生成代码
 */
public class AmendCoinListAty$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);

        AmendCoinListAty substitute = (AmendCoinListAty) target;

        substitute.mCoinData = (java.util.ArrayList<im.apay.wallet.common.bean.CoinBean>) substitute.getIntent().getSerializableExtra("mCoinData");

    }
}
