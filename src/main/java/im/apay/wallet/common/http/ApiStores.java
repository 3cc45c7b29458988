package im.apay.wallet.common.http;

/**
 * Addresses of the common endpoints; the paths are written at the call sites.
 */
public class ApiStores extends BaseApiStores {
}
