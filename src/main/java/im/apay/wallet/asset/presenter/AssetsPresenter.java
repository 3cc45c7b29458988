/*
 * Builds the asset screen's tab titles and one AssetsFrag per title, at matching indexes, for the
 * view to read through getFragments and getTitle.
 */
package im.apay.wallet.asset.presenter;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.contract.AssetsContract;
import im.apay.wallet.asset.frag.AssetsFrag;
import im.apay.wallet.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class AssetsPresenter extends BasePresenter<AssetsContract.View>
        implements AssetsContract.Presenter {

    private ArrayList<String> mTitle = new ArrayList<>();
    private List<AssetsFrag> mFragments = new ArrayList<>();
    private FragmentActivity context;

    public AssetsPresenter(FragmentActivity context, AssetsContract.View view) {
        this.context = context;
        attachView(view);
        // The titles are the wallet and coin strings from resources followed by a literal OTC,
        // which gives three entries in that order.
        mTitle.add(context.getString(R.string.assets_wallet_tab_title));
        mTitle.add(context.getString(R.string.assets_coin_tab_title));
        mTitle.add("OTC");

        for (String s : mTitle) {
            AssetsFrag assetsFrag = new AssetsFrag();
            Bundle bundle = new Bundle();
            // Each fragment receives its own title under the key "data".
            bundle.putString("data", s);
            assetsFrag.setArguments(bundle);
            mFragments.add(assetsFrag);
        }
    }


    /**
     * Returns the field itself, not a copy.
     */
    public List<AssetsFrag> getFragments() {
        return mFragments;
    }

    public ArrayList<String> getTitle() {
        return mTitle;
    }
}
