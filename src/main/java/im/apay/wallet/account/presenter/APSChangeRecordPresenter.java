/*
 * Loads pages of the user's bonus status records with recordStatus 1, also filtered by activityId,
 * and passes them to the view. RefreshList sets the page to 1 and LoadMoreList increments it, and
 * both then call getData. getData fills the form map and subscribes with a BaseVoObserver tied to
 * the presenter's RxManager.
 */
package im.apay.wallet.account.presenter;

import androidx.fragment.app.FragmentActivity;

import im.apay.wallet.account.bean.RecordBonusStatusVo;
import im.apay.wallet.account.contract.APSChangeRecordContact;
import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.http.api.ServerApi;
import im.apay.wallet.account.viewmodel.RecordBonusStatusVM;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;

import java.util.Map;

public class APSChangeRecordPresenter extends BasePresenter<APSChangeRecordContact.View> implements APSChangeRecordContact.Presenter {
    FragmentActivity mContext;
    RecordBonusStatusVM mRecordBonusStatusVM;
    /**
     * Page counter shared by both list methods; it starts at 1, but only the string sent as
     * pageNum decides how a reply is shown.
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

    public APSChangeRecordPresenter(APSChangeRecordContact.View view, FragmentActivity fragmentActivity) {
        this.mContext = fragmentActivity;
        attachView(view);
    }

    @Override
    public void RefreshList(String bonusType, String releasesId,String activityId) {
        this.page = 1;
        getData(mContext, String.valueOf(page), String.valueOf(pageSize), "1", releasesId, activityId);
    }

    private void getData(FragmentActivity mContext, String pageNo, String pageSize, String bonusType, String releasesId, String activityId) {
        Map<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("pageNum", pageNo);
        hashMap.put("pageSize", pageSize);
        hashMap.put("recordStatus", bonusType);
        hashMap.put("releasesId", releasesId);
        hashMap.put("activityId", activityId);

        ServerApi.SERVICE_API.RecordBonusStatus(ApiStores.SERVER + ApiStores.RecordBonusStatus, hashMap).subscribe(new BaseVoObserver<RecordBonusStatusVo.DataBean>(getRxManager()) {
            @Override
            public void onPlaintextSuccess(RecordBonusStatusVo.DataBean dataBean) {
                super.onPlaintextSuccess(dataBean);
                // Routing uses the pageNum string captured for this request, so a page 1 reply
                // always refreshes and any other page appends, even if the counter has since
                // moved. For instance, a page 3 reply arriving after a refresh is still appended.
                if ("1".equals(pageNo)) {
                    getView().RefreshData(dataBean);
                } else {
                    getView().LoadMoreData(dataBean);
                }
            }
        });
    }

    @Override
    public void LoadMoreList(String bonusType, String releasesId,String activityId) {
        // Incremented before the request, so the first call after a refresh asks for page 2.
        this.page += 1;
        getData(mContext, String.valueOf(page), String.valueOf(pageSize), "1", releasesId, activityId);
    }
}
