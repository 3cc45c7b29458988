// Stand-in for the Baidu OCR SDK (com.baidu.ocr, a local AAR not served by any registry): the ID card
// recognition result. Status strings are those of the service ("normal", "non_idcard", ...).
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    private final String imageStatus;
    private final String riskType;
    private final Word name;
    private final Word idNumber;

    public IDCardResult(String imageStatus, String riskType, Word name, Word idNumber) {
        this.imageStatus = imageStatus;
        this.riskType = riskType;
        this.name = name;
        this.idNumber = idNumber;
    }

    public String getImageStatus() {
        return imageStatus;
    }

    public String getRiskType() {
        return riskType;
    }

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }
}
