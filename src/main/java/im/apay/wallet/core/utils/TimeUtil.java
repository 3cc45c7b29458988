/*
 * Converts between epoch timestamps, Date objects and formatted date strings, and also checks
 * whether two instants share a month and builds countdown text. compare, the double-taking
 * formatters, getNyr and fromToday take seconds, while getTimeFormat and getTimeFormatMd take
 * milliseconds and stringToLong returns milliseconds. Each formatting or parsing method builds a
 * new SimpleDateFormat per call, so results follow the JVM's default time zone and locale.
 * stringToLong chains stringToDate and dateToLong.
 */
package im.apay.wallet.core.utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    public static Calendar calendar = Calendar.getInstance();


    /**
     * Returns true only when both second timestamps fall in the same year and month of the default
     * time zone; the day is ignored, so the 1st and the 28th of one month match.
     */
    public static boolean compare(long time1, long time2) {
        // Scales seconds by 1000 to get milliseconds, so 1700000000 (seconds) maps to its real date
        // before the two inputs are compared.
        Date date1 = new Date(time1 * (long) 1000);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Date date2 = new Date(time2 * (long) 1000);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
    }

    /**
     * Takes seconds, possibly fractional, and truncates them to whole milliseconds through a
     * BigDecimal built from the double's decimal text. For example, 1700000000.5 becomes
     * 1.7000000005E9, which times 1,000,000 and divided by 1000 with ROUND_DOWN gives
     * 1700000000500.
     */
    public static String getDateFormat(double timestamp) {
        String str = String.valueOf(timestamp);
        BigDecimal a = new BigDecimal(str);
        str = a.multiply(new BigDecimal("1000000")).stripTrailingZeros().divide(new BigDecimal("1000"), 0, BigDecimal.ROUND_DOWN).toString();
        Date mDate = new Date(Long.parseLong(str));
        // A no-break space (U+00A0), not a plain space, separates date and time here and in the
        // other display patterns.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd\u00a0HH:mm:ss");
        return formatter.format(mDate);
    }

    public static String getDateFormatYear(double timestamp) {
        String str = String.valueOf(timestamp);
        BigDecimal a = new BigDecimal(str);
        str = a.multiply(new BigDecimal("1000000")).stripTrailingZeros().divide(new BigDecimal("1000"), 0, BigDecimal.ROUND_DOWN).toString();
        Date mDate = new Date(Long.parseLong(str));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(mDate);
    }

    /**
     * Uses the same seconds-to-milliseconds conversion as getDateFormat; the output drops the year
     * and the seconds.
     */
    public static String getDateFormatMym(double timestamp) {
        String str = String.valueOf(timestamp);
        BigDecimal a = new BigDecimal(str);
        str = a.multiply(new BigDecimal("1000000")).stripTrailingZeros().divide(new BigDecimal("1000"), 0, BigDecimal.ROUND_DOWN).toString();
        Date mDate = new Date(Long.parseLong(str));
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd\u00a0HH:mm");
        return formatter.format(mDate);
    }


    public static String getYearMonthFormat(double timestamp) {
        String str = String.valueOf(timestamp);
        BigDecimal a = new BigDecimal(str);
        str = a.multiply(new BigDecimal("1000000")).stripTrailingZeros().divide(new BigDecimal("1000"), 0, BigDecimal.ROUND_DOWN).toString();
        Date mDate = new Date(Long.parseLong(str));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        return formatter.format(mDate);
    }

    /**
     * Multiplies the seconds by 1000 in long arithmetic before formatting.
     */
    public static String getNyr(long time) {
        Date mDate = new Date(time * 1000);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd\u00a0HH:mm:ss");
        return formatter.format(mDate);
    }

    /**
     * These lengths are in seconds; a month counts as 30 days and a year as 360 days (31104000 /
     * 86400).
     */
    private static final long ONE_MINUTE = 60;

    private static final long ONE_HOUR = 3600;

    private static final long ONE_DAY = 86400;

    private static final long ONE_MONTH = 2592000;

    private static final long ONE_YEAR = 31104000;


    /**
     * Both strings must match yyyy-MM-dd HH:mm:ss with a plain space; if either fails to parse,
     * the method prints the stack trace and returns null.
     */
    public static String redEndTime(String today, String endTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = null;
        try {
            Date date1 = simpleDateFormat.parse(today);
            Date date2 = simpleDateFormat.parse(endTime);
            long beginTime = date1.getTime();
            long finishTime = date2.getTime();

            long total = (finishTime - beginTime) / 1000;//秒
            // Splits the gap into whole days, then the remaining hours, minutes and seconds; 3725
            // seconds gives 0, 1, 2 and 5.
            long day = total / (24 * 60 * 60);
            long hour = (total - day * 24 * 60 * 60) / (60 * 60);
            long minute = (total - day * 24 * 60 * 60 - hour * 60 * 60) / 60;
            long second = (total - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60);
            // The leading unit is the first nonzero one of hour or minute. So 3725 s gives
            // "1小时2分5秒" and 125 s gives "2分5秒"; a gap of zero or less reaches the seconds-only
            // branch.
            if (hour > 0) {
                dateString = hour + "小时" + minute + "分" + second + "秒";
            } else if (minute > 0) {
                dateString = minute + "分" + second + "秒";
            } else {
                dateString = second + "秒";
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * 将字符串转位date类型
     *
     * @return Date
     * @throws ParseException
     */
    public static Date stringToDate(String DateTimeStr, String formatStr) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.parse(DateTimeStr);
    }

    /**
     * 将字符串转位时间戳
     *
     * @throws ParseException
     */
    public static long stringToLong(String DateTimeStr, String formatStr) throws ParseException {
        Date date = stringToDate(DateTimeStr, formatStr);
        if (date == null) {
            return 0;
        } else {
            long currentTime = dateToLong(date);
            return currentTime;
        }
    }

    /**
     * 将date转换为long类型
     */
    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * 格式化时间戳
     */
    public static String getTimeFormat(long timestamp) {
        // Expects milliseconds, unlike getNyr, which takes seconds.
        Date mDate = new Date(timestamp);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd\u00a0HH:mm:ss");
        return formatter.format(mDate);
    }


    /**
     * Formats a millisecond timestamp as month-day and time.
     */
    public static String getTimeFormatMd(long timestamp) {
        Date mDate = new Date(timestamp);
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd\u00a0HH:mm:ss");
        return formatter.format(mDate);
    }

    /**
     * Formats a timestamp in seconds as year/month/day and time.
     */
    public static String fromToday(long timestamp) {
        Date dateNow = new Date();
        long nowTime = dateNow.getTime() / 1000;
        // Scales the seconds argument to milliseconds; the pattern below uses slashes and has no
        // seconds field.
        Date mDate = new Date(timestamp * 1000);
        String value = "yyyy/MM/dd\u00a0HH:mm";
        SimpleDateFormat formatter = new SimpleDateFormat(value);
        return formatter.format(mDate);
    }

}
