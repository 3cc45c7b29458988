/*
 * Holds the name and access type of a super room passed to createSuperRoom, with plain getters and
 * setters that do no checks.
 */
package com.selrobex.starrtcsdk.api;

/**
 * A super room to create: its name and who may join it.
 */
public class XHSuperRoomItem {
    private String superRoomName;
    /**
     * Defaults to XHSuperRoomTypeGlobalPublic; the name has no default and stays null until set.
     */
    private XHConstants.XHSuperRoomType superRoomType = XHConstants.XHSuperRoomType.XHSuperRoomTypeGlobalPublic;

    public String getSuperRoomName() {
        return superRoomName;
    }

    public void setSuperRoomName(String superRoomName) {
        this.superRoomName = superRoomName;
    }

    public XHConstants.XHSuperRoomType getSuperRoomType() {
        return superRoomType;
    }

    public void setSuperRoomType(XHConstants.XHSuperRoomType superRoomType) {
        this.superRoomType = superRoomType;
    }
}
