/*
 * Formats numbers to a fixed count of decimals, flips or lowers letter case, trims trailing zeros,
 * and turns nested lists and maps into one tagged string and back. ListToString and MapToString
 * call each other for nested values and prefix their output with 'L' or 'M'. StringToMap and
 * StringToList read that first character to choose how to parse a value. Decoding only splits on
 * the separators, so leaf values come back as strings.
 */
package im.apay.wallet.common.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class StrUtils {

    static private DecimalFormat format;
    /**
     * Separators of the encoded form: SEP1 ends each list item, SEP2 ends each map entry, and SEP3
     * joins a key to its value.
     */
    private static final String SEP1 = "#";
    private static final String SEP2 = "|";
    private static final String SEP3 = "=";

    /**
     * 按指定小数位数格式化（四舍五入）
     */
    public static String format(int num, BigDecimal data) {

        // The BigDecimal is formatted directly, so every digit is kept and rounding is half-up.
        // Locale.CHINA keeps "." as the decimal mark. For example, num 2 with 1.005 gives "1.01".
        return String.format(Locale.CHINA, "%." + num + "f", data);
    }
    /**
     * 按指定小数位数格式化（四舍五入）
     */
    public static String format(int num, Double data) {

        return String.format(Locale.CHINA, "%." + num + "f", data);
    }

    /**
     * 按固定小数位数格式化，不使用千位分组
     */
    public static String format2(int n, double bd) {
        // Uses the default locale, so the decimal mark can be ',' and rounding is DecimalFormat's
        // HALF_EVEN. For example, n 2 gives "1234.50" for 1234.5 and "0.12" for 0.125.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(n);
        format.setMinimumFractionDigits(n);
        format.setGroupingUsed(false);
        return format.format(bd);
    }

    /**
     * Swaps the case of each letter and drops every other character, so "aB3c" becomes "AbC". Null
     * gives "".
     */
    public static String exChange(String str) {
        StringBuilder builder = new StringBuilder();
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (Character.isUpperCase(c)) {
                    builder.append(Character.toLowerCase(c));
                } else if (Character.isLowerCase(c)) {
                    builder.append(Character.toUpperCase(c));
                }
            }
        }
        return builder.toString();
    }

    /**
     * Lowers every character and keeps non-letters. Null gives "".
     */
    public static String upToLow(String str) {
        StringBuilder builder = new StringBuilder();
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                builder.append(Character.toLowerCase(c));
            }
        }
        return builder.toString();
    }

    /**
     * A character that lowercasing leaves unchanged (lowercase letter, digit, symbol) is
     * uppercased, and any other character is lowercased, so "aB3" becomes "Ab3" and digits are
     * kept. Null throws NullPointerException.
     */
    public static String exChange2(String str) {
        String s = "";
        for (int i = 0; i < str.length(); i++) {
            if (str.substring(i, i + 1).equals(str.substring(i, i + 1).toLowerCase())) {
                s += str.substring(i, i + 1).toUpperCase();
            } else {
                s += str.substring(i, i + 1).toLowerCase();
            }
        }
        return s;
    }

    /**
     * Each kept item is written followed by "#", and nested lists or maps are encoded recursively.
     * For example, [1, "a"] gives "L1#a#". A null or empty list gives just "L".
     */
    @SuppressWarnings("rawtypes")
    public static String ListToString(List<?> paramsList) {
        StringBuffer strbuf = new StringBuffer();
        if (paramsList != null && paramsList.size() > 0) {
            for (int i = 0; i < paramsList.size(); i++) {
                if (paramsList.get(i) != null && paramsList.get(i) != "") {
                    if (paramsList.get(i) instanceof List) {
                        strbuf.append(ListToString((List) paramsList.get(i)));
                        strbuf.append(SEP1);
                    } else if (paramsList.get(i) instanceof Map) {
                        strbuf.append(MapToString((Map) paramsList.get(i)));
                        strbuf.append(SEP1);
                    } else {
                        strbuf.append(paramsList.get(i));
                        strbuf.append(SEP1);
                    }
                }
            }
        }
        return "L" + strbuf.toString();
    }

    /**
     * For example, {k=v} gives "Mk=v|". A null map throws NullPointerException.
     */
    @SuppressWarnings("rawtypes")
    public static String MapToString(Map<?, ?> paramsMap) {
        StringBuffer strbuf = new StringBuffer();
        // Entry order follows the map's own iteration order. Entries with a null key or value are
        // skipped.
        Set<?> set = paramsMap.keySet();
        for (Object key : set) {
            if (key == null) continue;
            Object value = paramsMap.get(key);
            if (value == null) continue;
            if (value instanceof List) {
                strbuf.append(key.toString());
                strbuf.append(SEP3);
                strbuf.append(ListToString((List) value));
                strbuf.append(SEP2);
            } else if (value instanceof Map) {
                strbuf.append(key.toString());
                strbuf.append(SEP3);
                strbuf.append(MapToString((Map) value));
                strbuf.append(SEP2);
            } else {
                strbuf.append(key.toString());
                strbuf.append(SEP3);
                strbuf.append(value.toString());
                strbuf.append(SEP2);
            }
        }
        return "M" + strbuf.toString();
    }


    public static Map<String, Object> StringToMap(String str) {
        if (str == null || str.equals("")) {
            return null;
        }
        // Drops the 'M' tag. "M" alone leaves "", which yields an empty map.
        str = str.substring(1);
        Map<String, Object> resultMap = new HashMap<String, Object>();
        // split takes a regex, and a bare "|" would match everywhere, so it is escaped.
        String[] strArr = str.split("\\" + SEP2);
        for (String kvStr : strArr) {
            String[] kvArr = kvStr.split(SEP3);
            // split drops trailing empty parts, so "k=" gives one part and the entry is skipped.
            // Parts after a second "=" are ignored: "a=b=c" stores a→"b".
            if (kvArr.length > 1) {
                String key = kvArr[0];
                String value = kvArr[1];
                if (value.charAt(0) == 'M') {
                    resultMap.put(key, StringToMap(value));
                } else if (value.charAt(0) == 'L') {
                    resultMap.put(key, StringToList(value));
                } else {
                    resultMap.put(key, value);
                }
            }
        }
        return resultMap;
    }

    /**
     * Mirrors ListToString: "L1#a#" gives ["1", "a"]. Trailing empty items vanish in split. An
     * empty item in the middle, as in "La##b", throws StringIndexOutOfBoundsException at
     * charAt(0).
     */
    public static List<Object> StringToList(String str) {
        if (str == null || str.equals("")) {
            return null;
        }
        str = str.substring(1);
        List<Object> resultList = new ArrayList<Object>();
        // Input "L" becomes "", which decodes as an empty list.
        if (str.equals("")) {
            return resultList;
        }
        String[] strArr = str.split(SEP1);
        for (String value : strArr) {
            if (value.charAt(0) == 'M') {
                resultList.add(StringToMap(value));
            } else if (value.charAt(0) == 'L') {
                resultList.add(StringToList(value));
            } else {
                resultList.add(value);
            }
        }
        return resultList;
    }

    //删除无效的0--截取
    public static String interception(String str) {
        // Runs only when a '.' appears after the first character, so "100" keeps its zeros and
        // ".50" is left as is. For example, "1.500" gives "1.5" and "2.000" gives "2".
        if (str.indexOf(".") > 0) {
            //正则表达
            str = str.replaceAll("0+?$", "");//去掉后面无用的零
            str = str.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
        }
        return str;
    }
}
