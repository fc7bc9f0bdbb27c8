package app.image;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times as the server writes them ("yyyy-MM-dd HH:mm:ss", or milliseconds) and as the
 * screens show them ("yyyy-MM-dd").
 */
public class TimeFormatter {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";

    /** Today as a number yyyymmdd, to tell whether something was done today. */
    public static int currentDay() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /** The time in milliseconds, or 0 when the text is neither form. */
    public static long parseTime(String time) {
        if (time == null || time.trim().length() == 0) {
            return 0;
        }
        time = time.trim();
        try {
            return new SimpleDateFormat(TIME, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            try {
                return Long.parseLong(time);
            } catch (NumberFormatException n) {
                return 0;
            }
        }
    }

    public static Date parseDate(String time) throws ParseException {
        try {
            return new SimpleDateFormat(TIME, Locale.US).parse(time);
        } catch (ParseException e) {
            return new SimpleDateFormat(DAY, Locale.US).parse(time);
        }
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DAY, Locale.US).format(date);
    }
}
