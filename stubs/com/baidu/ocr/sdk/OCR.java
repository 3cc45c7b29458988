// Stand-in for the Baidu OCR SDK (com.baidu.ocr, a local AAR not served by any registry). This is a
// plain stand-in for a network service: no picture is sent anywhere and no text is recognised.
// initAccessToken always succeeds with a locally made token (also returned by getLicense).
// recognizeIDCard reports onError when the picture file is missing; otherwise it answers with what
// can be read locally: a picture that decodes as a Bitmap gives image status and risk type
// "normal", one that does not gives "non_idcard"; name and ID number are always empty words.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;

import java.io.File;
import java.util.UUID;

public class OCR {

    private static volatile OCR sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AccessToken mAccessToken;

    private OCR() {
    }

    public static OCR getInstance(Context context) {
        if (sInstance == null) {
            synchronized (OCR.class) {
                if (sInstance == null) {
                    sInstance = new OCR();
                }
            }
        }
        return sInstance;
    }

    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        synchronized (this) {
            if (mAccessToken == null) {
                mAccessToken = new AccessToken(UUID.randomUUID().toString());
            }
        }
        final AccessToken token = mAccessToken;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(token);
                }
            }
        });
    }

    /** The token from initAccessToken, or null before it was called. */
    public String getLicense() {
        AccessToken token = mAccessToken;
        return token == null ? null : token.getAccessToken();
    }

    public void recognizeIDCard(final IDCardParams params, final OnResultListener<IDCardResult> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = params == null ? null : params.getImageFile();
                if (file == null || !file.isFile()) {
                    deliverError(listener, new OCRError("image file does not exist: " + file));
                    return;
                }
                boolean picture = decodesAsBitmap(file);
                final IDCardResult result = new IDCardResult(
                        picture ? "normal" : "non_idcard", "normal", new Word(""), new Word(""));
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResult(result);
                        }
                    }
                });
            }
        }, "ocr-idcard").start();
    }

    /** True when the file decodes as a picture (decoded small, only to check it). */
    private static boolean decodesAsBitmap(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0) {
            return false;
        }
        int sample = 1;
        while (side / (sample * 2) >= 256) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return false;
        }
        bitmap.recycle();
        return true;
    }

    private void deliverError(final OnResultListener<?> listener, final OCRError error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }
}
