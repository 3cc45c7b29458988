// Stand-in for the Baidu OCR SDK (com.baidu.ocr, a local AAR not served by any registry): the ID card
// recognition request.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {

    private File imageFile;
    private String idCardSide;
    private boolean detectDirection;
    private int imageQuality;
    private boolean detectRisk;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    public void setImageQuality(int imageQuality) {
        this.imageQuality = imageQuality;
    }

    public void setDetectRisk(boolean detectRisk) {
        this.detectRisk = detectRisk;
    }
}
