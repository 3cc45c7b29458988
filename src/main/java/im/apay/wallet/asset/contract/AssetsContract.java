/*
 * Declares a view and presenter interface pair, neither with any members.
 */
package im.apay.wallet.asset.contract;

public interface AssetsContract {
    interface View{

    }

    interface Presenter{

    }
}
