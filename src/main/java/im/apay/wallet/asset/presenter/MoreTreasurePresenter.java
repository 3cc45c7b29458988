/*
 * Pages a list of mining-by-mortgage records for the view. RefreshList resets the page to 1 and
 * LoadMoreList advances it, each before asking the ViewModel for that page of 15 items. The
 * observer registered in the constructor reads the same page field to replace the list on page 1
 * and append on later pages. It ignores null results.
 */
package im.apay.wallet.asset.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.asset.bean.MiningByMortgageVo;
import im.apay.wallet.asset.contract.MoreTreasureContract;
import im.apay.wallet.asset.viewmodel.MoreTreasureVM;
import im.apay.wallet.common.base.BasePresenter;

import java.util.ArrayList;

public class MoreTreasurePresenter extends BasePresenter<MoreTreasureContract.View>
        implements MoreTreasureContract.Presenter {

    private FragmentActivity mContext;
    private MoreTreasureVM mMoreTreasureVM;
    /**
     * Shared between the request methods and the observer. setPage changes which branch the next
     * result takes.
     */
    private int page = 1;
    private int pageSize = 15;

    public MoreTreasurePresenter(MoreTreasureContract.View view, FragmentActivity mContext) {
        attachView(view);
        this.mContext = mContext;
        mMoreTreasureVM = ViewModelProviders.of(mContext).get(MoreTreasureVM.class);
        mMoreTreasureVM
                .getLiveObservableData()
                .observe(
                        mContext,
                        new Observer<ArrayList<MiningByMortgageVo>>() {
                            @Override
                            public void onChanged(ArrayList<MiningByMortgageVo> miningByMortgageVos) {
                                if (miningByMortgageVos == null) {
                                    return;
                                }
                                // For example, after RefreshList page is 1 and the records replace
                                // the list. After two LoadMoreList calls page is 3 and they are
                                // appended.
                                if (page == 1) {
                                    getView().RefreshData(miningByMortgageVos);
                                } else {
                                    getView().LoadMoreData(miningByMortgageVos);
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
        mMoreTreasureVM.moreTreasure(page, pageSize);
    }

    @Override
    public void LoadMoreList() {
        // Incremented before the request so the observer sees a page above 1 and appends this
        // result.
        page++;
        mMoreTreasureVM.moreTreasure(page, pageSize);
    }
}
