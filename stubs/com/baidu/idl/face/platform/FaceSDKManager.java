// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform, a local AAR not served by
// any registry): holds the licence names and the FaceConfig. No licence is checked and no native
// detector is loaded.
package com.baidu.idl.face.platform;

import android.content.Context;

public class FaceSDKManager {

    private static volatile FaceSDKManager sInstance;

    private Context mContext;
    private String mLicenseId;
    private String mLicenseFileName;
    private FaceConfig mFaceConfig = new FaceConfig();

    private FaceSDKManager() {
    }

    public static FaceSDKManager getInstance() {
        if (sInstance == null) {
            synchronized (FaceSDKManager.class) {
                if (sInstance == null) {
                    sInstance = new FaceSDKManager();
                }
            }
        }
        return sInstance;
    }

    /** Drops the instance; the next getInstance() starts with a fresh FaceConfig. */
    public static void release() {
        synchronized (FaceSDKManager.class) {
            sInstance = null;
        }
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        mContext = context == null ? null : context.getApplicationContext();
        mLicenseId = licenseId;
        mLicenseFileName = licenseFileName;
    }

    public FaceConfig getFaceConfig() {
        return mFaceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        mFaceConfig = faceConfig == null ? new FaceConfig() : faceConfig;
    }
}
