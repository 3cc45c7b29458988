/*
 * Drives one article category's paged list and forwards article actions for a fragment. The
 * ViewModels are scoped to the given fragment, so each fragment keeps its own list and action
 * state. Callers set the category code first and then refresh or load more. The page field tells
 * the list observer whether an arriving page replaces the view's list or extends it, and action
 * results pass to the view unchanged.
 */
package im.apay.wallet.information.presenter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.InformationVo;
import im.apay.wallet.information.bean.AddActionVo;
import im.apay.wallet.information.contract.InformationContainerContract;
import im.apay.wallet.information.viewmodel.AddActionVM;
import im.apay.wallet.information.viewmodel.InformationListDataVM;

public class InformationContainerPresenter extends BasePresenter<InformationContainerContract.View> implements InformationContainerContract.Presenter {

    private int page = 1;
    private int pageSize = 15;
    /**
     * Starts as null and is set only by setInformationType, so calling RefreshList or LoadMoreList
     * before that passes null as the category.
     */
    private String mTypeCode;

    private FragmentActivity mContext;
    private AddActionVM mAddActionVM;
    private InformationListDataVM mInformationListDataVM;

    public InformationContainerPresenter(InformationContainerContract.View view, FragmentActivity context, Fragment fragment) {
        this.attachView(view);
        this.mContext = context;

        mAddActionVM = ViewModelProviders.of(fragment)
                .get(AddActionVM.class);
        mAddActionVM.getLiveObservableData().observe(fragment, new Observer<AddActionVo.DataBean>() {
            @Override
            public void onChanged(@Nullable AddActionVo.DataBean bean) {
                // This observer has no null check, so whatever bean arrives, null included, is
                // handed to actionResult.
                getView().actionResult(bean);
            }
        });

        mInformationListDataVM = ViewModelProviders.of(fragment)
                .get(InformationListDataVM.class);
        mInformationListDataVM.getLiveObservableData().observe(fragment, new Observer<InformationVo.DataBean>() {
            @Override
            public void onChanged(@Nullable InformationVo.DataBean bean) {
                if (null == bean) {
                    return;
                }
                // The page checked is the one current when data arrives, not the one requested:
                // after RefreshList the page is 1 and the records replace the list; after one
                // LoadMoreList it is 2 and the records are appended.
                if (1 == page) {
                    getView().RefreshData(bean.getRecords());
                } else {
                    getView().LoadMoreData(bean.getRecords());
                }
            }
        });
    }

    public void setInformationType(String typeCode) {
        this.mTypeCode = typeCode;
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
        mInformationListDataVM.load(mTypeCode, page, pageSize);
    }

    @Override
    public void LoadMoreList() {
        page++;
        mInformationListDataVM.load(mTypeCode, page, pageSize);

    }

    @Override
    public void addAction(int type, int articleId, int operate) {
        mAddActionVM.load(type, articleId, operate);
    }


}
