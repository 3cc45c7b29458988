/*
 * Drives a paged list of merchant offers. RefreshList and LoadMoreList set the page counter and
 * pass it, with the filters, to an activity-scoped MarkListVM. The result comes back through the
 * single observer registered in the constructor. That observer reads the shared page field to
 * decide whether the records replace the view's list (page 1) or are appended. So page must be set
 * before each request and stay unchanged until its result arrives.
 */
package im.apay.wallet.otc.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.AcceptanceSelectVo;
import im.apay.wallet.common.bean.OtcMakeRespVo;
import im.apay.wallet.otc.contract.MerchantSelectContract;
import im.apay.wallet.otc.vm.MarkListVM;

import java.util.ArrayList;

public class AcceptanceSelectPresenter extends BasePresenter<MerchantSelectContract.view> implements MerchantSelectContract.presenter {
    private MarkListVM mMarkListVM;
    private int pageSize = 15;
    private int page = 1;
    private FragmentActivity mContext;
    private AcceptanceSelectVo mMerchantSelectVo;

    public AcceptanceSelectPresenter(FragmentActivity context, MerchantSelectContract.view view) {
        mContext = context;
        attachView(view);
        initData();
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

    private void initData() {
        // Scoped to the activity, so anything else asking this activity for MarkListVM gets the
        // same instance.
        mMarkListVM = ViewModelProviders.of(mContext).get(MarkListVM.class);
        mMarkListVM.getLiveData().observe(mContext, (AcceptanceSelectVo mMerchantSelectVo) -> {
            // A null result is ignored, and the last kept result stays available through
            // getMerchantSelectVo.
            if (mMerchantSelectVo == null) {
                return;
            }
            this.mMerchantSelectVo = mMerchantSelectVo;
            if (page == 1) {
                ArrayList<OtcMakeRespVo> list = (ArrayList<OtcMakeRespVo>) mMerchantSelectVo.getMakePage().getRecords();
                getView().RefreshData(list);
            } else {
                ArrayList<OtcMakeRespVo> list = (ArrayList<OtcMakeRespVo>) mMerchantSelectVo.getMakePage().getRecords();
                getView().LoadMoreData(list);
            }
        });
    }

    @Override
    public void RefreshList(String queryKey, String coinTypeName, String legalName, String payMethods, String amount, String mode, int sort) {
        page=1;
        mMarkListVM.setMarkListData(page, pageSize, queryKey, coinTypeName, legalName, payMethods, amount, mode, sort);
    }

    @Override
    public void LoadMoreList(String queryKey, String coinTypeName, String legalName, String payMethods, String amount, String mode, int sort) {
        // Incremented before the request: from page 1 the first call asks for page 2, and the
        // observer then sees page != 1 and appends.
        page++;
        mMarkListVM.setMarkListData(page, pageSize, queryKey, coinTypeName, legalName, payMethods, amount, mode, sort);
    }

    public AcceptanceSelectVo getMerchantSelectVo() {
        return mMerchantSelectVo;
    }
}
