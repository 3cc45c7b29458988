// Stand-in for the Baidu OCR UI module's CameraActivity (com.baidu.ocr.ui, a local AAR not served by
// any registry). There is no camera here: the picture it "takes" is the newest image in the device's
// public Pictures folder (the folder the picture picker stand-in reads), copied to the output file
// path it was started with. It then finishes with RESULT_OK and hands back that path and the content
// type it was started with. With no output path, or no picture in the folder, it finishes with
// RESULT_CANCELED and writes nothing.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent start = getIntent();
        String outputFilePath = start == null ? null : start.getStringExtra(KEY_OUTPUT_FILE_PATH);
        File shot = newestPicture();
        if (TextUtils.isEmpty(outputFilePath) || shot == null || !copy(shot, new File(outputFilePath))) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(KEY_OUTPUT_FILE_PATH, outputFilePath);
            result.putExtra(KEY_CONTENT_TYPE, start.getStringExtra(KEY_CONTENT_TYPE));
            setResult(RESULT_OK, result);
        }
        finish();
    }

    /** The most recently modified image file directly in the public Pictures folder, or null. */
    public static File newestPicture() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        File newest = null;
        if (files != null) {
            for (File f : files) {
                String name = f.getName().toLowerCase(Locale.ROOT);
                boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
                if (f.isFile() && f.length() > 0 && image
                        && (newest == null || f.lastModified() > newest.lastModified())) {
                    newest = f;
                }
            }
        }
        return newest;
    }

    private static boolean copy(File from, File to) {
        File dir = to.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
