/*
 * Response object extending BaseVo that holds one release record: a numeric id, a name, a url, a
 * separate url prefix and an int isOpen value, each with a plain getter and setter. Unset String
 * fields stay null and ints stay 0.
 */
package im.apay.wallet.account.bean;

import im.apay.wallet.net.network.BaseVo;

public class ActiveReleaseByActivityIdVo extends BaseVo {

    private String url;
    private int releasesId;
    private String releasesName;
    private int isOpen;
    /**
     * This is kept apart from url, and nothing in this class joins the two.
     */
    private String urlPrefix;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getReleasesId() {
        return releasesId;
    }

    public void setReleasesId(int releasesId) {
        this.releasesId = releasesId;
    }

    public String getReleasesName() {
        return releasesName;
    }

    public void setReleasesName(String releasesName) {
        this.releasesName = releasesName;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }
}
