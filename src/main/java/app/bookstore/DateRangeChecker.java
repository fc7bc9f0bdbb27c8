/*
 * Compares today's calendar date with date strings in yyyy-MM-dd HH:mm:ss form by reading year,
 * month and day at fixed character offsets and comparing the numbers; the time-of-day part is
 * never used. isNowBetween checks year, then month, then day, while isAfterDate reports whether
 * today is a later day than its argument.
 */
package app.bookstore;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateRangeChecker {

    /**
     * 检查当前时间是否在指定日期范围内
     * @param minDate 开始日期 (格式: yyyy-MM-dd HH:mm:ss)
     * @param maxDate 结束日期 (格式: yyyy-MM-dd HH:mm:ss)
     * @return 在范围内返回 true
     */
    public static boolean isNowBetween(String minDate, String maxDate) {
        boolean isBetween = true;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Today is formatted with the same pattern in the default time zone, so the same offsets
        // parse it.
        String nowDate = df.format(new Date());

        int nowYear = parseYear(nowDate);
        int nowMonth = parseMonth(nowDate);
        int nowDay = parseDay(nowDate);
        int minYear = parseYear(minDate);
        int minMonth = parseMonth(minDate);
        int minDay = parseDay(minDate);
        int maxYear = parseYear(maxDate);
        int maxMonth = parseMonth(maxDate);
        int maxDay = parseDay(maxDate);

        if (nowYear >= minYear && nowYear <= maxYear) {
            if(maxYear == nowYear){
                if (nowMonth >= minMonth && nowMonth <= maxMonth) {
                    if(maxMonth == nowMonth){
                        if((nowDay >= minDay || nowMonth > minMonth || nowYear > minYear) && nowDay <= maxDay){
                            isBetween = true;
                        }else {
                            isBetween = false;
                        }
                    }else {
                        isBetween = true;
                    }
                }else {
                    // This branch handles a month outside min..max in the final year. For a range
                    // from month 11 to month 2 of the next year with today in month 1, 1 < 11
                    // fails the test above; here the year is past the minimum and 1 < 2, so the
                    // result is true.
                    isBetween = nowYear > minYear && (nowMonth < maxMonth || (nowMonth == maxMonth && nowDay <= maxDay));
                }
            }else {
                isBetween = true;
            }
        } else {
            isBetween = false;
        }
        return isBetween;
    }

    /**
     * 检查当前时间是否已过指定日期
     * @param maxDate 目标日期 (格式: yyyy-MM-dd HH:mm:ss)
     * @return 已过指定日期返回 true
     */
    public static boolean isAfterDate(String maxDate) {
        boolean isAfter = true;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowDate = df.format(new Date());

        int nowYear = parseYear(nowDate);
        int nowMonth = parseMonth(nowDate);
        int nowDay = parseDay(nowDate);

        int maxYear = parseYear(maxDate);
        int maxMonth = parseMonth(maxDate);
        int maxDay = parseDay(maxDate);

        // The same calendar day as maxDate is not after it, so this stays false until the
        // following day.
        if(nowYear > maxYear){
            return true;
        }else if(nowYear == maxYear && nowMonth > maxMonth){
            return true;
        }else if(nowYear == maxYear && nowMonth == maxMonth && nowDay > maxDay){
            return true;
        }
        return false;
    }

    /**
     * A shorter string throws StringIndexOutOfBoundsException and non-digits throw
     * NumberFormatException; both propagate to callers of the public methods.
     */
    private static int parseYear(String date) {
        return Integer.valueOf(date.substring(0, 4));
    }

    private static int parseMonth(String date) {
        return Integer.valueOf(date.substring(5, 7));
    }

    private static int parseDay(String date) {
        return Integer.valueOf(date.substring(8, 10));
    }

}
