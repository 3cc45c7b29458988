/*
 * Pairs a view interface with a presenter interface; neither declares any methods.
 */
package im.apay.wallet.home.contract;

public interface SearchContract {
    interface View {
    }

    interface Presenter {
    }
}
