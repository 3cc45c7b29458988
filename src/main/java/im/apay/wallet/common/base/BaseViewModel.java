/*
 * Base view model that gives each subclass one LiveData channel for its result type and an
 * RxManager for its subscriptions. When the model is cleared, it dismisses the shared loading
 * dialog and clears the RxManager, which ends requests that are still pending.
 */
package im.apay.wallet.common.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;

/**
 * MVVM基类
 */

public abstract class BaseViewModel<T> extends AndroidViewModel {

    /**
     * Subclasses post results here, and views observe it through the read-only getLiveData.
     */
    protected MutableLiveData<T> mLiveData;
    private Application mApplication;
    private RxManager mRxManager;

    public BaseViewModel(Application application) {
        super(application);
        this.mApplication = application;
        this.mRxManager = new RxManager();
        mLiveData = new MutableLiveData<>();
    }

    public LiveData<T> getLiveData(){
        return mLiveData;
    }

    public RxManager getRxManager() {
        return mRxManager;
    }

    @Override
    public Application getApplication() {
        return mApplication;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Dismissed here so a loading dialog does not outlive the screen whose request showed it.
        LoadingDialogUtils.getInstance().dismiss();
        mRxManager.clear();
    }
}
