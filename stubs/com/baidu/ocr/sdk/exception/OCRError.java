// Stand-in for the Baidu OCR SDK (com.baidu.ocr, a local AAR not served by any registry): an OCR
// failure.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}
