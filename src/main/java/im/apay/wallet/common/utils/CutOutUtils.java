/*
 * Extracts a substring between markers or indices. Every overload ends in the int,int form, which
 * calls substring. A start marker is skipped by its length, so the result excludes it. The end
 * marker is searched from the start index, and a missing end marker means the end of the string.
 */
package im.apay.wallet.common.utils;

public class CutOutUtils {
    /**
     * For example, CutOut("<b>","</b>","x<b>hi</b>") gives s=1+3=4 and e=6, so it returns "hi".
     */
    public static String CutOut(String start,String end,String HtmlData) {
        int s = HtmlData.indexOf(start) + start.length();
        return CutOut(s,end,HtmlData);
    }
    public static String CutOut(int startIndex,String end, String HtmlData) {
        int e= HtmlData.contains(end) ? HtmlData.indexOf(end,startIndex) : HtmlData.length();
        e= e == -1 ? HtmlData.length() : e;
        return CutOut(startIndex,e,HtmlData);
    }
    public static String CutOut(String start,int end, String HtmlData) {
        int s = HtmlData.indexOf(start) + start.length();
        return CutOut(s,end,HtmlData);
    }
    public static String CutOut(int start,int end, String HtmlData) {
        String ResultData = HtmlData.substring(start, end);
        return ResultData;
    }
}
