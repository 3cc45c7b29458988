/*
 * Fetches the wallet coin list for the exchange screen, starting the load from the constructor so
 * data is requested as soon as the presenter exists. The class also formats a count of seconds as
 * a minutes:seconds string.
 */
package im.apay.wallet.asset.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.asset.contract.TreasureExchangeContract;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.WalletListVo;
import im.apay.wallet.common.viewmodel.WalletListViewModel;

import java.util.ArrayList;

/**
 * 资产兑换
 */
public class TreasureExchangePresenter
        extends BasePresenter<TreasureExchangeContract.View>
        implements TreasureExchangeContract.Presenter {

    private WalletListViewModel mWalletListViewModel;
    private FragmentActivity mContext;

    public TreasureExchangePresenter(FragmentActivity context, TreasureExchangeContract.View mView) {
        this.mContext = context;
        attachView(mView);

        mWalletListViewModel = ViewModelProviders.of(mContext).get(WalletListViewModel.class);
        mWalletListViewModel.getLiveObservableData().observe(mContext, new Observer<WalletListVo.DataBean>() {
            @Override
            public void onChanged(WalletListVo.DataBean dataBean) {
                // dataBean is dereferenced without a null check, and its list is cast to ArrayList
                // before it reaches the view.
                getView().fetchCoinList((ArrayList<WalletListVo.DataBean.ListBean>) dataBean.getList());
            }
        });
        getWalletList();
    }

    public void getWalletList() {
        mWalletListViewModel.load();
    }

    /**
     * Splits the seconds with integer division and remainder and pads each part to two digits. For
     * example, "125" gives 2 and 5, which becomes "02:05", and "45" gives "00:45". Minutes are not
     * capped, so "3600" gives "60:00". Input that is not an integer makes Integer.parseInt throw
     * NumberFormatException.
     */
    public String getMin(String sec) {
        String min = Integer.parseInt(sec) / 60 + "";
        String second = Integer.parseInt(sec) % 60 + "";
        if (Integer.parseInt(second) >= 10)
            second = Integer.parseInt(sec) % 60 + "";
        else
            second = "0" + (Integer.parseInt(sec) % 60 + "");
        String finalText;
        // With zero whole minutes the minute field is the fixed "00"; otherwise minutes below 10
        // get a leading zero.
        if (Integer.parseInt(sec) / 60 > 0) {
            if (Integer.parseInt(min) < 10)
                min = "0" + (Integer.parseInt(sec) / 60 + "");
            else
                min = Integer.parseInt(sec) / 60 + "";
            finalText = min + ":" + second;
        } else finalText = "00:" + second;

        return finalText;
    }


}
