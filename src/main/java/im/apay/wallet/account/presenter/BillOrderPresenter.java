/*
 * Pages through trade records via an activity-scoped TradeRecordListVM and sends each result to
 * the view as a refresh or an addition. RefreshList and LoadMoreList set the page counter and call
 * load with pageSize 15 and 0 as the second argument. The observer registered in the constructor
 * reads the counter when data arrives.
 */
package im.apay.wallet.account.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.account.contract.BillOrderContact;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.TradeRecordListVo;
import im.apay.wallet.common.viewmodel.TradeRecordListVM;

public class BillOrderPresenter extends BasePresenter<BillOrderContact.View> implements BillOrderContact.Presenter {

    FragmentActivity mContext;
    TradeRecordListVM mTradeRecordListVM;
    private int page = 1;
    private int pageSize = 15;

    public BillOrderPresenter(BillOrderContact.View view, FragmentActivity mContext) {
        this.mContext = mContext;
        attachView(view);
        mTradeRecordListVM = ViewModelProviders.of(mContext).get(TradeRecordListVM.class);
        mTradeRecordListVM.getLiveObservableData().observe(mContext, new Observer<TradeRecordListVo.DataBean>() {
            @Override
            public void onChanged(TradeRecordListVo.DataBean dataBean) {
                // Routing reads the counter at delivery time, not the page the request was sent
                // for. For example, after a refresh and two load-more calls the page is 3, so any
                // reply arriving then, even a late page 1 reply, goes to LoadMoreData.
                if (BillOrderPresenter.this.page == 1) {
                    getView().RefreshData(dataBean.getRecords());
                } else {
                    getView().LoadMoreData(dataBean.getRecords());
                }

            }
        });

    }

    @Override
    public void RefreshList(String userId, String type, String bussinessType, String symbol, String createTime) {
        this.page = 1;
        mTradeRecordListVM.load(userId, 0, type, bussinessType, symbol, createTime, String.valueOf(page), String.valueOf(pageSize));
    }

    @Override
    public void LoadMoreList(String userId, String type, String bussinessType, String symbol, String createTime) {
        this.page += 1;
        mTradeRecordListVM.load(userId, 0, type, bussinessType, symbol, createTime, String.valueOf(page), String.valueOf(pageSize));
    }


    public int getPageSize() {
        return pageSize;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

}
