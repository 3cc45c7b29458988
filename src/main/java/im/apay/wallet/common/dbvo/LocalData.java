/*
 * Persists device-level values as a greenDAO entity with a Long auto-increment id. Each field is a
 * plain column with a getter and setter and no checks.
 */
package im.apay.wallet.common.dbvo;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Device-level settings kept across launches (table LOCAL_DATA): the public key and token from the
 * device init call, and the server host and config version from the remote config.
 */
@Entity
public class LocalData {
    @Id(autoincrement = true)
    private Long id;
    private String publicKey;
    private String token;
    private String host;
    private String configVersion;

    /**
     * Builds a row from the init-call values only: id, host and configVersion stay null, so
     * inserting it adds a new row with those columns NULL.
     */
    public LocalData(String publicKey, String token) {
        this.publicKey = publicKey;
        this.token = token;
    }

    /**
     * All-columns constructor, with arguments in column order from id to configVersion.
     */
    public LocalData(Long id, String publicKey, String token, String host, String configVersion) {
        this.id = id;
        this.publicKey = publicKey;
        this.token = token;
        this.host = host;
        this.configVersion = configVersion;
    }

    public LocalData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPublicKey() {
        return this.publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHost() {
        return this.host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getConfigVersion() {
        return this.configVersion;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    @Override
    public String toString() {
        // Lists every field, including the token and the key; string concatenation turns a null
        // field into the text null.
        return "LocalData{" +
                "id=" + id +
                ", publicKey='" + publicKey + '\'' +
                ", token='" + token + '\'' +
                ", host='" + host + '\'' +
                ", configVersion='" + configVersion + '\'' +
                '}';
    }
}
