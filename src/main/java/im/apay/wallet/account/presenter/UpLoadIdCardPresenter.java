/*
 * Runs identity-card capture and verification for a fragment. GoCamera asks for camera and storage
 * permissions and opens the OCR camera for one side of the card. setLuban compresses the photo the
 * caller gets back, and recIDCard sends it to OCR; only an image whose status and risk are both
 * "normal" reaches the view, as name, number, file and bytes. upLoadIdCard and livingIdentity
 * submit data through view models scoped to the fragment, each passing the token currently held by
 * the activity-scoped FetchIdeTokenVM. Each result observer reloads that token, and the
 * living-identity result is also stored in the activity-scoped AuthDataVM.
 */
package im.apay.wallet.account.presenter;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import im.apay.wallet.account.R;
import im.apay.wallet.account.bean.IdentityDetailVo;
import im.apay.wallet.account.bean.UploadIdentityCardVo;
import im.apay.wallet.account.contract.UpLoadIdCardContract;
import im.apay.wallet.account.viewmodel.AuthDataVM;
import im.apay.wallet.account.viewmodel.LivingIdentityVM;
import im.apay.wallet.account.viewmodel.UploadIdentityCardVM;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.utils.ImgBase64;
import im.apay.wallet.common.utils.ToPermissionSetting;
import im.apay.wallet.common.viewmodel.FetchIdeTokenVM;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UpLoadIdCardPresenter extends BasePresenter<UpLoadIdCardContract.View> implements UpLoadIdCardContract.Presenter {


    /**
     * Used for view-model scoping, permission requests, the cache directory, Luban and the OCR
     * instance, so it must outlive any pending callback.
     */
    private FragmentActivity activity;
    private FetchIdeTokenVM mFetchIdeTokenVM;
    private AuthDataVM mAuthDataVM;
    private UploadIdentityCardVM mUploadIdentityCardVM;
    private LivingIdentityVM mLivingIdentityVM;

    public UpLoadIdCardPresenter(FragmentActivity activity, Fragment fragment, UpLoadIdCardContract.View view) {
        attachView(view);

        this.activity = activity;
        // The token and auth-data view models are scoped to the activity so other fragments of it
        // share them, while the upload and living-identity view models below are scoped to the
        // fragment.
        mFetchIdeTokenVM = ViewModelProviders.of(activity).get(FetchIdeTokenVM.class);
        mAuthDataVM = ViewModelProviders.of(activity).get(AuthDataVM.class);


        mUploadIdentityCardVM = ViewModelProviders.of(fragment).get(UploadIdentityCardVM.class);
        // Bound to the fragment's lifecycle, so results stop arriving once the fragment is
        // destroyed; the token reload starts on every emission, even a null one, but only non-null
        // data reaches the view.
        mUploadIdentityCardVM.getLiveObservableData().observe(fragment, new Observer<UploadIdentityCardVo.DataBean>() {
            @Override
            public void onChanged(UploadIdentityCardVo.DataBean dataBean) {
                mFetchIdeTokenVM.load();
                if (dataBean != null) {
                    getView().upLoadSuccess(dataBean);
                }
            }
        });


        mLivingIdentityVM = ViewModelProviders.of(fragment).get(LivingIdentityVM.class);
        mLivingIdentityVM.getLiveObservableData().observe(fragment, new Observer<IdentityDetailVo.DataBean>() {
            @Override
            public void onChanged(IdentityDetailVo.DataBean dataBean) {

                mFetchIdeTokenVM.load();


                if (dataBean != null) {
                    // Stored before the view is notified, so anything the view reads from
                    // AuthDataVM inside fetchLivingIdentity already sees the new data.
                    mAuthDataVM.setAuthData(dataBean);
                    getView().fetchLivingIdentity(dataBean);
                }
            }
        });
    }


    /**
     * Reads the whole file into memory in 1024-byte chunks; a missing file or read error is
     * printed and swallowed, and null is returned.
     */
    private static byte[] image2Bytes(String imgPath) throws Exception {
        FileInputStream inputStream = null;
        byte[] bytes = null;
        try {
            inputStream = new FileInputStream(new File(imgPath));
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(b)) != -1) {
                outputStream.write(b, 0, len);
            }
            bytes = outputStream.toByteArray();
            outputStream.close();
            inputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }


    @Override
    public void upLoadIdCard(String png, String png1,
                             String name, String cardNumber) {
        // The token is read synchronously at call time; the outcome comes back through the
        // observer registered in the constructor, not as a return value.
        mUploadIdentityCardVM.load(png, png1,
                name, cardNumber, mFetchIdeTokenVM.getIdeToken());
    }


    @Override
    public void livingIdentity(String name, String cardNumber, String pic) {
        // Same pattern as upLoadIdCard: the current token is attached and the result arrives via
        // the living-identity observer.
        mLivingIdentityVM.load(name, cardNumber, pic, mFetchIdeTokenVM.getIdeToken());
    }


    /**
     * 去拍照
     *
     * @param output
     * @param requestCode
     */
    public void GoCamera(File output, int requestCode, Fragment fragment, boolean isFront) {

        // Both permission groups are requested together; onGranted opens the camera, and onDenied
        // sends the user to the app's permission settings and shows a toast.
        AndPermission.with(activity)
                .runtime()
                .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {

                        intentCamera(output, requestCode, fragment, isFront);

                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {

                        ToPermissionSetting.toSetting(activity);

                        ToastUtils.showShort(activity.getString(R.string.account_not_permissions));
                    }
                })
                .start();


    }


    /**
     * The OCR camera activity writes its photo to output's path and returns to the fragment's
     * onActivityResult with requestCode, so the caller must keep both the file and the code to
     * pass the path to setLuban; contentType picks the front or back card layout.
     */
    private void intentCamera(File output, int requestCode, Fragment fragment, boolean isFront) {

        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("outputFilePath", output.getAbsolutePath());
        intent.putExtra("nativeToken", OCR.getInstance(activity).getLicense());
        intent.putExtra("nativeEnable",
                true);
        intent.putExtra("nativeEnableManual", false);
        intent.putExtra("contentType",
                isFront ? "IDCardFront" : "IDCardBack");
        fragment.startActivityForResult(intent, requestCode);

    }


    /**
     * Only builds a path named by the current time in milliseconds plus ".jpg" in the external
     * cache directory; nothing is created on disk, and if getExternalCacheDir returns null the
     * File is a bare relative name.
     */
    public File getFile() {
        File fileDir = activity.getExternalCacheDir();


        File file = new File(fileDir, System.currentTimeMillis() + ".jpg");

        return file;
    }

    /**
     * 鲁班压缩照片
     */
    public void setLuban(final String idCardSide, String picture) {

        // Images under 100 KB are left uncompressed (ignoreBy is in KB), and any path the filter
        // rejects is not compressed.
        Luban.with(activity)
                .load(picture)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Rejects empty paths and GIFs case-insensitively: "scan.GIF" lowercases
                        // to "scan.gif", so apply returns false.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {


                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File mFile) {

                        // Stops before OCR when compression yields no file.
                        if (mFile == null) {
                            ToastUtils.showShort("file is null");
                            return;
                        }


                        recIDCard(idCardSide, mFile);
                    }

                    @Override
                    public void onError(Throwable e) {


                    }
                }).launch();
    }

    /**
     * 上传照片到百度
     *
     * @param idCardSide
     */
    private void recIDCard(String idCardSide, final File mFile) {
        // idCardSide is compared against "front"; any other value is treated as the back side.
        IDCardParams idCardParams = new IDCardParams();
        idCardParams.setImageFile(mFile);
        // 设置身份证正反面
        idCardParams.setIdCardSide(idCardSide);
        // 设置方向检测
        idCardParams.setDetectDirection(true);
        // 设置图像参数压缩质量 0-100
        idCardParams.setImageQuality(20);

        // Risk detection makes the result carry a risk type, which must be "normal" before any
        // image is accepted.
        idCardParams.setDetectRisk(true);


        // Status and risk strings from the OCR response are matched against these literals.
        final String typeNormal = "normal";
        final String typeReversedSide = "reversed_side";
        final String typeNonIdcard = "non_idcard";
        final String typeBlurred = "blurred";
        final String idCardFront = "front";
        // The existence check runs before the network call, so a vanished file only produces a
        // toast.
        if (!mFile.exists()) {
            ToastUtils.showShort(StringUtils.getString(R.string.auth_image_oes_not_exist));

            return;
        }
        // Statuses are tested in order: blurred, reversed side and non-card each show a toast and
        // return; normal goes on to the risk check; any other status reaches the unknown-error
        // toast.
        OCR.getInstance(activity).recognizeIDCard(idCardParams, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {


                    if (result.getImageStatus().equals(typeBlurred)) {
                        ToastUtils.showShort(StringUtils.getString(R.string.auth_ID_card_blurred_please_reidentify));

                        return;
                    }

                    if (result.getImageStatus().equals(typeReversedSide)) {
                        ToastUtils.showShort(StringUtils.getString(R.string.auth_ID_card_upside_down_reidentify));

                        return;
                    }

                    if (result.getImageStatus().equals(typeNonIdcard)) {
                        ToastUtils.showShort(StringUtils.getString(R.string.auth_no_ID_card_included_uploaded_image));

                        return;
                    }


                    if (result.getImageStatus().equals(typeNormal)) {

                        // A normal image with a non-normal risk type gets only the generic hint
                        // toast, and nothing is passed to the view.
                        if (result.getRiskType().equals(typeNormal)) {

                            if (idCardFront.equals(idCardSide)) {
                                try {
                                    // setInfo runs first, so if reading the bytes below throws,
                                    // the view has the name and number but no front picture, and
                                    // the exception is only printed.
                                    getView().setInfo(result.getName().toString(), result.getIdNumber().toString());

                                    getView().setPositivePic(mFile, ImgBase64.image2Bytes(mFile.getAbsolutePath()));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {

                                try {

                                    // The back side supplies no text fields, only the file and its
                                    // bytes.
                                    getView().setNegativePic(mFile, ImgBase64.image2Bytes(mFile.getAbsolutePath()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        } else {

                            ToastUtils.showShort(StringUtils.getString(R.string.auth_hint));
                        }

                    } else {


                        // The status string is appended twice, once after each resource text.
                        ToastUtils.showShort(StringUtils.getString(R.string.auth_unknown_error)
                                + result.getImageStatus()
                                + StringUtils.getString(R.string.auth_contact_customer_service)
                                + result.getImageStatus());
                    }
                } else {

                    // A null result is treated as a recognition failure.
                    ToastUtils.showShort(StringUtils.getString(R.string.auth_ID_ID_recognition_error_please_reidentify));

                }
            }

            @Override
            public void onError(OCRError error) {


                // The OCR error message is appended when present; otherwise the toast ends with
                // "error null".
                if (error != null && error.getMessage() != null) {
                    ToastUtils.showShort(StringUtils.getString(R.string.auth_ID_ID_recognition_error_please_reidentify)
                            + " error" + error.getMessage());
                } else {
                    ToastUtils.showShort(StringUtils.getString(R.string.auth_ID_ID_recognition_error_please_reidentify)
                            + " error null");
                }


            }
        });
    }

}
