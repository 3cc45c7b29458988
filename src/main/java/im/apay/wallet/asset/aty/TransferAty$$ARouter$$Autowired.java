/*
 * Fills a TransferAty's mCoin and targetAddress from the Intent extras with the same names when
 * ARouter injects it; a key absent from the Intent sets that field to null.
 */
package im.apay.wallet.asset.aty;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import im.apay.wallet.common.bean.CoinBean;

public class TransferAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TransferAty substitute = (TransferAty)target;
    substitute.mCoin = (CoinBean) substitute.getIntent().getParcelableExtra("mCoin");
    substitute.targetAddress = substitute.getIntent().getStringExtra("targetAddress");
  }
}
