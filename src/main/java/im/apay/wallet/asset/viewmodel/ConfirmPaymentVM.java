/*
 * Holds the chosen payment method for a confirm-payment flow and relays page-change codes to
 * observers through LiveData.
 */
package im.apay.wallet.asset.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class ConfirmPaymentVM extends AndroidViewModel {
    /**
     * Three fixed int codes, 1 to 3, for payment methods.
     */
    public final static int WECHAT=1;
    public final static int ALIPAY=2;
    public final static int BANKCARD=3;
    private MutableLiveData<Integer> mConfirmPageChange = new MutableLiveData<>();
    /**
     * Starts at 0, which matches none of the three codes until setCurrentSelect runs. It is a
     * plain field, not LiveData, so changes are not pushed to observers.
     */
    private int mCurrentSelect;

    public ConfirmPaymentVM(@NonNull Application application) {
        super(application);
    }

    public int getCurrentSelect() {
        return mCurrentSelect;
    }

    public void setCurrentSelect(int mCurrentSelect) {
        this.mCurrentSelect = mCurrentSelect;
    }

    public LiveData<Integer> getPageChange() {
        return mConfirmPageChange;
    }


    public void changePage(int pageCode){

        mConfirmPageChange.setValue(pageCode);
    }
}
