/*
 * Pages through wealth records with the same refresh and load-more scheme used for transaction
 * records. A page field set by RefreshList or LoadMoreList decides whether each result replaces or
 * extends the view's list. The class also supplies a layout manager for the list.
 */
package im.apay.wallet.asset.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import im.apay.wallet.asset.bean.WealthRecordsVo;
import im.apay.wallet.asset.contract.WealthRecordsContract;
import im.apay.wallet.asset.viewmodel.WealthRecordsVM;
import im.apay.wallet.common.base.BasePresenter;

import java.util.ArrayList;

public class WealthRecordsPresenter extends BasePresenter<WealthRecordsContract.View> implements WealthRecordsContract.Presenter {

    private FragmentActivity mContext;
    private WealthRecordsVM mWealthRecords;

    private int page = 1;
    private int pageSize = 15;

    public WealthRecordsPresenter(FragmentActivity mContext, WealthRecordsContract.View mView) {
        this.mContext = mContext;
        attachView(mView);

        mWealthRecords = ViewModelProviders.of(mContext).get(WealthRecordsVM.class);
        mWealthRecords.getLiveObservableData().observe(mContext, new Observer<WealthRecordsVo.DataBean>() {
            @Override
            public void onChanged(WealthRecordsVo.DataBean dataBean) {
                // A null response is dropped and page keeps its value, so a failed load-more
                // leaves the counter one ahead of the data the view holds.
                if(dataBean==null){
                    return;
                }
                // page is read when the response arrives; for example, after RefreshList then
                // LoadMoreList, the first result goes to RefreshData only if it arrives before the
                // second call changes page to 2.
                if (page == 1) {
                    getView().RefreshData((ArrayList<WealthRecordsVo.DataBean.RecordsBean>) dataBean.getRecords());
                }else{
                    getView().LoadMoreData((ArrayList<WealthRecordsVo.DataBean.RecordsBean>) dataBean.getRecords());
                }
            }
        });
    }

    /**
     * Uses the default vertical orientation of LinearLayoutManager with smooth scrollbars, and
     * creates a new instance each call.
     */
    public LinearLayoutManager getLinearLayoutManager() {
        LinearLayoutManager LayoutManager = new LinearLayoutManager(mContext);
        LayoutManager.setSmoothScrollbarEnabled(true);
        LayoutManager.isAutoMeasureEnabled();

        return LayoutManager;
    }

    public int getPage() {
        return page;
    }

    /**
     * Lets the view change the counter; the next LoadMoreList requests this value plus one.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void RefreshList() {
        page = 1;
        mWealthRecords.WealthRecords(page,pageSize);
    }

    @Override
    public void LoadMoreList() {
        // The page goes up before the request, so the first load-more after a refresh asks for
        // page 2 with pageSize 15.
        page += 1;
        mWealthRecords.WealthRecords(page,pageSize);
    }

}
