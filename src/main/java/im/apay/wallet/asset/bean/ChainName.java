package im.apay.wallet.asset.bean;

import android.view.View;

/**
 * One chain a coin can move on (for USDT: OMNI or ERC20): the name shown, the protocol code sent
 * to the server (blank for the coin's default chain) and the chip view that shows it.
 */
public class ChainName {

    private final String chainName;
    private final String chainCode;
    /**
     * The only mutable part. It is null until setView is called, and it keeps the chip view alive
     * for as long as this object is held.
     */
    private View view;

    public ChainName(String chainName, String chainCode) {
        this.chainName = chainName;
        // Set once here and never changed.
        this.chainCode = chainCode;
    }

    public String getChainName() {
        return chainName;
    }

    public String getChainCode() {
        return chainCode;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
