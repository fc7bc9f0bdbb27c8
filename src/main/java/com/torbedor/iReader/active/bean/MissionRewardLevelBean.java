/*
 * Holds a user's level, experience and points, plus a nested record for the next level. That
 * nested record parses and caches the lower bound of its experience range on demand.
 */
package com.torbedor.iReader.active.bean;

import android.support.annotation.Keep;

@Keep
public class MissionRewardLevelBean {
    public int level;
    public int exp;
    public int priv_id;
    public int points;
    public int next_gift_level;
    public int level_step;
    public int max_level;
    public String exp_range;
    public String user_name;
    public NextExp next_exp;

    @Keep
    public static class NextExp {
        public int level;
        public String exp_range;
        private int mExpStart = -1;

        /**
         * Parses the number before the first '-' of exp_range once and caches it; e.g. "100-200"
         * gives 100. A null or non-numeric range is logged and -1 is returned; because -1 is also
         * the unset marker, parsing is retried on the next call.
         */
        public int getExpStart() {
            try {
                if (mExpStart == -1) {
                    String[] arr = exp_range.split("-");
                    mExpStart = Integer.parseInt(arr[0]);
                }
            }catch (Exception e){
                logging.ErrorLogger.logException(e);
            }
            return mExpStart;
        }
    }

}
