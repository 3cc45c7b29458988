/*
 * Loads the native property_get library when the class initializes and passes property lookups,
 * with or without a fallback value, to the native_get overloads.
 */
package im.apay.wallet.net.antifake.jni;

public class PropertiesGet {

    static {
        System.loadLibrary("property_get");
    }

    public static String getString(String propName) {
        return PropertiesGet.native_get(propName);
    }

    public static String getString(String propName, String default_value) {
        return PropertiesGet.native_get(propName, default_value);
    }

    private static native String native_get(String propName);

    private static native String native_get(String propName, String defaultValue);
}
