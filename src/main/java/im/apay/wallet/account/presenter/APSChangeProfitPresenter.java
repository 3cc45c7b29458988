/*
 * Loads pages of the user's bonus status records with recordStatus 2 and hands them to the view,
 * page 1 as a refresh and later pages as additions. RefreshList resets the page counter to 1 and
 * LoadMoreList advances it, and both then call getData. getData builds the form map and subscribes
 * through a BaseVoObserver tied to the presenter's RxManager. The page counter is state shared
 * between these calls and the response callback.
 */
package im.apay.wallet.account.presenter;

import androidx.fragment.app.FragmentActivity;

import im.apay.wallet.account.bean.RecordBonusStatusVo;
import im.apay.wallet.account.contract.APSChangeProfitContact;
import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.http.api.ServerApi;
import im.apay.wallet.account.viewmodel.RecordBonusStatusVM;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;

import java.util.Map;

public class APSChangeProfitPresenter extends BasePresenter<APSChangeProfitContact.View> implements APSChangeProfitContact.Presenter {
    FragmentActivity mContext;
    RecordBonusStatusVM mRecordBonusStatusVM;
    /**
     * Page counter starting at 1; setPage lets outside code change it, and the reply callback
     * compares against its current value.
     */
    private int page = 1;
    private int pageSize = 15;

    public int getPageSize() {
        return pageSize;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public APSChangeProfitPresenter(APSChangeProfitContact.View view, FragmentActivity fragmentActivity) {
        this.mContext = fragmentActivity;
        attachView(view);
    }

    @Override
    public void RefreshList(String activityId, String releasesId) {
        this.page = 1;
        getData(mContext, String.valueOf(page), String.valueOf(pageSize), "2", releasesId);
    }

    private void getData(FragmentActivity mContext, String pageNo, String pageSize, String bonusType, String releasesId) {
        Map<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("pageNum", pageNo);
        hashMap.put("pageSize", pageSize);
        hashMap.put("recordStatus", bonusType);
        hashMap.put("releasesId", releasesId);
        // Snapshot of the page at send time. For example, after two load-more calls the page is 3;
        // if a refresh sets it to 1 before that reply lands, requestPage 3 matches neither branch
        // and the reply is ignored.
        final int requestPage = APSChangeProfitPresenter.this.page;

        ServerApi.SERVICE_API.RecordBonusStatus(ApiStores.SERVER + ApiStores.RecordBonusStatus, hashMap).subscribe(new BaseVoObserver<RecordBonusStatusVo.DataBean>(getRxManager()) {
            @Override
            public void onPlaintextSuccess(RecordBonusStatusVo.DataBean dataBean) {
                super.onPlaintextSuccess(dataBean);
                // Routes by the page the request was sent for, and drops a load-more response
                // that arrives after a refresh has moved the page.
                if (requestPage == 1) {
                    getView().RefreshData(dataBean);
                } else if (requestPage == APSChangeProfitPresenter.this.page) {
                    getView().LoadMoreData(dataBean);
                }
            }
        });
    }

    @Override
    public void LoadMoreList(String activityId, String releasesId) {
        this.page += 1;
        // The counter is incremented before the request, so the first call after a refresh asks
        // for page 2.
        getData(mContext, String.valueOf(page), String.valueOf(pageSize), "2", releasesId);
    }
}
