/*
 * Binding, unbinding and code sending all take a phone, area code and type; the view has one
 * success callback shared by all of them.
 */
package im.apay.wallet.account.contract;

public interface BindContact {

    interface Presenter {
        void binding(String phone, String areaCode, String type, String code);

        void unBinding(String phone, String areaCode, String type, String code);

        void sendCode(String phone, String areaCode, String type);
    }

    interface View {
        void success();
    }
}
