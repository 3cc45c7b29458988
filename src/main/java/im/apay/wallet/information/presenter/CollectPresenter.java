/*
 * Drives the paged list of collected articles: refresh and load-more set the page number and ask
 * the favorites ViewModel to load that page, and the result observer passes each arriving page to
 * the view. The page field is state shared by both sides, because the observer reads it when data
 * arrives to choose between replacing the list and appending to it.
 */
package im.apay.wallet.information.presenter;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.InformationVo;
import im.apay.wallet.information.contract.CollectContract;
import im.apay.wallet.information.viewmodel.GetArticleFavoriteVM;

public class CollectPresenter extends BasePresenter<CollectContract.View> implements CollectContract.Presenter {

    private int page = 1;
    private int pageSize = 15;

    private FragmentActivity mContext;
    private GetArticleFavoriteVM mGetArticleFavoriteVM;

    public CollectPresenter(CollectContract.View view, FragmentActivity context) {
        this.attachView(view);
        this.mContext = context;
        mGetArticleFavoriteVM = ViewModelProviders.of(mContext)
                .get(GetArticleFavoriteVM.class);
        // The observer is bound to the activity's lifecycle; a null bean is dropped, so the view
        // gets no callback for it.
        mGetArticleFavoriteVM.getLiveObservableData().observe(mContext, new Observer<InformationVo.DataBean>() {
            @Override
            public void onChanged(@Nullable InformationVo.DataBean bean) {
                if (null == bean) {
                    return;
                }
                if (1 == page) {
                    getView().RefreshData(bean.getRecords());
                } else {
                    getView().LoadMoreData(bean.getRecords());
                }
            }
        });
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void RefreshList() {
        page = 1;
        mGetArticleFavoriteVM.load(page, pageSize);
    }


    @Override
    public void LoadMoreList() {
        // The page advances before the request: after a refresh the page is 1, so this call asks
        // for page 2 with 15 rows, and the result goes to LoadMoreData.
        page++;
        mGetArticleFavoriteVM.load(page, pageSize);
    }
}
