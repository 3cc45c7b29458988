package im.apay.wallet.common.external;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.MiniProGramVo;
import im.apay.wallet.common.viewmodel.MiniProgramVM;

/**
 * Verifies the merchant order a web page hands to the pay screen, through the shared mini program
 * view model; a verified order goes to View.verifyPaymentOrder, a failed one to View.dataError.
 */
public class WebViewPayPresenter extends BasePresenter<WebViewPayContract.View> implements WebViewPayContract.Presenter {

    private MiniProgramVM miniProgramVM;

    public WebViewPayPresenter(WebViewPayContract.View view, FragmentActivity mContext) {
        attachView(view);
        // Scoped to the activity, so the view model and any order check in flight survive rotation
        // and are shared within that activity.
        miniProgramVM = ViewModelProviders.of(mContext).get(MiniProgramVM.class);
        // The activity owns this observer, so it stops when the activity is destroyed. The getView
        // check covers a view detached before then.
        miniProgramVM.getLiveObservableData().observe(mContext, new Observer<MiniProGramVo.DataBean>() {
            @Override
            public void onChanged(MiniProGramVo.DataBean dataBean) {
                if (getView() == null) {
                    return;
                }
                // MiniProgramVM posts null when the server refuses the order.
                if (dataBean == null) {
                    getView().dataError();
                    return;
                }
                getView().verifyPaymentOrder(dataBean);
            }
        });
    }

    /**
     * The web pay screen never asks for a default order; like the mini program screen's presenter,
     * there is nothing to fetch here.
     */
    @Override
    public void getDefaultOrder(String amount, String coinCode, String price, int tradeType, int tradingDirection) {
    }

    @Override
    public void verifyPaymentOrder(String coinName, String currencyName, String merchantId, String merchantOrderCode, String merchantSign, String orderAmount) {
        // Returns at once; the result arrives through the observer registered in the constructor.
        miniProgramVM.load(coinName, currencyName, merchantId, merchantOrderCode, merchantSign, orderAmount);
    }
}
