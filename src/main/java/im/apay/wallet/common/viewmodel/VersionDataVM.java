/*
 * Checks a remote version manifest for an Android update and takes the user through download and
 * install in one shared SweetAlertDialog. load() fetches the manifest and, one second after
 * success, CheckVersion compares its version tag with the installed versionCode. A newer tag is
 * published through LiveData; otherwise a one-time server notice may be shown. DownLoad is public
 * and not called in this class; it shows the prompt, and its download button leads to downDialog,
 * which swaps in a progress bar and starts the transfer. loadListener then reports progress, shows
 * errors, and on completion checks the APK's signature before AppUtils.installApp. The activity,
 * dialog and disposable fields are shared by all these steps and released in onCleared.
 */
package im.apay.wallet.common.viewmodel;

import im.apay.wallet.common.http.BaseApiStores;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.yanzhenjie.permission.AndPermission;

import im.apay.wallet.common.R;
import im.apay.wallet.common.bean.ApkVersionVo;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.http.api.ServerApi;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.dialog.DialogUtils;
import im.apay.wallet.common.utils.dialog.MessageDialogUtils;
import im.apay.wallet.core.http.DownLoadCallBack;
import im.apay.wallet.core.utils.PermissionHelper;
import im.apay.wallet.core.widget.FlikerProgressBar;
import im.apay.wallet.core.widget.SweetAlert.SweetAlertDialog;
import im.apay.wallet.net.network.BaseObserver;
import im.apay.wallet.net.network.rx.RxManager;
import im.apay.wallet.net.network.rx.download.DownLoadListener;
import im.apay.wallet.net.network.rx.download.DownloadEntity;
import im.apay.wallet.net.network.rx.download.DownloadManager;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

public class VersionDataVM extends AndroidViewModel {
    /**
     * Holds the manifest subscription so onCleared can end it.
     */
    private RxManager rxManager = new RxManager();
    private MutableLiveData<ApkVersionVo.DataBean.AndroidBean> mLiveObservableData = new MutableLiveData<>();
    /**
     * Set by load(). Every dialog, string lookup and callback here reads it, so load must run
     * before DownLoad. onCleared sets it to null.
     */
    private Activity activity;
    /**
     * One dialog is reused for the prompt, the progress bar and the failure message. It is set to
     * null just before install, so the next DownLoad builds a new one.
     */
    public SweetAlertDialog dialog;
    private FlikerProgressBar progressBar;
    private DownloadEntity downloadEntity;
    /**
     * Handle to the running download, received in downloadFile's onNext. While it is non-null, the
     * close and cancel buttons cancel the download instead of only dismissing. DownLoad resets it
     * to null.
     */
    private Disposable disposable;
    /**
     * Receives progress for the current DownloadEntity. The error flag is checked before done, so
     * an error report never reaches the install path. Progress values go straight to progressBar.
     */
    private DownLoadListener loadListener = new DownLoadListener() {
        @Override
        public void onProgress(int c, boolean done, boolean error) {
            if (error) {
                // The error path posts to the activity's UI thread before it changes the dialog.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DownLoadError(activity.getString(R.string.version_Download_file_not_found));
                    }
                });
            } else if (!done) {
                progressBar.setProgress(c);
            } else {
                // The path is rebuilt from the static name that downDialog set for this download,
                // so it points at the file just written.
                final File file = new File(CommonConstants.APK_PATH_CACHE, CommonConstants.APK_FILE_Name);
                LogUtils.e("OkHTTPFilePath", file.getAbsolutePath());
                // Install happens only after storage permission is granted. The file must exist
                // and pass the signature check, otherwise the dialog switches to the failure state
                // and nothing is installed.
                PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {

                        if (!FileUtils.isFileExists(file)) {
                            DownLoadError(activity.getString(R.string.version_Download_file_not_found));
                            return;
                        }
                        // An APK whose package name or signer set differs from the installed app
                        // is deleted and reported as a failed download.
                        if (!isSignedAsThisApp(file)) {
                            FileUtils.delete(file);
                            DownLoadError(activity.getString(R.string.version_download_failed));
                            return;
                        }
                        if (dialog.isShowing()) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                        dialog = null;
                        AppUtils.installApp(file);
                    }

                });
            }
        }
    };

    public VersionDataVM(Application application) {
        super(application);
        // The download manager is initialised with the application context once per view model.
        DownloadManager.initDownManager(application);
    }

    public LiveData<ApkVersionVo.DataBean.AndroidBean> getLiveObservableData() {
        return mLiveObservableData;
    }

    public void load(Activity mActivity) {
        this.activity = mActivity;
        // The current time in milliseconds is appended as the query string, so each call requests
        // a different URL.
        ServerApi.SERVICE_API.getVersionJsonData(BaseApiStores.page("http://wallet-updates.example/update/update.json?") + Calendar.getInstance().getTimeInMillis())
                .subscribe(new BaseObserver<ApkVersionVo>(rxManager) {

                    @Override
                    public void onSuccess(final ApkVersionVo model) {
                        // CheckVersion runs one second later through a Handler bound to the thread
                        // that runs onSuccess.
                        new android.os.Handler().postDelayed(new Runnable() {
                            public void run() {
                                CheckVersion(model.getData().getAndroid());
                            }
                        }, 1000);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Manifest errors are only logged. No LiveData value is set, so observers
                        // are not notified.
                        LogUtils.e("APayOkHTTP", "网络错误码：" + code + "\n" + msg);
                    }
                });
    }

    /**
     * Returns true, and records the manifest tag under "lastVersion", when the tag is above the
     * stored one or the update is forced. For example, with 5 stored and tag 6, it returns true
     * and stores 6. A second call with tag 6 then returns false unless forceFlag is set. A forced
     * update stores its tag even when that tag is lower.
     */
    public boolean canUp(ApkVersionVo.DataBean.AndroidBean model) {
        int lastVersion = SPUtils.getInstance("spFile_user").getInt("lastVersion");
        boolean on = false;

        boolean isOnMandatoryUpdateActive = model.isForceFlag();
        int versionCode = model.getVersionTag();

        if (lastVersion < versionCode) {
            on = true;
        }

        if (on || isOnMandatoryUpdateActive) {
            SPUtils.getInstance("spFile_user").put("lastVersion", versionCode);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Set to false the first time CheckVersion shows the server notice, so that notice appears at
     * most once per view model.
     */
    private boolean flag = true;

    /**
     * If the shared dialog is already showing, the call returns, so repeated calls do not stack
     * prompts. A hidden dialog is reset and reused; otherwise a new non-cancelable one is built.
     * mustUp hides the Ignore and Later buttons.
     */
    public void DownLoad(final String downloadUrl, boolean mustUp, String Content, int versionCode) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                return;
            } else {
                // Before reuse, the hidden dialog's custom view, title, text and buttons are
                // reset, so no earlier failure or progress state shows through.
                dialog.dismiss();
                dialog.setCustomView(-1);
                dialog.setTitleText(activity.getString(R.string.version_update_prompt));
                dialog.setContentText(Content);
                dialog.changeAlertType(4);
                dialog.showConfirmText(false);
                dialog.showCancelButton(false);
            }
        }
        if (dialog == null) {
            dialog = DialogUtils.getInstance().buildSweet(4, activity.getString(R.string.version_update_prompt), Content);
            dialog.setCancelable(false);
        }
        dialog.setGravity(Gravity.START);
        dialog.setTitleLeftImg(R.mipmap.icon_up);

        // Only optional updates call showClose(true). Mandatory ones leave the user nothing but
        // the download button.
        if (!mustUp) {
            dialog.showClose(true);
        }
        dialog.showTitleLine(true);
        // Clears any earlier download handle, so the close icon dismisses rather than cancels
        // until a new download begins.
        disposable = null;
        dialog.setCustomView(R.layout.dialog_version_up);
        View mView = dialog.getView();
        TextView tvDownload = mView.findViewById(R.id.tv_download);
        TextView tvIgnore = mView.findViewById(R.id.tv_Ignore);
        TextView tvLater = mView.findViewById(R.id.tv_later);
        LinearLayout llCancelBtnBar = mView.findViewById(R.id.layout_cancel);
        tvIgnore.setVisibility(mustUp ? View.GONE : View.VISIBLE);
        tvLater.setVisibility(mustUp ? View.GONE : View.VISIBLE);
        tvIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignore stores the manifest tag in a preferences file other than spFile_user.
                // This class never reads that value back.
                SPUtils.getInstance("APay_SaaS_FILENAME").put("APay_VERSION_DATA", versionCode);
                dialog.dismissWithAnimation();
            }
        });
        tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissWithAnimation();
            }
        });
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read and write external storage are requested at runtime. downDialog starts only
                // when they are granted; a denial shows a toast and leaves the prompt open.
                AndPermission.with(activity)
                        .runtime()
                        .permission(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .onGranted(permissions -> {
                            downDialog(mustUp, downloadUrl);
                        })
                        .onDenied(permissions -> {
                            ToastUtils.showShort("缺少必要权限");
                        }).start();
            }
        });

        dialog.show();

        // While a download runs, the close icon reports a manual cancel and cancels it. Before
        // that, it only dismisses the dialog.
        dialog.getClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (disposable != null) {
                    DownLoadError(activity.getString(R.string.version_manually_cancel_the_download));
                    DownloadManager.cancelDownload(disposable, CommonConstants.APK_FILE_Name);
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    private void downDialog(boolean mustUp, String downloadUrl) {
        // Each download gets a new name built from the current milliseconds and stored in the
        // static field that loadListener and the cancel paths read. Older cached files whose names
        // contain the same prefix, matched case-insensitively, are deleted first.
        CommonConstants.APK_FILE_Name = "APaySaas" + Calendar.getInstance().getTimeInMillis() + ".apk";
        List<File> files = FileUtils.listFilesInDir(CommonConstants.APK_PATH_CACHE);
        for (File file : files) {
            LogUtils.e("OkHTTPFilePath", file.getName());
            if (file.getName().toLowerCase().contains("APaySaas".toLowerCase())) {
                FileUtils.delete(file);
            }
        }
        dialog.setCustomView(-1);
        try {
            dialog.setTitleText(activity.getString(R.string.version_update_prompt)).setCustomView(R.layout.dialog_downlod_progress);
        } catch (NullPointerException e) {
            ToastUtils.showShort("更新错误,请重新更新");
        }


        // The bar comes from the progress layout just set, and loadListener updates it.
        progressBar = dialog.getView().findViewById(R.id.progress);
        // Only optional updates get a cancel button. It cancels a running download, or dismisses
        // the dialog if none has started.
        if (!mustUp) {
            dialog.setCancelText(activity.getString(R.string.version_cancel_update)).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    if (disposable != null) {
                        DownLoadError(activity.getString(R.string.version_manually_cancel_the_download));
                        DownloadManager.cancelDownload(disposable, CommonConstants.APK_FILE_Name);
                    } else {
                        sweetAlertDialog.dismiss();
                    }
                }
            });
        }
        dialog.show();

        dialog.changeAlertType(4);
        dialog.showConfirmText(false);
        // The entity ties loadListener to this download's file name, so its progress reaches the
        // shared progressBar.
        downloadEntity = new DownloadEntity(loadListener, CommonConstants.APK_FILE_Name);

        downloadFile(downloadUrl, downloadEntity);

    }

    private void downloadFile(String url, DownloadEntity downloadEntity) {
        LogUtils.e("APayOkHTTP", url);
        // onNext stores the Disposable so the cancel buttons and onCleared can stop the transfer.
        // onError posts the message to the UI thread and shows it as the failure state.
        MainHttpRequest.getInstance().downloadFile(url, downloadEntity, new DownLoadCallBack() {
            @Override
            public void onNext(Disposable d) {
                disposable = d;
            }

            @Override
            public void onError(int code, final String msg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DownLoadError(msg);
                    }
                });
            }
        });

    }

    /**
     * @param context 当前的Activity
     * @return 获得APK的版本号  ,-1 表示获取错误
     */
    private int getVersionCode(Context context) {
        if (context == null) {
            return -1;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // This integer is the local code that CheckVersion compares with the manifest's
            // version tag.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Accepts the APK only if its archive declares this app's package name and its signing
     * certificates equal the installed app's as a set, so order and duplicates do not matter. A
     * null activity, an unreadable archive or missing signatures give false.
     */
    private boolean isSignedAsThisApp(File apk) {
        if (activity == null) {
            return false;
        }
        PackageManager pm = activity.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !activity.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 根据版本号
     */
    private void CheckVersion(ApkVersionVo.DataBean.AndroidBean model) {

        // A tag of 12 against local 11 publishes the model and marks it upData true. A tag of 11
        // or lower marks it false and may show the notice. A local code of -1 stops the check with
        // nothing published.
        int versionCode = model.getVersionTag();
        String downloadUrl = model.getDownloadUrl();

        int localCode = getVersionCode(activity);

        if (localCode == -1) {
            return;
        } else if (versionCode > localCode) {
            mLiveObservableData.setValue(model);
            model.setUpData(true);
        } else {
            model.setUpData(false);
            // The notice needs the flag still set, a serverState of 1 and a non-empty message. The
            // flag is cleared before the dialog opens.
            if (flag && model.getServerState() == 1 && !model.getServerMessage().equals("")) {
                flag = false;
                MessageDialogUtils.getInstance().showMessageDialog(activity, "通知", model.getServerMessage(), "知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Turns the shared dialog into a failure message: the custom view and title icon are removed,
     * the text is centred, and a single confirm button dismisses it. The loadListener, download
     * errors and both manual cancel paths use it, so dialog must be non-null.
     */
    private void DownLoadError(String msg) {
        dialog.setTitleText(activity.getString(R.string.version_download_failed));
        dialog.setContentText(msg);
        dialog.setCustomView(-1);
        dialog.showCancelButton(false);
        dialog.setGravity(Gravity.CENTER);
        dialog.setTitleLeftImg(0);
        dialog.setConfirmText(activity.getString(R.string.version_confirm));
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();

            }
        });
        dialog.changeAlertType(1);
    }

    /**
     * Cancels a running download by its handle and file name. The activity reference is dropped so
     * the cleared view model no longer holds the Activity.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        rxManager.clear();
        if (disposable != null) {
            DownloadManager.cancelDownload(disposable, CommonConstants.APK_FILE_Name);
            disposable = null;
        }
        activity = null;
    }
}
