/*
 * Pages through a transaction record list for an account. The page field decides where each result
 * goes: page 1 replaces the view's data and later pages are appended. RefreshList resets page to 1
 * and LoadMoreList increments it before loading. The observer reads page when the response
 * arrives, so a refresh and a load-more in flight together are sorted by the latest value.
 */
package im.apay.wallet.asset.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.asset.contract.TreasureTransactionContract;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.TradeRecordListVo;
import im.apay.wallet.common.viewmodel.TradeRecordListVM;

public class TreasureTransactionPresenter
        extends BasePresenter<TreasureTransactionContract.View>
        implements TreasureTransactionContract.Presenter {

    private FragmentActivity mContext;
    private TradeRecordListVM mTradeRecordListVM;


    /**
     * The page number most recently requested; the observer compares it with 1 to choose
     * RefreshData or LoadMoreData.
     */
    private int page = 1;
    private int pageSize = 15;

    public TreasureTransactionPresenter(FragmentActivity context, TreasureTransactionContract.View view) {
        this.mContext = context;
        attachView(view);

        mTradeRecordListVM = ViewModelProviders.of(mContext).get(TradeRecordListVM.class);
        mTradeRecordListVM.getLiveObservableData().observe(mContext, new Observer<TradeRecordListVo.DataBean>() {
            @Override
            public void onChanged(TradeRecordListVo.DataBean dataBean) {
                // For example, RefreshList sends page 1 and its result goes to RefreshData. Two
                // LoadMoreList calls then send pages 2 and 3, and both results go to LoadMoreData.
                if (page == 1) {
                    getView().RefreshData(dataBean.getRecords());
                }else{
                    getView().LoadMoreData(dataBean.getRecords());
                }
            }
        });
    }


    public int getPageSize() {
        return pageSize;
    }

    public int getPage() {
        return page;
    }

    /**
     * Lets the view change the counter directly; the next LoadMoreList requests this value plus
     * one.
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void RefreshList(String account) {
        page = 1;
        // The type code 2, the comma-separated code list and the three empty filters are fixed for
        // every request; only the account and the paging values vary.
        mTradeRecordListVM.load(account,2,"0013,0014,0015,0016,0017,0018","","","",String.valueOf(page),String.valueOf(pageSize));
    }

    @Override
    public void LoadMoreList(String account) {
        page += 1;
        mTradeRecordListVM.load(account,2,"0013,0014,0015,0016,0017,0018","","","",String.valueOf(page),String.valueOf(pageSize));
    }

}
