/*
 * Pages an announcement list for its view. RefreshData and LoadMoreData set the page number and
 * ask the activity-scoped view model for that page. One LiveData observer, registered in the
 * constructor, routes every result to the view. The shared page field decides that route at
 * delivery time: page 1 goes to the view's RefreshData and any other page goes to LoadMoreData.
 */
package im.apay.wallet.home.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.home.bean.AnnounceVo;
import im.apay.wallet.home.contract.AnnouncementContract;
import im.apay.wallet.vm.AccessAnnouncementVM;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementPresenter extends BasePresenter<AnnouncementContract.View> implements AnnouncementContract.Presenter {

    /**
     * Drives both the next request and the routing of results; it starts at 1, RefreshData resets
     * it and LoadMoreData raises it.
     */
    private int page = 1;

    /**
     * Fixed page size sent with every load.
     */
    private int pageSize = 15;

    private FragmentActivity context;

    private AccessAnnouncementVM mAccessAnnouncementVM;

    public AnnouncementPresenter(FragmentActivity context, AnnouncementContract.View view) {
        this.context = context;
        attachView(view);
        mAccessAnnouncementVM = ViewModelProviders.of(context).get(AccessAnnouncementVM.class);
        // The observer is bound to the activity's lifecycle, so results are delivered only while
        // the activity is active.
        mAccessAnnouncementVM.getLiveObservableData().observe(context, new Observer<List<AnnounceVo>>() {
            @Override
            public void onChanged(List<AnnounceVo> announces) {
                // Null results are dropped without any view call.
                if (announces == null) {
                    return;
                }
                // The page is read when a result arrives, not when it was requested, so changing
                // the page in between sends the result to the other branch. Both casts require the
                // view model to emit ArrayList instances.
                if (page == 1) {
                    //刷新
                    getView().RefreshData((ArrayList<AnnounceVo>) announces);
                } else {
                    getView().LoadMoreData((ArrayList<AnnounceVo>) announces);
                }
            }
        });
    }

    @Override
    public void RefreshData() {
        page = 1;
        mAccessAnnouncementVM.load(page,pageSize);
    }

    @Override
    public void LoadMoreData() {
        // The page is raised before loading: after a refresh, two load-more calls ask for pages 2
        // and 3.
        page++;
        mAccessAnnouncementVM.load(page,pageSize);
    }


    /**
     * 获取每页数量
     */
    public int getPageSize() {
        return pageSize;
    }

    public int getPage() {
        return page;
    }

    /**
     * Setting 1 routes the next result to the view's RefreshData; any other value routes it to
     * LoadMoreData.
     */
    public void setPage(int page) {
        this.page = page;
    }
}
