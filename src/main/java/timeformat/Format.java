package timeformat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the reports write them.
 */
public class Format {

    /** A time in milliseconds as "yyyy-MM-dd HH:mm:ss", local time. */
    public static String TimestampToDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}
