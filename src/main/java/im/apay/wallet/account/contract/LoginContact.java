/*
 * Login and registration contract: the presenter handles code login, password login with a token,
 * email registration and fetching verification codes. Every view callback is a default no-op.
 */
package im.apay.wallet.account.contract;

import android.widget.EditText;

public interface LoginContact {
    interface Presenter {
        void verifyCodeLogin(String account, String areaCode, String code, String token);

        void passWordLogin(String account, String pwd, String token);

        void EmailRegister(String email, String password, String code, String invitationCode);

        void getVerificationCode(String account, String areaCode, String verificationCode, String type);

        /**
         * The default does nothing, unlike getVerificationCode, which every presenter must
         * implement.
         */
        default void getValidationCode(String account, String areaCode, String verificationCode, String type) {
        }

        /**
         * Takes the EditText itself, so an implementation works on the widget directly rather than
         * on a string.
         */
        default void initGetFocus(EditText mObtainVerificationCode) {
        }

        /**
         * The default returns true, so a presenter that does not override it treats every input as
         * valid.
         */
        default boolean tradInput(String account, String pwd, String verificationCode, String areaName, String areaCode) {
            return true;
        }
    }

    interface View {
        default void showLoginSucceed() {
        }

        default void showSetPwdLogin() {
        }

        default void showValidationCode(String areaCode, String areaName) {
        }

        default void fetchVerificationCode(String areaCode) {
        }

        default void RegisterSuccess() {
        }

    }
}
