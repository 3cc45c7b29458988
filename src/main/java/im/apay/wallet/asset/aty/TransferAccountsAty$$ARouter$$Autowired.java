/*
 * Copies a TransferAccountsAty's launch extras from its Intent into the activity's fields when
 * ARouter injects it. The target passed in must be that activity, or the cast fails. Parcelable
 * and string extras are assigned as read, so a missing key leaves that field null. Each boolean
 * extra instead falls back to the value the field already holds.
 */
package im.apay.wallet.asset.aty;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import im.apay.wallet.common.bean.CoinBean;
import im.apay.wallet.common.bean.FuzzMatchingVo;
import im.apay.wallet.common.bean.MiniProGramVo;

public class TransferAccountsAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TransferAccountsAty substitute = (TransferAccountsAty)target;
    substitute.mData = (FuzzMatchingVo) substitute.getIntent().getParcelableExtra("mData");
    substitute.mCoin = (CoinBean) substitute.getIntent().getParcelableExtra("mCoin");
    substitute.isInternal = substitute.getIntent().getBooleanExtra("isInternal", substitute.isInternal);
    substitute.isFromScan = substitute.getIntent().getBooleanExtra("isFromScan", substitute.isFromScan);
    substitute.transferAmount = substitute.getIntent().getStringExtra("transferAmount");
    substitute.mMiniData = (MiniProGramVo.DataBean) substitute.getIntent().getParcelableExtra("mMiniData");
    substitute.isIntentDirect = substitute.getIntent().getBooleanExtra("isIntentDirect", substitute.isIntentDirect);
  }
}
