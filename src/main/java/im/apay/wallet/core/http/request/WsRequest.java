/*
 * Serializable holder of a token and uid; both getters return an empty string while the field is
 * null, so callers skip null checks.
 */
package im.apay.wallet.core.http.request;

import java.io.Serializable;

public class WsRequest implements Serializable {

    private String token;
    private String uid;

    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
