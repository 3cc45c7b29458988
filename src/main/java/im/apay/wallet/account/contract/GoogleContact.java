/*
 * Opening the validator needs only a Google code and an isValidate flag, while closing also takes
 * a password, phone code and area code. The view callbacks default to no-ops.
 */
package im.apay.wallet.account.contract;

import im.apay.wallet.account.bean.GoogleVo;

public interface GoogleContact {

    interface Presenter {
        void getInfo();

        void openGoogleValidator(String googleCode, int isValidate);

        void closeGoogleValidator(String password,String phoneCode,String areaCode,String googleCode, int isValidate);
    }

    interface View {
        default void showGoogleInfo(GoogleVo.DataBean bean) {}

        default void operateSuccess() {}
    }
}
