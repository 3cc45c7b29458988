/*
 * Pages through the notice list. RefreshData resets to page 1, LoadMoreData moves to the next
 * page, and both request 15 items from the activity-scoped NoticeListVM. The observer checks the
 * current page number to decide whether the view replaces its list or appends to it.
 */
package im.apay.wallet.home.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.home.contract.SingleNoticeContract;
import im.apay.wallet.vm.NoticeListVM;

import java.util.ArrayList;

public class SingleNoticePresenter extends BasePresenter<SingleNoticeContract.View> implements SingleNoticeContract.Presenter {

    private FragmentActivity context;
    private NoticeListVM mNoticeListVM;

    /**
     * Pages are 1-based, and page 1 means a refresh.
     */
    private int page=1;
    private int pageSize=15;


    public SingleNoticePresenter(FragmentActivity context, SingleNoticeContract.View view) {
        this.context = context;
        attachView(view);

        mNoticeListVM= ViewModelProviders.of(context).get(NoticeListVM.class);
        mNoticeListVM.getLiveObservableData().observe(context, assetsHomeVos -> {
                // The page is read when the result arrives, not when the request was made. A
                // result delivered while page is 1 always replaces the list.
                if (page==1){

                    getView().RefreshData((ArrayList) assetsHomeVos);
                }else {

                    getView().LoadMoreData((ArrayList) assetsHomeVos);
                }
        });
    }

    @Override
    public void RefreshData() {
        page=1;
        mNoticeListVM.load(page,pageSize);
    }

    @Override
    public void LoadMoreData() {
        // The page is advanced before the load. If the load fails, page stays advanced unless the
        // view resets it with setPage.
        page++;
        mNoticeListVM.load(page,pageSize);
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
}
