/*
 * Pages a list of mortgage records for one recoverable number and passes each page to the view.
 * RefreshList sets page to 1, while LoadMoreList increments it before asking. The single observer
 * reads page to choose between replacing the list and appending to it.
 */
package im.apay.wallet.asset.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.asset.bean.MortgageRecordVo;
import im.apay.wallet.asset.bean.MortgageVo;
import im.apay.wallet.asset.contract.MortgageRecordContract;
import im.apay.wallet.asset.viewmodel.MortgageRecordVM;
import im.apay.wallet.common.base.BasePresenter;

import java.util.ArrayList;

public class MortgageRecordPresenter extends BasePresenter<MortgageRecordContract.View> implements MortgageRecordContract.Presenter{

    private FragmentActivity context;
    private MortgageRecordVM mMortgageRecordVM;
    /**
     * The page is 1-based and each request asks for 15 records. It must still hold the requested
     * page when the result is delivered.
     */
    private int page =1,pageSize=15;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public MortgageRecordPresenter(FragmentActivity context, MortgageRecordContract.View view) {
        this.context = context;
        this.attachView(view);
        mMortgageRecordVM = ViewModelProviders.of(context).get(MortgageRecordVM.class);
        // Observing with the activity ties delivery to the activity's lifecycle.
        mMortgageRecordVM.getLiveObservableData().observe(context, new Observer<MortgageRecordVo>() {
            @Override
            public void onChanged(MortgageRecordVo vo) {
                // Page 1 replaces the list and any later page appends. The records must be an
                // ArrayList at runtime, or the cast throws.
                if(page==1)
                    getView().RefreshData((ArrayList<MortgageVo>) vo.getRecords());
                else
                    getView().LoadMoreData((ArrayList<MortgageVo>) vo.getRecords());
            }
        });
    }
    /**
     * 刷新列表数据
     */
    @Override
    public void RefreshList(long mRecoverableNumber) {
        // Resetting before loading makes the observer treat the result as a refresh.
        page = 1;
        mMortgageRecordVM.load(mRecoverableNumber,page,pageSize);
    }

    /**
     * 加载更多数据
     */
    @Override
    public void LoadMoreList(long mRecoverableNumber) {
        // Incremented before the request, so after the first load-more the request and the
        // observer both use page 2.
        page++;
        mMortgageRecordVM.load(mRecoverableNumber,page,pageSize);
    }
}
