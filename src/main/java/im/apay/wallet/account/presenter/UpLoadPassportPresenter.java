/*
 * Submits a passport certification. passportCert sends the name, number, passport image and face
 * photo through the fragment-scoped PassportCertVM, together with the token currently held by the
 * activity-scoped FetchIdeTokenVM. The observer set up in the constructor reloads that token on
 * every emission and forwards non-null results to the view's passportCertSuccess.
 */
package im.apay.wallet.account.presenter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.account.bean.UploadIdentityCardVo;
import im.apay.wallet.account.contract.UpLoadPassportContract;
import im.apay.wallet.account.viewmodel.PassportCertVM;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.viewmodel.FetchIdeTokenVM;

public class UpLoadPassportPresenter extends BasePresenter<UpLoadPassportContract.View> implements UpLoadPassportContract.Presenter {


    private FragmentActivity activity;
    private FetchIdeTokenVM mFetchIdeTokenVM;
    private PassportCertVM mPassportCertVM;

    public UpLoadPassportPresenter(FragmentActivity activity, Fragment fragment, UpLoadPassportContract.View view) {
        attachView(view);

        this.activity = activity;
        mFetchIdeTokenVM = ViewModelProviders.of(activity).get(FetchIdeTokenVM.class);


        mPassportCertVM = ViewModelProviders.of(fragment).get(PassportCertVM.class);
        // Bound to the fragment's lifecycle; a null emission still triggers the token reload but
        // never reaches the view.
        mPassportCertVM.getLiveObservableData().observe(fragment, new Observer<UploadIdentityCardVo.DataBean>() {
            @Override
            public void onChanged(UploadIdentityCardVo.DataBean dataBean) {
                mFetchIdeTokenVM.load();
                if (dataBean != null) {
                    getView().passportCertSuccess(dataBean);
                }
            }
        });
    }


    @Override
    public void passportCert(String name, String passportNumber, String passportImage, String facePhoto) {
        // The token is read at call time; the response arrives only through the observer above.
        mPassportCertVM.load(name, passportNumber, passportImage, facePhoto, mFetchIdeTokenVM.getIdeToken());
    }
}
