/*
 * Loads one page of announcements for the current user from the accessAnnouncement endpoint and
 * publishes that page's records through LiveData. Each load builds a request map, adds paging and
 * the user id, then subscribes with an observer given mRxManager, which onCleared clears when the
 * ViewModel ends.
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

public class AccessAnnouncementVM extends AndroidViewModel {

    private MutableLiveData<List<AnnounceVo>> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager = new RxManager();

    public AccessAnnouncementVM(Application application) {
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

        // Only success is handled here; since mLiveObservableData is private and written only in
        // this callback, a failed request leaves the previous value in place.
        ServerApi.SERVICE_API.getAnnounceVo(ApiStores.SERVER + "index/v1.0/accessAnnouncement", hashMap).subscribe(new BaseVoObserver<BaseListVo<AnnounceVo>>(mRxManager) {
            @Override
            public void onPlaintextSuccess(BaseListVo<AnnounceVo> lotteryResDto) {
                super.onPlaintextSuccess(lotteryResDto);
                // setValue replaces rather than appends: after load(2, 20) observers see only page
                // 2's records. LiveData requires this call on the main thread.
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
