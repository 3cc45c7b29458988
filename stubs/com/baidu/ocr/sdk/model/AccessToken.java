// Stand-in for the Baidu OCR SDK (com.baidu.ocr, a local AAR not served by any registry): the token
// handed out by OCR.initAccessToken. The stand-in has no service behind it, so the token is a local
// random id.
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
