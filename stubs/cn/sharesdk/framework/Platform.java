// Stand-in for MobSDK ShareSDK (cn.sharesdk, not served by any registry): a share target. This is a
// plain stand-in for a network/app-to-app service: share() hands nothing to another app; it
// completes through onComplete when the image to share is a readable file, or the web page to share
// has a link, and reports onError otherwise (or for other share types).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    protected Platform() {
    }

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void share(ShareParams params) {
        Throwable error = null;
        if (params != null && params.shareType == SHARE_WEBPAGE) {
            if (TextUtils.isEmpty(params.url)) {
                error = new IllegalArgumentException("no link to share");
            }
        } else if (params == null || params.shareType != SHARE_IMAGE) {
            error = new UnsupportedOperationException("only SHARE_IMAGE and SHARE_WEBPAGE are supported");
        } else if (TextUtils.isEmpty(params.imagePath)) {
            error = new FileNotFoundException("no image path");
        } else {
            File image = new File(params.imagePath);
            if (!image.isFile() || !image.canRead()) {
                error = new FileNotFoundException(params.imagePath);
            }
        }
        final Throwable failure = error;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener listener = mListener;
                if (listener == null) {
                    return;
                }
                if (failure == null) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    listener.onError(Platform.this, ACTION_SHARE, failure);
                }
            }
        });
    }

    public static class ShareParams {
        private int shareType;
        private String imagePath;
        private String url;
        private String title;
        private String text;

        public ShareParams() {
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
