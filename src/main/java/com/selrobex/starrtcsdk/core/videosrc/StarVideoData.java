/*
 * A plain holder for one frame; each setter stores its value as given, with no check.
 */
package com.selrobex.starrtcsdk.core.videosrc;

/**
 * One NV12 video frame handed to the app's source callback, with its size and index.
 */
public class StarVideoData {
    /**
     * A full NV12 frame takes width*height*3/2 bytes; 640x480 gives 460800. dataLength is set
     * separately and is not checked against this size or against data.length.
     */
    private byte[] data;
    private int dataLength;
    private long index;
    private int width;
    private int height;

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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
