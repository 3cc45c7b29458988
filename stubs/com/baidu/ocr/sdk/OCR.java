// Stand-in for the Baidu OCR SDK (com.baidu.ocr, a local AAR not served by any registry). This is a
// plain stand-in for a network service: no picture is sent anywhere and no glyphs are recognised.
// initAccessToken always succeeds with a locally made token (also returned by getLicense).
// recognizeIDCard reports onError when the picture file is missing; otherwise it answers with what
// can be read locally: a picture that decodes as a Bitmap gives image status and risk type
// "normal", one that does not gives "non_idcard"; name and ID number are the words the picture carries
// as PNG text chunks under the keywords "name" and "idNumber" (empty words when it carries none).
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

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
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
                Map<String, String> words = pngText(file);
                // The risk type is always "normal", and only the image file is read: side,
                // direction, quality and risk settings change nothing here. The service uses those
                // settings and reports other risk types for copies and screen shots.
                final IDCardResult result = new IDCardResult(picture ? "normal" : "non_idcard", "normal",
                        new Word(words.containsKey("name") ? words.get("name") : ""),
                        new Word(words.containsKey("idNumber") ? words.get("idNumber") : ""));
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

    /** The keyword/text pairs of a PNG file's tEXt chunks (Latin-1); none for other files. */
    private static Map<String, String> pngText(File file) {
        Map<String, String> words = new HashMap<>();
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            if (in.readLong() != 0x89504E470D0A1A0AL) {
                return words;
            }
            while (true) {
                byte[] data = new byte[in.readInt()];
                int type = in.readInt();
                in.readFully(data);
                in.readInt();
                if (type == 0x74455874) { // tEXt: keyword, NUL, text
                    String chunk = new String(data, StandardCharsets.ISO_8859_1);
                    int nul = chunk.indexOf('\0');
                    if (nul > 0) {
                        words.put(chunk.substring(0, nul), chunk.substring(nul + 1));
                    }
                } else if (type == 0x49454E44) { // IEND
                    return words;
                }
            }
        } catch (IOException e) {
            return words;
        }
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
