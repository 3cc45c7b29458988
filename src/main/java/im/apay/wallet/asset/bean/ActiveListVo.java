package im.apay.wallet.asset.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One activity of system/activity/activeList. Serializable because the list is handed to
 * APSChangeAty as the "mData" extra.
 */
public class ActiveListVo implements Serializable {

    private int activityId;
    private String imgUrl;
    /**
     * Every nested type must be Serializable too, or serializing this object throws
     * NotSerializableException.
     */
    private List<ActivityUrlListBean> activityUrlList;

    public int getActivityId() {
        return activityId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<ActivityUrlListBean> getActivityUrlList() {
        return activityUrlList;
    }

    /**
     * One release plan of the activity.
     */
    public static class ActivityUrlListBean implements Serializable {
        /**
         * Reads 0 when the key is absent.
         */
        private int releasesId;

        public int getReleasesId() {
            return releasesId;
        }
    }
}
