/*
 * The presenter fetches the name and user info and changes the head image. showUserInfo is the one
 * view method without a default, so every view must implement it.
 */
package im.apay.wallet.account.contract;

import im.apay.wallet.account.bean.IdentityDetailVo;
import im.apay.wallet.common.bean.UserInfoVo;

public interface PersonInfoContact {
    interface Presenter {
        void getUserName();

        void getUserInfo();

        void ModifyHead(String head);
    }

    interface View {
        default void showUserName() {
        }

        default void showHead(String url) {
        }

        default void AuthDetails(IdentityDetailVo.DataBean dataBean) {
        }

        void showUserInfo(UserInfoVo.DataBean infoBean);
    }
}
