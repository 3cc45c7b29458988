/*
 * Loads the wallet coin list from the bundled "coin.json" asset, parses it with Gson into
 * WalletListVo and publishes its data through LiveData. No network request is made, even though an
 * RxManager is created and cleared.
 */
package im.apay.wallet.common.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.Gson;

import im.apay.wallet.common.bean.WalletListVo;
import im.apay.wallet.net.network.rx.RxManager;

public class WalletListViewModel extends AndroidViewModel {
    private MutableLiveData<WalletListVo.DataBean> mLiveObservableData = new MutableLiveData<>();


    private final RxManager mRxManager;


    public LiveData<WalletListVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    public WalletListViewModel(Application application) {
        super(application);
        mRxManager = new RxManager();

    }

    public void load(){
        // The asset is read and parsed synchronously on the calling thread, and the result goes
        // out with setValue, so load must be called on the main thread.
        String json = ResourceUtils.readAssets2String("coin.json");
        LogUtils.e("OkHTTPData",json);
        WalletListVo mWalletListVo =new Gson().fromJson(json, WalletListVo.class);
        mLiveObservableData.setValue(mWalletListVo.getData());
    }
    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
