/*
 * The presenter has one call to load account data. Every view callback is a default no-op, so a
 * view overrides only the ones it uses.
 */
package im.apay.wallet.account.contract;

import im.apay.wallet.common.bean.AssetsHomeVo;
import im.apay.wallet.common.bean.CoinBean;

public interface AccountContact {
    interface Presenter {
        void getAccountData();
    }

    interface View {
        default void showUserName() {}

        default void showAccountData() {}

        default void walletInfo(CoinBean coinBean, AssetsHomeVo.DataBean mAssetsBean) {}
    }
}
