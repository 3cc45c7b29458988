/*
 * A plain holder for one audio block: the byte buffer, the count of bytes that matter, and an
 * index. dataLength is stored apart from the array and is never checked against data.length.
 */
package com.selrobex.starrtcsdk.core.videosrc;

/**
 * One block of audio handed to the app's source callback.
 */
public class StarAudioData {
    private byte[] data;
    private int dataLength;
    private long index;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getDataLength() {
        return dataLength;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }
}
