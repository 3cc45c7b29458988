/*
 * Declares what a payment-details fragment must provide, so callers can drive any of them through
 * this one base type: setting payment data, toggling expansion and editability, showing time text
 * and opening another app.
 */
package im.apay.wallet.otc.frag;

import im.apay.wallet.common.base.BaseJavaFrag;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.TakePayRespBean;

public abstract class BasePayDetailsFrag<PRESENTER extends BasePresenter> extends BaseJavaFrag<PRESENTER> {

    public abstract void setData(TakePayRespBean bean, String takeCode, int type, int size);

    public abstract void changeExtend(boolean isExtend);

    public abstract void canChange(boolean isChange);

    public abstract void setTime(String text);


    public abstract void goApp(String packageName, String appName);
}
