/*
 * Callback interface that hands a caller the id of the coin to hide.
 */
package im.apay.wallet.asset.listener;

public interface HiddenCoinCallBack {
    void hiddenCoin(String coinId);
}
