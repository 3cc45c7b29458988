// Stand-in for the Baidu OCR UI module's CameraActivity (com.baidu.ocr.ui, a local AAR not served by
// any registry). The camera is a device this stand-in does not drive: the activity takes no picture
// and writes no file. It finishes at once with RESULT_OK and hands back the output file path and
// content type it was started with (RESULT_CANCELED when no output path was given).
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent start = getIntent();
        String outputFilePath = start == null ? null : start.getStringExtra(KEY_OUTPUT_FILE_PATH);
        if (TextUtils.isEmpty(outputFilePath)) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(KEY_OUTPUT_FILE_PATH, outputFilePath);
            result.putExtra(KEY_CONTENT_TYPE, start.getStringExtra(KEY_CONTENT_TYPE));
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
