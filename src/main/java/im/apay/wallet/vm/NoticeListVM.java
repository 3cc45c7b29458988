/*
 * Loads one page of notices for the current user from the noticeList endpoint and publishes that
 * page's records through LiveData. It matches AccessAnnouncementVM step for step except for the
 * endpoint path.
 */
package im.apay.wallet.vm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.home.bean.AnnounceVo;
import im.apay.wallet.http.ApiStores;
import im.apay.wallet.http.api.ServerApi;
import im.apay.wallet.net.network.BaseListVo;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;
import java.util.List;

public class NoticeListVM extends AndroidViewModel {

    private MutableLiveData<List<AnnounceVo>> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager = new RxManager();

    public NoticeListVM(Application application) {
        super(application);
    }

    public LiveData<List<AnnounceVo>> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load(int pageNum, int pageSize) {
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("pageNum", pageNum);
        hashMap.put("pageSize", pageSize);
        hashMap.put("userId", CommonConstants.uid);

        // There is no error override: a failed request leaves the LiveData unchanged, since only
        // the success callback writes it.
        ServerApi.SERVICE_API.getAnnounceVo(ApiStores.SERVER + "index/v1.0/noticeList", hashMap).subscribe(new BaseVoObserver<BaseListVo<AnnounceVo>>(mRxManager) {
            @Override
            public void onPlaintextSuccess(BaseListVo<AnnounceVo> lotteryResDto) {
                super.onPlaintextSuccess(lotteryResDto);
                // The page's records replace the previous value, so after load(1, 10) then load(2,
                // 10) observers hold only page 2; callers that show several pages must merge the
                // lists themselves.
                mLiveObservableData.setValue(lotteryResDto.getRecords());
            }

        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
