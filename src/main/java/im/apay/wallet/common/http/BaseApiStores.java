package im.apay.wallet.common.http;

/**
 * Server addresses shared by every module's ApiStores. Callers build request urls as
 * {@code SERVER + "user/v1.0/..."}, so SERVER ends with '/'.
 * <p>
 * SERVER starts from the Java system property "wallet.server" when it is set (runs and tests on a
 * development machine point it at a local server that way), otherwise "http://127.0.0.1:8889/".
 * It is mutable: the remote config (ConfigViewModel) replaces it with the configured host.
 * DetailsURL, the base of the H5 article pages, starts from the property "wallet.details", else
 * the initial SERVER.
 */
public class BaseApiStores {
    /**
     * Also the fallback RetrofitHelper.baseUrl uses when SERVER is not a valid http(s) url.
     */
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8889/";

    public static String SERVER = System.getProperty("wallet.server", DEFAULT_SERVER);

    /**
     * Read once, at class initialisation, from the initial SERVER. A later change to SERVER does
     * not move DetailsURL.
     */
    public static String DetailsURL = System.getProperty("wallet.details", SERVER);

    /**
     * The config service that names the server (ConfigViewModel): the property "wallet.config",
     * else the address the app was built with.
     */
    public static String CONFIG_SERVER = System.getProperty("wallet.config", "http://192.168.10.156:8889/");

    /**
     * A page or file the app names by a fixed address (agreements, wealth pages, update info, the
     * plug-in): the property "wallet.pages" (a base url ending in '/') takes the place of its
     * scheme and host when set, so runs and tests read it from a server on this machine.
     */
    public static String page(String url) {
        String base = System.getProperty("wallet.pages");
        return base == null ? url : base + url.replaceFirst("^[a-z]+://[^/]+/", "");
    }
}
