/*
 * Parses a query string such as a=1&b=2 into a map of URL-decoded keys and values, where a later
 * duplicate key overwrites an earlier one.
 */
package im.apay.wallet.net.data.remote.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class ParamsUtils {
    public static HashMap<String, String> paramsToMap(String params){
        HashMap<String,String> map = new HashMap<>();
        if (!TextUtils.isEmpty(params)){
            String[] param= params.split("&");
            for (String s : param) {
                // A piece that is only '=' is skipped, and every other piece is stored.
                if (!"=".equals(s.trim())) {
                    // split drops trailing empty strings, so "key=" yields ["key"] and maps to "".
                    // A piece such as "a=b=c" yields three parts, and only "b" is kept as the
                    // value.
                    String[] index = s.split("=");
                    if (index.length == 1) {   //针对只有后半段，例like？key=所以产生index[1]越界
                        map.put(decode(index[0]), "");
                    }else {
                        map.put(decode(index[0]), decode(index[1]));
                    }
                }
            }
        }

        return map;
    }
    /**
     * Decodes '+' to a space and %XX escapes as UTF-8, and returns an empty string if the charset
     * is rejected.
     */
    private static String decode(String content) {
        try {
            return URLDecoder.decode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
