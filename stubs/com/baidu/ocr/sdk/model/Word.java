// Stand-in for the Baidu OCR SDK (com.baidu.ocr, a local AAR not served by any registry): one
// recognised text field; toString() is its text.
package com.baidu.ocr.sdk.model;

public class Word {

    private final String words;

    public Word(String words) {
        this.words = words == null ? "" : words;
    }

    @Override
    public String toString() {
        return words;
    }
}
