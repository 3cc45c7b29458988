/*
 * Copies the "mType" extra from the launching intent into the activity's mType field when
 * injected. If the extra is absent, the field keeps the value it already holds.
 */
package im.apay.wallet.asset.aty;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MoreTreasureAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MoreTreasureAty substitute = (MoreTreasureAty)target;
    substitute.mType = substitute.getIntent().getIntExtra("mType", substitute.mType);
  }
}
