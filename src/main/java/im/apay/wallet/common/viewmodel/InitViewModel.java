/*
 * Registers the device with the server at startup and stores the returned public key and token in
 * the local database. load gathers hardware, storage, phone model and device-id values into the
 * shared request map and sends them. On success it sets the first-open flag, then either inserts a
 * new local record or updates the first existing one. After that it starts the config load through
 * the ConfigViewModel scoped to the same activity. The RxManager is handed to the observer and
 * cleared in onCleared when the ViewModel goes away.
 */
package im.apay.wallet.common.viewmodel;

import android.app.Application;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.dbvo.DataInitVo;
import im.apay.wallet.common.dbvo.LocalData;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.http.api.ServerApi;
import im.apay.wallet.common.vomanager.LocalDataVoManager;
import im.apay.wallet.core.utils.ConfigInfoUtils;
import im.apay.wallet.core.utils.SysAPIUtil;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;
import java.util.List;

public class InitViewModel extends AndroidViewModel {

    private MutableLiveData<DataInitVo.DataBean> mLiveObservableData = new MutableLiveData<>();

    /**
     * One instance per ViewModel; it is passed to each request's observer and cleared in
     * onCleared.
     */
    private final  RxManager mRxManager = new RxManager();

    public InitViewModel(Application application) {
        super(application);
    }

    public LiveData<DataInitVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    /**
     * The argument must be a FragmentActivity because the success callback gets ConfigViewModel
     * scoped to it; it also serves the storage and device-id queries.
     */
    public void load(FragmentActivity context) {
        HashMap<String, Object> registerHttp = MainHttpRequest.getInstance().getHashMap();

        registerHttp.put("cpuModel",Build.HARDWARE);
        // Spaces are stripped from the storage text, so a value such as "64 GB" is sent as "64GB".
        registerHttp.put("diskSpaceSize", ConfigInfoUtils.queryWithStorageManager(context).replace(" ",""));
        registerHttp.put("phoneModel", SysAPIUtil.getPhoneManufacturer());
        registerHttp.put("systemName", "Android");
        registerHttp.put("uniqueIdentification", ConfigInfoUtils.getDeviceId(context));

        ServerApi.SERVICE_API.getInit(registerHttp).subscribe(new BaseVoObserver<DataInitVo.DataBean>(mRxManager) {
            @Override
            public void onPlaintextSuccess(DataInitVo.DataBean data) {
                super.onPlaintextSuccess(data);
                SPUtils.getInstance("spFile_Open").put("isFirstOpen",true);
                List<LocalData> localDataList = LocalDataVoManager.getInstance().queryAll();
                // An empty table means no record exists yet, so one is built from the response;
                // otherwise only the first row is overwritten and any further rows stay as they
                // were.
                if (localDataList.size() == 0) {
                    LocalData data1 = new LocalData(data.getPublic_key(), data.getToken());
                    LocalDataVoManager.getInstance().insert(data1);
                } else {
                    LocalData data1 = localDataList.get(0);
                    data1.setPublicKey(data.getPublic_key());
                    data1.setToken(data.getToken());
                    LocalDataVoManager.getInstance().update(data1);
                }
                // Reads all rows again after the write and logs each stored public key.
                List<LocalData> localDataList1 = LocalDataVoManager.getInstance().queryAll();
                for (LocalData localData : localDataList1) {
                    LogUtils.e("OkHTTP", localData.getPublicKey());
                }

                //不要删除
                ViewModelProviders.of(context).get(ConfigViewModel.class).load();
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clears the RxManager that was shared with the request observer.
        mRxManager.clear();
    }
}
