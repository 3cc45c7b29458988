/*
 * Represents one article or alert item for a multi-type list adapter, and can be passed as a
 * Parcel. getItemType maps the method, topicsLevel and topicImg fields to one of four type
 * constants, and the adapter uses that value to choose a row layout. All seventeen fields are
 * written and read in one fixed order by writeToParcel and the Parcel constructor.
 */
package im.apay.wallet.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class InformationItemVo implements MultiItemEntity, Parcelable {
    /**
     * The distinct item-type values that getItemType returns to the adapter.
     */
    public static final int DEFAULT_TEXT = 0;
    public static final int DEFAULT_MORE_IMG = 1;
    public static final int DEFAULT_IMG = 2;
    public static final int ALERTS = 3;

    private int articleId;
    private String articleTypeCode;
    private String title;
    private String author;
    private String summary;
    private String topicImg;
    private int readings;
    private int comments;
    /**
     * A method value of 1 makes the item ALERTS, whatever the other fields hold.
     */
    private int method;
    private int positives;
    private int negatives;
    private int topicsLevel;
    private int topicsType;
    private long createTime;
    private String content;
    private int isPositives;
    private int isNegatives;



    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getArticleTypeCode() {
        return articleTypeCode;
    }

    public void setArticleTypeCode(String articleTypeCode) {
        this.articleTypeCode = articleTypeCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTopicImg() {
        return topicImg;
    }

    public void setTopicImg(String topicImg) {
        this.topicImg = topicImg;
    }

    public int getReadings() {
        return readings;
    }

    public void setReadings(int readings) {
        this.readings = readings;
    }

    public int getPositives() {
        return positives;
    }

    public void setPositives(int positives) {
        this.positives = positives;
    }

    public int getNegatives() {
        return negatives;
    }

    public void setNegatives(int negatives) {
        this.negatives = negatives;
    }

    public int getTopicsLevel() {
        return topicsLevel;
    }

    public void setTopicsLevel(int topicsLevel) {
        this.topicsLevel = topicsLevel;
    }

    public int getTopicsType() {
        return topicsType;
    }

    public void setTopicsType(int topicsType) {
        this.topicsType = topicsType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsPositives() {
        return isPositives;
    }

    public void setIsPositives(int isPositives) {
        this.isPositives = isPositives;
    }

    public int getIsNegatives() {
        return isNegatives;
    }

    public void setIsNegatives(int isNegatives) {
        this.isNegatives = isNegatives;
    }

    /**
     * Checks run in a fixed priority. A method of 1 comes first and gives ALERTS. Otherwise, at
     * topicsLevel 1 any non-empty topicImg gives the multi-image type. At any other level, a
     * non-empty topicImg is multi-image only if it contains a comma, and single-image if not. A
     * null or empty topicImg gives DEFAULT_TEXT. Example: method 0, topicsLevel 2, topicImg
     * "a.jpg,b.jpg" gives DEFAULT_MORE_IMG (1), while topicImg "a.jpg" gives DEFAULT_IMG (2).
     */
    @Override
    public int getItemType() {
        if (method == 1){
            return ALERTS ;
        }
        if (topicsLevel == 1){
            // At level 1, even a single value without a comma returns DEFAULT_MORE_IMG, because
            // the comma test is applied only at other levels.
            if (topicImg != null && !topicImg.equals("")){
                return DEFAULT_MORE_IMG;
            }else {
                return DEFAULT_TEXT;
            }
        }else {
            if (topicImg != null && !topicImg.equals("")){
                // several images are given as a comma-separated list
                if (topicImg.contains(",")){
                    return DEFAULT_MORE_IMG;
                }
                return DEFAULT_IMG;
            }else {
                return DEFAULT_TEXT;
            }
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order. createTime is the only long, so its slot must be
     * read with readLong; an int read there would misalign every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.articleId);
        dest.writeString(this.articleTypeCode);
        dest.writeString(this.title);
        dest.writeString(this.author);
        dest.writeString(this.summary);
        dest.writeString(this.topicImg);
        dest.writeInt(this.readings);
        dest.writeInt(this.comments);
        dest.writeInt(this.method);
        dest.writeInt(this.positives);
        dest.writeInt(this.negatives);
        dest.writeInt(this.topicsLevel);
        dest.writeInt(this.topicsType);
        dest.writeLong(this.createTime);
        dest.writeString(this.content);
        dest.writeInt(this.isPositives);
        dest.writeInt(this.isNegatives);
    }

    public InformationItemVo() {
    }

    /**
     * Mirrors writeToParcel one to one, so a new field has to be added at the same position on
     * both sides.
     */
    protected InformationItemVo(Parcel in) {
        this.articleId = in.readInt();
        this.articleTypeCode = in.readString();
        this.title = in.readString();
        this.author = in.readString();
        this.summary = in.readString();
        this.topicImg = in.readString();
        this.readings = in.readInt();
        this.comments = in.readInt();
        this.method = in.readInt();
        this.positives = in.readInt();
        this.negatives = in.readInt();
        this.topicsLevel = in.readInt();
        this.topicsType = in.readInt();
        this.createTime = in.readLong();
        this.content = in.readString();
        this.isPositives = in.readInt();
        this.isNegatives = in.readInt();
    }

    /**
     * Lets the platform rebuild single items and arrays of items from a Parcel.
     */
    public static final Creator<InformationItemVo> CREATOR = new Creator<InformationItemVo>() {
        @Override
        public InformationItemVo createFromParcel(Parcel source) {
            return new InformationItemVo(source);
        }

        @Override
        public InformationItemVo[] newArray(int size) {
            return new InformationItemVo[size];
        }
    };
}
