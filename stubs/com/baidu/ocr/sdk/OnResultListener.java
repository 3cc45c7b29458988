// Stand-in for the Baidu OCR SDK (com.baidu.ocr, a local AAR not served by any registry): result
// callback, called on the main thread.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
