/*
 * Relative endpoint paths for the order list and image upload calls, extending BaseApiStores.
 */
package im.apay.wallet.chat.http;

import im.apay.wallet.common.http.BaseApiStores;

public class ApiStores extends BaseApiStores {
    public static final String getTakeList="otc/v1.0/getTakeList";
    public static final String getImgUrl="personal/v1.0/uploadImages";
}
