/*
 * Drives a paged list of trade records for one account and also fetches that account's balance and
 * a converted value, using ViewModels shared across the activity. The constructor attaches the
 * view and subscribes once to trade-record results. RefreshList and LoadMoreList set the page
 * field before asking the ViewModel to load. The single observer then reads that same field to
 * decide whether the records replace or extend the view's list. getBalance and getValueCalculation
 * each fetch their ViewModel, register an observer and only then start a load, so the result
 * reaches the view through fetchBalance or fetchCNY.
 */
package im.apay.wallet.asset.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.asset.contract.CoinTransactionListContract;
import im.apay.wallet.asset.viewmodel.ValueCalculationVM;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.CoinBean;
import im.apay.wallet.common.bean.TradeRecordListVo;
import im.apay.wallet.common.viewmodel.CoinListVM;
import im.apay.wallet.common.viewmodel.TradeRecordListVM;

public class CoinTransactionListPresenter extends BasePresenter<CoinTransactionListContract.View>
        implements CoinTransactionListContract.Presenter {
    private FragmentActivity context;
    private TradeRecordListVM mTradeRecordListVM;
    private CoinListVM mCoinListVM;
    /**
     * One-based page number shared by the request methods and the observer in initVM; it must
     * already hold the requested page when results arrive, because the observer chooses refresh or
     * append from it.
     */
    private int page = 1;
    private int pageSize = 15;
    private ValueCalculationVM mValueCalculationVM;

    public CoinTransactionListPresenter(
            FragmentActivity context, CoinTransactionListContract.View view) {
        this.context = context;
        attachView(view);
        initVM(context);
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    private void initVM(FragmentActivity context) {
        mTradeRecordListVM = ViewModelProviders.of(context).get(TradeRecordListVM.class);
        // The observer is bound to the activity's lifecycle and runs for every emission. When page
        // is 1 the records replace the list; otherwise they are appended. For example, RefreshList
        // leaves page at 1, so the list is replaced; two LoadMoreList calls after that leave page
        // at 3, so the records are appended.
        mTradeRecordListVM.getLiveObservableData().observe(context, new Observer<TradeRecordListVo.DataBean>() {
            @Override
            public void onChanged(TradeRecordListVo.DataBean dataBean) {
                if (page == 1) {
                    getView().RefreshData(dataBean.getRecords());
                } else {
                    getView().LoadMoreData(dataBean.getRecords());
                }
            }
        });
    }

    @Override
    public void RefreshList(
            String accountid,
            String startTime,
            String endTime,
            String symbol,
            String paymentStatus) {
        // Resetting before the request makes the observer take the RefreshData branch for this
        // result.
        page = 1;
        mTradeRecordListVM.load(
                accountid,
                1,
                startTime,
                endTime,
                symbol,
                paymentStatus,
                String.valueOf(page),
                String.valueOf(pageSize));
    }

    @Override
    public void LoadMoreList(
            String accountid,
            String startTime,
            String endTime,
            String symbol,
            String paymentStatus) {

        // Incrementing before the request keeps the requested page and the observer's append
        // branch in step. The first call after a refresh asks for page 2 with 15 items.
        page++;
        mTradeRecordListVM.load(
                accountid,
                1,
                startTime,
                endTime,
                symbol,
                paymentStatus,
                String.valueOf(page),
                String.valueOf(pageSize));
    }

    @Override
    public void getBalance(String accountid) {
        mCoinListVM = ViewModelProviders.of(context).get(CoinListVM.class);
        // The observer is attached before load() so that this load's result reaches it. A null
        // result is skipped. Otherwise the wallet list is scanned for the first entry whose
        // account id equals accountid, and only that entry's balance is reported. If no entry
        // matches, the view is not called.
        mCoinListVM.getLiveObservableData().observe(context, assetsHomeVo -> {
            if (assetsHomeVo == null) {
                return;
            }
            for (CoinBean i : assetsHomeVo.getUserWalletList()) {
                if (i.getAccountId().equals(accountid)) {
                    getView().fetchBalance(i.getBalance());
                    break;
                }
            }
        });
        mCoinListVM.load();
    }

    @Override
    public void getValueCalculation(double amount, String currency) {
        mValueCalculationVM = ViewModelProviders.of(context).get(ValueCalculationVM.class);
        // Null results are ignored; otherwise only the result's RMB sum goes to the view. The
        // observer is registered before load(amount, currency) is issued.
        mValueCalculationVM.getLiveObservableData().observe(context, vo -> {
            if (vo == null) {
                return;
            }
            getView().fetchCNY(vo.getRmbSum());
        });
        mValueCalculationVM.load(amount, currency);
    }
}
