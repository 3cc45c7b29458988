/*
 * Reads the device's current locale, maps Chinese, English, Japanese and Korean onto fixed
 * language-only Locale constants, and applies a chosen locale to the context's Resources.
 * updateLocale is the entry point: it returns early when the target equals the current locale.
 * Otherwise it sets the configuration, updates the resources, then saves the locale as Gson JSON
 * in private SharedPreferences. getUserLocale reads that saved value back, and getLocaleType maps
 * the current locale to a display name.
 */
package im.apay.wallet.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;

import java.util.Locale;

/**
 * App语言工具类
 */

public class LocaleUtils {
    private static final String LOCALE_FILE = "LOCALE_FILE";
    private static final String LOCALE_KEY = "LOCALE_KEY";
    public static final Locale LOCALE_CHINESE = Locale.CHINESE;
    public static final Locale LOCALE_ENGLISH = Locale.ENGLISH;
    public static final Locale LOCALE_JA = Locale.JAPANESE;
    public static final Locale LOCALE_KO = Locale.KOREAN;
    public static final Locale LOCALE_RUSSIAN = new Locale("ru");

    public static Locale getUserLocale(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOCALE_FILE, Context.MODE_PRIVATE);
        // The stored string is whatever localeToJson wrote in saveUserLocale.
        String strLocale = sp.getString(LOCALE_KEY, "");
        return jsonToLocale(strLocale);
    }

    public static Locale getCurrentLocale(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().
                    getLocales().
                    get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        // These checks are independent ifs that test substrings of the whole toString. For
        // example, "zh_CN" becomes LOCALE_CHINESE and loses its country. Locales such as "ru_RU"
        // match none of them and are returned unchanged.
        if (locale.toString().contains("zh")) {
            locale = LOCALE_CHINESE;
        }
        if (locale.toString().contains("en")){
            locale = LOCALE_ENGLISH;
        }
        if (locale.toString().contains("ja")){
            locale = LOCALE_JA;
        }
        if (locale.toString().contains("ko")){
            locale = LOCALE_KO;
        }
        return locale;
    }


    public static void saveUserLocale(Context context, Locale destLocale) {
        SharedPreferences sp = context.getSharedPreferences(LOCALE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(LOCALE_KEY, localeToJson(destLocale));
        editor.apply();
    }

    private static String localeToJson(Locale locale) {
        return new Gson().toJson(locale);
    }

    private static Locale jsonToLocale(String localeJson) {
        return new Gson().fromJson(localeJson, Locale.class);
    }

    public static void updateLocale(Context context, Locale settingLocale) {
        Locale destLocale;
        if (settingLocale == null) {
            // With no requested locale, the current language code is converted through Gson. This
            // branch skips the equality check and always applies and saves.
            destLocale = new Gson().fromJson(getCurrentLocale(context).getLanguage(), Locale.class);
        } else {
            destLocale = settingLocale;
            // already the current locale, nothing to change
            if (needUpdateLocale(context, destLocale)) {
                return;
            }
        }

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        // setLocale exists from API 17; older versions assign the public field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(destLocale);
        } else {
            configuration.locale = destLocale;
        }

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        context.getResources().updateConfiguration(configuration, metrics);
        // Saving after the resources are updated means getUserLocale then returns the locale that
        // is now applied.
        saveUserLocale(context, destLocale);
    }

    /**
     * Returns true when the current locale already equals the given one, which is the case
     * updateLocale uses to skip.
     */
    public static boolean needUpdateLocale(Context context, Locale locale) {
        return getCurrentLocale(context).equals(locale);
    }

    public static String getLocaleType(Context context){
        String str="";
        Locale localeType = LocaleUtils.getCurrentLocale(context);
        if (localeType == null){
             return str;
        }else {
            str = localeType.toString();
            LogUtils.e("localeType",str);
            // The else-if chain means the first match wins, in the order en, zh, ja, ko. For
            // example, "en_US" gives "English", and any unmatched locale gives an empty string.
            if (str.contains("en")) {
                str = "English";
            } else if (str.contains("zh")) {
                str = "简体中文";
            } else if (str.contains("ja")){
                str = "日本語";
            } else if (str.contains("ko")){
                str = "한국어";
            } else {
                str = "";
            }
        }
        return str;
    }
}
