package com.selrobex.starrtcsdk.core.im.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads messages in the form XHIMMessage.toJson writes. Unreadable text gives null.
 */
public class StarIMMessageReader {

    /** A message relayed by the IM server; ts is the server time stamp in milliseconds. */
    public static XHIMMessage parseServerMessage(String msgJson, String ts) {
        long time;
        try {
            // A missing or non-numeric ts, null included, falls back to the local clock.
            time = Long.parseLong(ts);
        } catch (Exception e) {
            time = System.currentTimeMillis();
        }
        return parseMessage(msgJson, time);
    }

    /** ts replaces the message time when the text carries none. */
    public static XHIMMessage parseMessage(String msg, long ts) {
        if (msg == null) {
            return null;
        }
        try {
            // Text that is not a JSON object gives null, as does null text.
            JSONObject json = new JSONObject(msg);
            XHIMMessage message = new XHIMMessage();
            message.fromId = json.optString("fromId", "");
            message.targetId = json.optString("targetId", "");
            message.msgIndex = json.optInt("msgIndex", 0);
            message.contentData = json.optString("contentData", "");
            // Missing fields get defaults: empty strings, index 0, type 1, body null.
            message.type = json.optInt("type", 1);
            // A time of 0, negative or missing is replaced by ts; "time":0 with ts 1500 gives
            // 1500.
            message.time = json.optLong("time", 0) > 0 ? json.optLong("time") : ts;
            message.body = json.opt("body");
            return message;
        } catch (JSONException e) {
            return null;
        }
    }
}
