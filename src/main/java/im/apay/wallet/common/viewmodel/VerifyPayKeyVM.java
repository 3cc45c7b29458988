/*
 * Checks the user's payment password with the server before a transfer. showDialog sends the user
 * to set a password when the "isSetPaymentPassword" preference is false. Otherwise it opens a
 * PayPasswordDialog whose finished input calls load(). load shows a LoadingPop and posts the user
 * id and password. On success it publishes the server's DataBean with the entered password
 * attached; on error it clears the dialog's input for another try. passDialog is created only by
 * showDialog, so cleanText and load's error path need showDialog to have run first.
 */
package im.apay.wallet.common.viewmodel;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.SPUtils;

import im.apay.wallet.common.base.BaseDialogFragment;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.bean.TransferVo;
import im.apay.wallet.common.http.ApiStores;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.http.api.ServerApi;
import im.apay.wallet.common.pop.LoadingPop;
import im.apay.wallet.common.pop.PayPasswordDialog;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.DialogFragmentUtil;
import im.apay.wallet.common.utils.dialog.MessageDialogUtils;
import im.apay.wallet.net.network.rx.RxManager;

import java.util.HashMap;

public class VerifyPayKeyVM extends AndroidViewModel {
    private MutableLiveData<TransferVo.DataBean> mLiveObservableData = new MutableLiveData<>();
    private RxManager mRxManager;
    /**
     * Package-private dialog handle. showDialog sets it, and cleanText, dismiss and load's error
     * callback use it.
     */
    PayPasswordDialog passDialog;
    private LoadingPop loadingPop;

    public VerifyPayKeyVM(Application application) {
        super(application);
        mRxManager = new RxManager();
    }

    public LiveData<TransferVo.DataBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void showDialog(FragmentActivity mFragmentActivity, String currencyType, double amount, String receiptAcc) {
        // SPUtils returns false for a missing boolean key, so a user whose profile flags were
        // never stored is routed to set a password.
        if (!SPUtils.getInstance("spFile_user").getBoolean("isSetPaymentPassword")) {
            MessageDialogUtils.getInstance().GoPayPassword(mFragmentActivity);
        } else {
            passDialog = DialogFragmentUtil.initPayPasswordDialog(mFragmentActivity, currencyType, amount, receiptAcc, new PayPasswordDialog.OnPassInputFinishListener() {
                @Override
                public void inputFinish(String password, EditText pd, TextView go, BaseDialogFragment baseDialogFragment, FragmentActivity activity) {
                    load(mFragmentActivity, password);
                }
            });
        }
    }

    public void cleanText() {
        // Unlike dismiss(), this dereferences passDialog without a check, so it requires the
        // dialog to exist.
        passDialog.cleanText();
    }

    public void dismiss() {
        if (passDialog != null) {
            passDialog.dismiss();
        }

    }

    public void load(FragmentActivity mFragmentActivity, final String password) {
        // Each call creates a new LoadingPop. Both callbacks dismiss whichever popup the field
        // holds when they run.
        loadingPop = new LoadingPop(mFragmentActivity);
        loadingPop.showPopupWindow();
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        hashMap.put("userId", CommonConstants.uid);
        hashMap.put("paymentPassword", password);
        ServerApi.SERVICE_API.Transfer(ApiStores.SERVER + "user/v1.0/getPaymentPassword", hashMap)
                .subscribe(new BaseVoObserver<TransferVo.DataBean>(mRxManager) {
                    @Override
                    public void onPlaintextSuccess(TransferVo.DataBean baseEntity) {
                        super.onPlaintextSuccess(baseEntity);
                        loadingPop.dismiss();
                        // Attaches the entered password to the result, so observers receive it
                        // together with the server's response.
                        baseEntity.setPassword(password);
                        mLiveObservableData.setValue(baseEntity);
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        loadingPop.dismiss();
                        // Clears the typed digits so the user can enter the password again in the
                        // same dialog.
                        passDialog.cleanText();
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRxManager.clear();
    }
}
