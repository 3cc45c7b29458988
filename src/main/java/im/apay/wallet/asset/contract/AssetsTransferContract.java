/*
 * Links a transfer presenter to its view: the presenter asks for a service-charge template by
 * coin, amount and transfer type, and the view receives account lists, that template, and string
 * results for password and transfer steps.
 */
package im.apay.wallet.asset.contract;

import im.apay.wallet.asset.bean.CommissionTemplateVo;
import im.apay.wallet.asset.bean.FinancialAccountVo;

import java.util.ArrayList;

public interface AssetsTransferContract {
    interface View{
        void fetchAccountData(ArrayList<FinancialAccountVo> result);
        void fetchServiceCharge(CommissionTemplateVo data);
        void passWordSuccess(String result);
        void transferSuccess(String result);
    }

    interface Presenter{
        void serviceChargeTemplate(String coinName, String amount,String transferType);
    }
}
