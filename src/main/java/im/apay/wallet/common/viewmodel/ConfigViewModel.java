/*
 * Fetches the newest remote configuration and applies its host. On success it sets
 * BaseApiStores.SERVER, the base address other requests are built on. It then copies host and
 * config version into the first stored LocalData row, if one exists, and logs every stored row.
 * Requests are tracked by mRxManager and cleared with the ViewModel.
 */
package im.apay.wallet.common.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.dbvo.ConfigDataVo;
import im.apay.wallet.common.dbvo.DataInitVo;
import im.apay.wallet.common.dbvo.LocalData;
import im.apay.wallet.common.http.BaseApiStores;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.http.api.ServerApi;
import im.apay.wallet.common.vomanager.LocalDataVoManager;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;
import java.util.List;

public class ConfigViewModel extends AndroidViewModel {

    private MutableLiveData<DataInitVo.DataBean> mLiveObservableData = new MutableLiveData<>();
    private final RxManager mRxManager = new RxManager();

    public ConfigViewModel(Application application) {
        super(application);
    }

    public LiveData<DataInitVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load() {
        // The request map comes from MainHttpRequest and is sent without extra keys.
        HashMap<String, Object> hashMaps = MainHttpRequest.getInstance().getHashMap();
        ServerApi.SERVICE_API.getConfig(BaseApiStores.CONFIG_SERVER + "config/v1.0/fetchNewestConfig", hashMaps).subscribe(new BaseVoObserver<ConfigDataVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(ConfigDataVo.DataBean data) {
                super.onPlaintextSuccess(data);
                List<LocalData> localData = LocalDataVoManager.getInstance().queryAll();
                // Set before the database step, so the new host takes effect even when no
                // LocalData row exists.
                BaseApiStores.SERVER = data.getHost();
                // Only the first row is updated. With an empty table nothing is stored, and the
                // new host lives only in the static field.
                if (localData.size() != 0) {
                    LocalData localData1 = localData.get(0);
                    localData1.setHost(data.getHost());
                    localData1.setConfigVersion(data.getConfigVersion());
                    LocalDataVoManager.getInstance().update(localData1);
                }
                // Queries again after the update so the log shows the values as stored.
                for (LocalData localData1 : LocalDataVoManager.getInstance().queryAll()) {
                    LogUtils.e("OkHTTP", localData1.toString());
                }
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes the pending config request together with the ViewModel.
        mRxManager.clear();
    }
}
