package com.selrobex.starrtcsdk.core.im.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One IM message. type 0 is a control message, 1 a message for the user; contentData carries the
 * text, body an optional payload of control messages.
 */
public class XHIMMessage {
    public String fromId;
    public String targetId;
    public int msgIndex;
    public String contentData;
    public int type = 1;
    public long time;
    public Object body;

    /**
     * The form in which the message travels; StarIMMessageReader reads it back.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // Null ids and text are written as "" so every key is present in the JSON the reader
            // gets.
            json.put("fromId", fromId == null ? "" : fromId);
            json.put("targetId", targetId == null ? "" : targetId);
            json.put("msgIndex", msgIndex);
            json.put("contentData", contentData == null ? "" : contentData);
            json.put("type", type);
            json.put("time", time);
            // A null body leaves the key out entirely, so a missing "body" means no payload.
            if (body != null) {
                json.put("body", body);
            }
        } catch (JSONException e) {
            // On a JSONException the keys put before it are still returned.
            e.printStackTrace();
        }
        return json.toString();
    }
}
