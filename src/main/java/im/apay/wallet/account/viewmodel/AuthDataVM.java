/*
 * Keeps the latest identity-detail result in memory for code sharing the same ViewModel store;
 * UpLoadIdCardPresenter writes it after a successful living-identity check.
 */
package im.apay.wallet.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import im.apay.wallet.account.bean.IdentityDetailVo;
import im.apay.wallet.common.bean.IdeTokenVo;

public class AuthDataVM extends AndroidViewModel {

    private MutableLiveData<IdeTokenVo.DataBean> mLiveObservableData = new MutableLiveData<>();
    /**
     * Null until setAuthData is called; it is a plain field, so writes notify no one and readers
     * must fetch it themselves.
     */
    private IdentityDetailVo.DataBean authData;


    public IdentityDetailVo.DataBean getAuthData() {
        return authData;
    }

    public void setAuthData(IdentityDetailVo.DataBean authData) {
        this.authData = authData;
    }

    public AuthDataVM(@NonNull Application application) {
        super(application);
    }


    @Override
    protected void onCleared() {
        super.onCleared();

    }


}
