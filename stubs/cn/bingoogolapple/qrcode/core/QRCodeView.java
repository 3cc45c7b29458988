// Stand-in for BGAQRCode-Android (bga-qrcode-core 1.3.x, not served by any registry): the scanner view
// base. The camera is a device this stand-in does not drive: startCamera/startSpot/flashlight only
// record state and no preview frames are ever decoded. decodeQRCode(path) decodes a picture file and
// reports through the Delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    protected final ScanBoxView mScanBoxView;
    protected Delegate mDelegate;
    protected boolean mCameraOpened;
    protected boolean mSpotting;
    protected boolean mFlashlightOn;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScanBoxView = new ScanBoxView(context);
        mScanBoxView.setVisibility(GONE);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    /** Opens the (absent) camera preview: only the state is recorded. */
    public void startCamera() {
        mCameraOpened = true;
    }

    /** Stops spotting, hides the scan box and closes the camera state. */
    public void stopCamera() {
        mSpotting = false;
        mScanBoxView.setVisibility(GONE);
        mFlashlightOn = false;
        mCameraOpened = false;
    }

    /** Starts spotting (opening the camera state first if needed). */
    public void startSpot() {
        if (!mCameraOpened) {
            startCamera();
        }
        mSpotting = true;
    }

    public void startSpotAndShowRect() {
        startSpot();
        mScanBoxView.setVisibility(VISIBLE);
    }

    public void openFlashlight() {
        mFlashlightOn = mCameraOpened;
    }

    public void closeFlashlight() {
        mFlashlightOn = false;
    }

    public void onDestroy() {
        stopCamera();
        mMainHandler.removeCallbacksAndMessages(null);
        mDelegate = null;
    }

    /**
     * Decodes the picture at picturePath on a background thread and hands the text (null when no
     * code was found) to Delegate.onScanQRCodeSuccess on the main thread.
     */
    public void decodeQRCode(final String picturePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = decodePicture(picturePath);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDelegate != null) {
                            mDelegate.onScanQRCodeSuccess(result);
                        }
                    }
                });
            }
        }, "qrcode-decode").start();
    }

    /** Decodes one picture file; null when nothing is found. Runs off the main thread. */
    protected abstract String decodePicture(String picturePath);

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
