/*
 * Holds ad type codes as numbers and strings, the action string of the schedule update broadcast,
 * and an interval in minutes. The three arrays group these constants: 6 with 29, 0 with 1, and "6"
 * on its own.
 */
package com.torbedor.iReader.ad;

public class AdConstants {
    public static final String TYPE_ONE = "4";
    public static final int TYPE_TWO = 6;
    public static final int TYPE_THREE = 29;
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE_ALT = 1;
    public static final String TYPE_SIX_STRING = "6";
    /**
     * DaemonReceiver compares incoming broadcast actions with this string to start a schedule
     * update.
     */
    public static final String SCHEDULE_UPDATE_ACTION = "com.torbedor.ad.schedule.update";
    public static final int INTERVAL_MINUTES = 60;

    public static final int[] TYPE_PAIR = new int[]{
        TYPE_TWO, TYPE_THREE
    };
    public static final int[] TYPE_INDEX_PAIR = new int[]{
        TYPE_ZERO, TYPE_ONE_ALT
    };
    public static final String[] TYPE_STRINGS = new String[]{
            TYPE_SIX_STRING
    };
}
