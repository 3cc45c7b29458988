/*
 * Holds a public view interface and a public presenter interface, both empty.
 */
package im.apay.wallet.asset.contract;

public class PaymentContract {
    public interface View {
    }

    public interface Presenter {

    }
}
