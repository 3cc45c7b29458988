package com.selrobex.starrtcsdk.api;

/**
 * A live room to create: its name and who may watch it.
 */
public class XHLiveItem {
    private String liveName;
    /**
     * A room whose type is never set is created as XHLiveTypeGlobalPublic. liveName has no default
     * and stays null until set.
     */
    private XHConstants.XHLiveType liveType = XHConstants.XHLiveType.XHLiveTypeGlobalPublic;

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public XHConstants.XHLiveType getLiveType() {
        return liveType;
    }

    public void setLiveType(XHConstants.XHLiveType liveType) {
        this.liveType = liveType;
    }
}
