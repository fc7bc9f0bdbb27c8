/*
 * Tracks, for each action id, the month and day on which the action was last marked done. The
 * values are kept as persistent ints through SPHelper. isTodayActionDone compares the stored pair
 * with the current date, and setActionDone overwrites the pair with the current date.
 */
package reporting;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.tools.LOG;

import java.util.Date;

public class ActionDateManager {

    public static final String TAG = "ActionDateManager";
    public static final int ACTION_FIRST = 1000;
    public static final int ACTION_SECOND = 1001;
    public static final int ACTION_THIRD = 1002;

    /**
     * Builds the settings key from the tag and the id, so action 1000 maps to
     * "ActionDateManager.1000.update_month".
     */
    public static String getMonthKey( int actionId) {
        return TAG + "." + actionId + ".update_month";
    }

    public static String getDayKey( int actionId) {
        return TAG + "." + actionId + ".update_day";
    }

    /**
     * Only the month (0-11 from Date.getMonth) and the day of month are compared, not the year.
     * Missing keys read as 0, and getDate is never 0, so an action that was never set returns
     * false.
     */
    public static boolean isTodayActionDone(int actionId) {
        int preUpdateMonth = SPHelper.getInstance().getInt(getMonthKey( actionId), 0);
        int preUpdateDay = SPHelper.getInstance().getInt(getDayKey( actionId), 0);

        Date date = new Date();
        int nowMonth = date.getMonth();
        int nowDay = date.getDate();

        LOG.I(TAG, "isTodayActionDone:" + actionId + ":" + ((preUpdateDay == nowDay) && (preUpdateMonth == nowMonth)));
        return ((preUpdateDay == nowDay) && (preUpdateMonth == nowMonth));
    }

    /**
     * Overwrites both keys with the current month and day.
     */
    public static void setActionDone(int actionId) {
        LOG.I(TAG, "setActionDone:" + actionId);

        Date nowDate = new Date();
        int nowMonth = nowDate.getMonth();
        int nowDay = nowDate.getDate();

        SPHelper.getInstance().setInt(getMonthKey( actionId), nowMonth);
        SPHelper.getInstance().setInt(getDayKey( actionId), nowDay);
    }
}
