/*
 * Drives the transfer screen through seven activity-scoped ViewModels, all observed in the
 * constructor. The view asks for the wallet list, fee and quota templates, and the exchange rate.
 * fetchTransfer opens the pay-key dialog, and that dialog's result goes back to the view through
 * fetchTransfer. TransferWithdrawal sends the transfer with the current ide token. Both the
 * withdrawal and a non-null quota result dismiss the dialog. Each withdrawal result also reloads
 * the token.
 */
package im.apay.wallet.asset.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.bean.AddressCodeWithdrawalsVo;
import im.apay.wallet.asset.bean.QuotaTemplateVo;
import im.apay.wallet.asset.contract.TransferAccountsContract;
import im.apay.wallet.asset.viewmodel.CommissionTemplateVM;
import im.apay.wallet.asset.viewmodel.ExchangeRateVM;
import im.apay.wallet.asset.viewmodel.QuotaTemplateVM;
import im.apay.wallet.asset.viewmodel.TransferWithdrawalVM;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.AssetsHomeVo;
import im.apay.wallet.common.bean.CoinBean;
import im.apay.wallet.common.viewmodel.CoinListVM;
import im.apay.wallet.common.viewmodel.FetchIdeTokenVM;
import im.apay.wallet.common.viewmodel.VerifyPayKeyVM;

public class TransferAccountsPresenter extends BasePresenter<TransferAccountsContract.View> implements TransferAccountsContract.Presenter {
    FragmentActivity mContext;
    private CoinListVM mCoinListVM;
    private FetchIdeTokenVM mIdeTokenVM;
    /**
     * Holds the wallet entry last passed to walletInfo; it stays null until a non-empty wallet
     * list arrives.
     */
    private CoinBean defaultBean;
    private VerifyPayKeyVM mVerifyPayKeyVM;
    private CommissionTemplateVM commissionTemplateVM;
    private TransferWithdrawalVM transferWithdrawalVM;
    private QuotaTemplateVM quotaTemplateVM;
    private ExchangeRateVM mExchangeRateVM;

    public TransferAccountsPresenter(
            TransferAccountsContract.View mView,
                              FragmentActivity context) {
        attachView(mView);

        this.mContext = context;

        mCoinListVM = ViewModelProviders.of(mContext).get(CoinListVM.class);
        mCoinListVM.getLiveObservableData().observe(mContext, new Observer<AssetsHomeVo.DataBean>() {
            @Override
            public void onChanged(AssetsHomeVo.DataBean bean) {
                if (bean == null){
                    return;
                }
                // Each pass overwrites defaultBean, so after the loop it holds the last wallet,
                // e.g. the third of three. An empty list leaves the earlier value in place, which
                // is null on the first load.
                for (int i = 0; i < bean.getUserWalletList().size(); i++) {
                    defaultBean = bean.getUserWalletList().get(i);
                }
                getView().walletInfo(defaultBean,bean);
            }
        });

        //手续费模板
        commissionTemplateVM = ViewModelProviders.of(mContext).get(CommissionTemplateVM.class);
        // An empty template list is skipped, so the view keeps whatever template it already shows.
        commissionTemplateVM.getLiveObservableData().observe(mContext, commissionTemplateVos -> {
            if (commissionTemplateVos.size()>0){
                getView().commissionTemplate(commissionTemplateVos);
            }
        });

        //转账提现
        transferWithdrawalVM = ViewModelProviders.of(mContext).get(TransferWithdrawalVM.class);
        transferWithdrawalVM.getLiveObservableData().observe(mContext, new Observer<AddressCodeWithdrawalsVo.DataBean>() {
            @Override
            public void onChanged(AddressCodeWithdrawalsVo.DataBean addressCodeWithdrawalsVo) {
                // The token reload and dialog dismissal run before the null check, so they happen
                // on every withdrawal result, including a null one that never reaches the view.
                mIdeTokenVM.load();
                mVerifyPayKeyVM.dismiss();
                if (addressCodeWithdrawalsVo==null){
                    return;
                }
                getView().TransferWithdrawal(addressCodeWithdrawalsVo);
            }
        });

        //限额模板
        quotaTemplateVM = ViewModelProviders.of(mContext).get(QuotaTemplateVM.class);
        quotaTemplateVM.getLiveObservableData().observe(mContext, new Observer<QuotaTemplateVo.DataBean>() {
            @Override
            public void onChanged(QuotaTemplateVo.DataBean quotaTemplateVo) {
                // A non-null quota both updates the view and closes the pay-key dialog; a null one
                // only shows the no-count toast and leaves the dialog open.
                if (quotaTemplateVo != null) {
                    getView().quotaTemplate(quotaTemplateVo);
                    mVerifyPayKeyVM.dismiss();
                } else {
                    ToastUtils.showLong(R.string.assets_no_count);
                }
            }
        });

        mVerifyPayKeyVM = ViewModelProviders.of(mContext).get(VerifyPayKeyVM.class);
        mVerifyPayKeyVM.getLiveObservableData().observe(mContext, data -> getView().fetchTransfer(data));

        mExchangeRateVM = ViewModelProviders.of(mContext).get(ExchangeRateVM.class);
        mExchangeRateVM.getLiveObservableData().observe(mContext, data -> getView().exchangeRate(data));

        mIdeTokenVM = ViewModelProviders.of(mContext).get(FetchIdeTokenVM.class);
        // The token is requested at construction, so a value can be available before the first
        // TransferWithdrawal call, which reads it through getIdeToken.
        mIdeTokenVM.load();
    }

    //更多付款方式
    @Override
    public void morePaymentMethods() {
        mCoinListVM.load();
    }

    @Override
    public void commissionTemplate(int type, String coinId, String address, String operateCode) {
        LogUtils.e("operateCode 获取手续费",operateCode);
        commissionTemplateVM.CommissionTemplate(type, coinId, address, operateCode);
    }

    @Override
    public void TransferWithdrawal(String address, int coinId, double amount, String remark, String operateCode, String randCode, String folderName) {
        // The ide token is read when the call is made, so this sends whatever token the last load
        // stored.
        transferWithdrawalVM.transferWithdrawal(address, coinId, amount, remark, operateCode, randCode, folderName, mIdeTokenVM.getIdeToken());
    }

    @Override
    public void quotaTemplate(int type, String coinId, String amount, String address) {
        quotaTemplateVM.quotaTemplate(type, coinId, amount, address);
    }

    @Override
    public void fetchTransfer(String title, double amount, String coin) {
        // The dialog's outcome arrives through the VerifyPayKeyVM observer set up in the
        // constructor, which forwards it to the view's fetchTransfer.
        mVerifyPayKeyVM.showDialog(mContext, title, amount, coin);
    }

    @Override
    public void exchangeRate(String s) {
        mExchangeRateVM.setExchangeRate(s);
    }


}
