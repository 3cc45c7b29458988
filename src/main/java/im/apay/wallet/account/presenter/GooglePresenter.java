/*
 * Drives the Google authenticator screen by binding three activity-scoped view models: one loads
 * validator info for the view, one enables or disables validation, and one fetches the ide token.
 * A token fetch starts at construction. Each enable or disable request carries the token current
 * at call time. Every result of those requests triggers a fresh token load before the view is told
 * of success. checkAppInstalled is a separate package lookup that shares no state with the rest.
 */
package im.apay.wallet.account.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.account.bean.GoogleVo;
import im.apay.wallet.account.contract.GoogleContact;
import im.apay.wallet.account.viewmodel.GoogleValidatorInfoVM;
import im.apay.wallet.account.viewmodel.GoogleValidatorVM;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.viewmodel.FetchIdeTokenVM;

import java.util.List;

public class GooglePresenter extends BasePresenter<GoogleContact.View> implements GoogleContact.Presenter {
    GoogleValidatorInfoVM mGoogleInfoVM;
    GoogleValidatorVM mGoogleVM;
    FragmentActivity mContext;
    private FetchIdeTokenVM mFetchIdeTokenVM;

    public GooglePresenter(FragmentActivity context, GoogleContact.View view) {
        this.mContext = context;
        attachView(view);

        //获取谷歌验证信息
        mGoogleInfoVM = ViewModelProviders.of(mContext).get(GoogleValidatorInfoVM.class);
        // The observer is tied to the activity lifecycle, so showGoogleInfo is called only while
        // the activity is at least started; a null data bean is passed on unchanged.
        mGoogleInfoVM.getLiveObservableData().observe(mContext, new Observer<GoogleVo.DataBean>() {
            @Override
            public void onChanged(@Nullable GoogleVo.DataBean dataBean) {
                getView().showGoogleInfo(dataBean);
            }
        });
        //开启和关闭谷歌验证
        mGoogleVM = ViewModelProviders.of(mContext).get(GoogleValidatorVM.class);
        mGoogleVM.getLiveObservableData().observe(mContext, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // The token is reloaded on every delivery, a null result included, so the next
                // request that reads getIdeToken sees a fresh value; success is reported only for
                // a non-null string.
                mFetchIdeTokenVM.load();
                if (s != null) getView().operateSuccess();
            }
        });
        //获取ide token 用作调用需要token 验证接口
        mFetchIdeTokenVM = ViewModelProviders.of(context).get(FetchIdeTokenVM.class);
        // Starts the first token fetch, so that a later open or close call can read a token.
        mFetchIdeTokenVM.load();
    }

    /**
     * 获取信息
     */
    public void getInfo() {
        mGoogleInfoVM.load();
    }

    /**
     * 开启谷歌验证
     *
     * @param code
     */
    public void openGoogleValidator(String code, int type) {
        // Enabling sends only the code and the type; account, account type and verify code go as
        // empty strings.
        mGoogleVM.load("", "", code, "", type, mFetchIdeTokenVM.getIdeToken());
    }

    /**
     * 关闭谷歌验证
     *
     * @param account
     * @param accountType
     * @param code
     * @param verifyCode
     */
    public void closeGoogleValidator(String account, String accountType, String code, String verifyCode, int type) {
        // Open and close share mGoogleVM, so both results reach the same observer and the same
        // operateSuccess path.
        mGoogleVM.load(account, accountType, code, verifyCode, type, mFetchIdeTokenVM.getIdeToken());
    }

    public boolean checkAppInstalled(Context ctx, String pkgName) {
        // Null or empty names return false without querying the package manager.
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        final PackageManager packageManager = ctx.getPackageManager();
        // Flag 0 asks for no extra package details; the list is then scanned for an exact
        // packageName match, and a name not found falls through to false after the loop.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos == null) {
            return false;
        }
        if (packageInfos.isEmpty()) {
            return false;
        }
        for (int i = 0; i < packageInfos.size(); i++) {
            String pname = packageInfos.get(i).packageName;
            if (pkgName.equals(pname)) {
                return true;
            }
        }
        return false;
    }
}
