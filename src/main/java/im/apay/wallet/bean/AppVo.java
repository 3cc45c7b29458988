/*
 * Describes one app entry with a title, a drawable int, an icon string, a lock value, a position,
 * an area id and a link, and is Parcelable so it can travel in Android Intents and Bundles. The
 * Parcel constructor and writeToParcel must handle the fields in the same order. equals and
 * hashCode use only title and diamondAreaId.
 */
package im.apay.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppVo implements Parcelable {
    private String baPartnerTypeCode;
    private String title;
    private String icon;
    private int img;
    private int islock;
    private int pos;

    private long diamondAreaId;
    private String link;

    /**
     * Only title and img are set here; the strings stay null and the numbers stay 0.
     */
    public AppVo(String title, int img) {
        this.title = title;
        this.img = img;
    }

    public AppVo(String title, int img, int pos) {
        this.title = title;
        this.img = img;
        this.pos = pos;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: baPartnerTypeCode, title, icon,
     * img, islock, diamondAreaId, link, pos. If one side is reordered, values land in the wrong
     * fields or the read fails.
     */
    protected AppVo(Parcel in) {
        baPartnerTypeCode = in.readString();
        title = in.readString();
        icon = in.readString();
        img = in.readInt();
        islock = in.readInt();
        diamondAreaId = in.readLong();
        link = in.readString();
        pos = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild AppVo objects and arrays from a Parcel.
     */
    public static final Creator<AppVo> CREATOR = new Creator<AppVo>() {
        @Override
        public AppVo createFromParcel(Parcel in) {
            return new AppVo(in);
        }

        @Override
        public AppVo[] newArray(int size) {
            return new AppVo[size];
        }
    };

    public int getIslock() {
        return islock;
    }

    public void setIslock(int islock) {
        this.islock = islock;
    }

    public long getDiamondAreaId() {
        return diamondAreaId;
    }

    public void setDiamondAreaId(long diamondAreaId) {
        this.diamondAreaId = diamondAreaId;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getBaPartnerTypeCode() {
        return baPartnerTypeCode;
    }

    public void setBaPartnerTypeCode(String baPartnerTypeCode) {
        this.baPartnerTypeCode = baPartnerTypeCode;
    }

    public String getTitle() {
        // A null title comes back as an empty string here, but equals and hashCode use the raw
        // field, so a null title and "" are not equal.
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppVo mallVo = (AppVo) o;

        if (diamondAreaId != mallVo.diamondAreaId) return false;
        return title != null ? title.equals(mallVo.title) : mallVo.title == null;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals; the long id is folded by XORing its high and
        // low halves, for example id 5 gives 5, so the result is 31 times the title hash plus 5.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (int) (diamondAreaId ^ (diamondAreaId >>> 32));
        return result;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(baPartnerTypeCode);
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeInt(img);
        dest.writeInt(islock);
        dest.writeLong(diamondAreaId);
        dest.writeString(link);
        dest.writeInt(pos);
    }
}
