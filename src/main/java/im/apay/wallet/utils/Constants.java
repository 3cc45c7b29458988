/*
 * Shared constants: the HTTP success code and string keys for language, the per-tenant JSON file
 * name and version data.
 */
package im.apay.wallet.utils;

public class Constants {

    /** http返回成功码 */
    public static final int HTTP_SUCCESS = 200;
    public static final String Language = "language";

    public static final String APay_SaaS_FILENAME = "APay_SaaS_FILENAME";//针对多subass----json文件名
    public static final String APay_VERSION_DATA= "APay_VERSION_DATA";//版本更新
}
