/*
 * Supplies the personal info screen. Activity-scoped view models for identity details and user
 * info push their results to the view. Identity details reload on every resume, and user info
 * loads only when getUserInfo is called. Avatar changes are sent as a Base64 image upload. On
 * success the returned symbol is shown, cached in preferences and announced on the app event bus.
 */
package im.apay.wallet.account.presenter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.SPUtils;

import im.apay.wallet.account.bean.SymbolVo;
import im.apay.wallet.account.contract.PersonInfoContact;
import im.apay.wallet.account.http.ApiStores;
import im.apay.wallet.account.http.api.ServerApi;
import im.apay.wallet.account.viewmodel.CertByMobileAndMailVM;
import im.apay.wallet.account.viewmodel.IdentityDetailVM;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.ImgBase64;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.common.viewmodel.UserInfoViewModel;
import im.apay.wallet.core.event.AppEventBus;
import im.apay.wallet.core.event.EventBusCode;

import java.util.HashMap;

public class PersonInfoPresenter extends BasePresenter<PersonInfoContact.View> implements PersonInfoContact.Presenter {
    FragmentActivity mContext;
    private IdentityDetailVM mIdentityDetailVM;
    private UserInfoViewModel mUserInfo;
    CertByMobileAndMailVM mCertByMobileAndMailVM;
    public PersonInfoPresenter(PersonInfoContact.View view, FragmentActivity context) {
        attachView(view);
        this.mContext = context;
        mIdentityDetailVM = ViewModelProviders.of(mContext).get(IdentityDetailVM.class);
        // Both observers are bound to the activity lifecycle and hand data, null included,
        // unchanged to the view.
        mIdentityDetailVM.getLiveObservableData().observe(mContext, dataBean -> {
            getView().AuthDetails(dataBean);
        });

        mUserInfo = ViewModelProviders.of(mContext).get(UserInfoViewModel.class);
        mUserInfo.getLiveObservableData().observe(mContext, dataBean -> {
            getView().showUserInfo(dataBean);
        });
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Identity details are fetched again each time the lifecycle resumes, so coming back to
        // the screen shows the current status.
        super.onResume(owner);
        mIdentityDetailVM.load();
    }

    @Override
    public void ModifyHead(String path) {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();

        // If encoding the image throws, the error is only printed, and the request still goes out
        // with userId but without avatarBase64.
        hashMap.put("userId", CommonConstants.uid);
        try {
            String imgStr = ImgBase64.image2Bytes(path);
            hashMap.put("avatarBase64", imgStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServerApi.SERVICE_API.Symbol(ApiStores.SERVER + "personal/v1.0/uploadAvatar", hashMap)
                .subscribe(new BaseVoObserver<SymbolVo.DataBean>(getRxManager()) {
            @Override
            public void onPlaintextSuccess(SymbolVo.DataBean mDataBean) {
                // The dialog is closed only after the view shows the new head, and the avatar is
                // stored in spFile_user before AVATARCHANGE is posted, so listeners that read the
                // preference see the new value.
                super.onPlaintextSuccess(mDataBean);
                getView().showHead(mDataBean.getSymbol());
                LoadingDialogUtils.getInstance().dismiss();

                SPUtils.getInstance("spFile_user").put("avatar", mDataBean.getSymbol());
                AppEventBus.getInstance().post(EventBusCode.AVATARCHANGE);
            }
        });
    }

    @Override
    public void getUserName() {

    }

    /**
     * 获取个人信息
     */
    public void getUserInfo() {
        mUserInfo.load();
    }
}
