/*
 * Downloads an installer package and starts installing it once it is on disk, reporting state
 * through mLiveData. downloadFile first deletes older files in the cache folder whose names
 * contain the package name, then starts the download with loadListener attached. The listener
 * publishes progress while downloading, -1 on failure, and 100 once storage permission is granted
 * and the file exists. After publishing 100 it hands the file to the system installer.
 */
package im.apay.wallet.common.viewmodel;

import android.app.Application;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;

import im.apay.wallet.common.base.BaseViewModel;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.core.http.DownLoadCallBack;
import im.apay.wallet.core.utils.PermissionHelper;
import im.apay.wallet.net.network.rx.download.DownLoadListener;
import im.apay.wallet.net.network.rx.download.DownloadEntity;
import im.apay.wallet.net.network.rx.download.DownloadManager;

import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * @describe 下载
 */

public class DownLoadVM extends BaseViewModel<Integer> {


    /**
     * Handle of the running download, assigned when the request reports it has started.
     */
    private Disposable disposable;

    private DownLoadListener loadListener = new DownLoadListener() {
        @Override
        public void onProgress(int progress, boolean isCompleted, boolean isFailed) {
            // postValue may be called from any thread, while setValue below must run on the main
            // thread, so progress and completion callbacks are expected there.
            if (isFailed) {
                mLiveData.postValue(-1);
                return;
            }
            if (!isCompleted) {
                mLiveData.setValue(progress);
            } else {
                // Built from the same file name that was given to the DownloadEntity, inside the
                // cache folder.
                File plugFile = new File(CommonConstants.APK_PATH_CACHE, CommonConstants.APK_FILE_PLUG_Name);
                LogUtils.e("OkHTTPFilePath", plugFile.getAbsolutePath());
                // Installation waits for storage permission. If the file is then missing, -1 is
                // published instead of 100.
                PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (!FileUtils.isFileExists(plugFile)) {
                            mLiveData.setValue(-1);
                        } else {
                            mLiveData.setValue(100);
                            AppUtils.installApp(plugFile);
                        }
                    }
                });
            }
        }
    };


    public DownLoadVM(Application application) {
        super(application);
        // The download manager is set up with the application before any download starts.
        DownloadManager.initDownManager(application);
    }


    public void downloadFile(String url) {
        DownloadEntity downloadEntity = new DownloadEntity(loadListener, CommonConstants.APK_FILE_PLUG_Name);

        // The match is a case-insensitive substring, so older copies with a different case or
        // extra suffix are removed too. This way the later existence check only finds the new
        // download.
        for (File f : FileUtils.listFilesInDir(CommonConstants.APK_PATH_CACHE)) {
            if (f.getName().toLowerCase().contains(CommonConstants.APK_FILE_PLUG_Name.toLowerCase())) {
                FileUtils.delete(f);
            }
        }

        MainHttpRequest.getInstance().downloadFile(url, downloadEntity, new DownLoadCallBack() {

            @Override
            public void onNext(Disposable d) {
                disposable = d;
            }

            @Override
            public void onError(int code, String msg) {
                // Request errors publish the same -1 as listener failures, so observers handle one
                // failure value.
                mLiveData.postValue(-1);
            }
        });
    }


    @Override
    protected void onCleared() {
        super.onCleared();
    }

}
