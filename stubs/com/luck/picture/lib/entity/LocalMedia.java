// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served by any registry): one picked
// picture (original path, compressed copy, type), parcelled into the picker's result intent.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalMedia implements Parcelable {

    private String path;
    private String compressPath;
    private boolean compressed;
    private long duration;
    private int chooseModel;
    private String mimeType;
    private int height;

    public LocalMedia(String path, long duration, int chooseModel, String mimeType) {
        this.path = path;
        this.duration = duration;
        this.chooseModel = chooseModel;
        this.mimeType = mimeType;
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        compressPath = in.readString();
        compressed = in.readByte() != 0;
        duration = in.readLong();
        chooseModel = in.readInt();
        mimeType = in.readString();
        height = in.readInt();
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only these seven fields go through the parcel in this stub, while the library's LocalMedia
     * also parcels fields such as width, position and the cropped path.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(compressPath);
        dest.writeByte((byte) (compressed ? 1 : 0));
        dest.writeLong(duration);
        dest.writeInt(chooseModel);
        dest.writeString(mimeType);
        dest.writeInt(height);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
