/*
 * Changing the phone needs a phone, area code, code and password; sending a code takes a type
 * instead. The view has one success callback.
 */
package im.apay.wallet.account.contract;

public interface SetPhoneContact {

    interface Presenter {
        void modify(String phone, String areaCode, String code, String password);

        void sendCode(String phone, String areaCode, String type);
    }

    interface View {
        void success();
    }
}
