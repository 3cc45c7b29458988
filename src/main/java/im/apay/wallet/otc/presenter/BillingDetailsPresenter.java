/*
 * Pages through bill records. RefreshList and LoadMoreList compute the page and size and pass
 * them, with the filters, to an activity-scoped BillsTakeListVM. The constructor's observer sends
 * each result to the view, replacing the list when the response's current page is 1 and appending
 * otherwise.
 */
package im.apay.wallet.otc.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.otc.bean.BillsTaskListVo;
import im.apay.wallet.otc.contract.BillingDetailsContract;
import im.apay.wallet.otc.vm.BillsTakeListVM;

/**
 * 账单明细列表数据获取
 */
public class BillingDetailsPresenter extends BasePresenter<BillingDetailsContract.View> implements BillingDetailsContract.Presenter {
    private BillsTakeListVM mBillsTakeListVM;
    private int pageSize = 15;
    private int page = 1;
    private int allSize = 15;//当前请求的总个数   非本页个数
    private FragmentActivity mContext;

    public BillingDetailsPresenter(FragmentActivity context, BillingDetailsContract.View view) {
        mContext = context;
        attachView(view);
        initData();
    }

    public int getAllSize() {
        return allSize;
    }

    public void setAllSize(int allSize) {
        this.allSize = allSize;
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

    private void initData() {
        mBillsTakeListVM = ViewModelProviders.of(mContext).get(BillsTakeListVM.class);
        mBillsTakeListVM.mTaskList().observe(mContext, new Observer<BillsTaskListVo.DataBean>() {
            @Override
            public void onChanged(BillsTaskListVo.DataBean dataBean) {
                if (dataBean.getCurrent() == 1) {
                    getView().RefreshData(dataBean.getRecords());
                } else {
                    getView().LoadMoreData(dataBean.getRecords());
                }
            }
        });
    }

    @Override
    public void RefreshList(String state, String startTime, String endTime, String keyWord) {
        page = 1;
        // Asks for page 1 sized by allSize, so a refresh after loading more reloads everything
        // already shown in one request. After two load-mores, allSize is 45 and the refresh asks
        // for 45 records.
        mBillsTakeListVM.setTaskListData(state, page, allSize, startTime, keyWord);
    }

    @Override
    public void LoadMoreList(String state, String startTime, String endTime, String keyWord) {
        allSize+=pageSize;
        // The page is derived from the running total: allSize 15 becomes 30, giving page 2 of size
        // 15, and the next call reaches 45, giving page 3.
        page = allSize / pageSize;
        mBillsTakeListVM.setTaskListData(state, page, pageSize, startTime, keyWord);
    }
}
