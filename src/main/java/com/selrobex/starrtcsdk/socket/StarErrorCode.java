package com.selrobex.starrtcsdk.socket;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the error ids the servers send into the texts the listeners get. An unknown id is passed
 * on as it is; null becomes "UNKNOWN_ERROR".
 */
public class StarErrorCode {
    /**
     * Filled once in the static block and only read after that.
     */
    private static final Map<String, String> texts = new HashMap<>();

    static {
        texts.put("MSGSERVER_ERRID_LOGIN_FAILED", "login failed");
        texts.put("MSGSERVER_ERRID_NO_AUTH", "not authorized");
        texts.put("MSGSERVER_ERRID_DUPLICATE_LOGIN", "logged in on another device");
        texts.put("MSGSERVER_ERRID_INCORRECT_SERVICE_ADDR", "wrong server address");
    }

    public static String getErrorCode(String errId) {
        if (errId == null) {
            return "UNKNOWN_ERROR";
        }
        String text = texts.get(errId);
        // An id missing from the table comes back unchanged, so listeners may get raw ids.
        return text == null ? errId : text;
    }
}
