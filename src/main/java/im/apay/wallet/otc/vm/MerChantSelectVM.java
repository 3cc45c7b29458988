/*
 * A ViewModel that exposes a Boolean LiveData, read through getBuySellTypeChange. It holds an
 * RxManager that onCleared clears when the ViewModel is discarded.
 */
package im.apay.wallet.otc.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.net.network.rx.RxManager;

public class MerChantSelectVM extends AndroidViewModel {
    private RxManager mRxManager;
    private MutableLiveData<Boolean> mMerChantSelectdata;

    public MerChantSelectVM(@NonNull Application application) {
        super(application);
        mRxManager = new RxManager();
        mMerChantSelectdata = new MutableLiveData<>();
    }


    /**
     * Returns mMerChantSelectdata typed as read-only LiveData.
     */
    public LiveData<Boolean> getBuySellTypeChange() {
        return mMerChantSelectdata;
    }

    public void setmMerChantSelectdata(FragmentActivity fragmentActivity) {
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // Clears the RxManager created in the constructor.
        mRxManager.clear();
    }
}
