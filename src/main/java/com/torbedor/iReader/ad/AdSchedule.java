package com.torbedor.iReader.ad;

import org.json.JSONObject;

/**
 * A schedule model containing an ad space ID and its ad's corresponding settings.
 */
public class AdSchedule {
    public int gift;
    public int adId;
    public int userGroup;
    public int totalDayNum;
    /**
     * The default is false, so a schedule is never available until fromJson reads "display".
     */
    private boolean display = false;

    /**
     * A schedule is available only if its "display" field in json is true and an ad is unlocked.
     */
    public boolean isAvailable(){
        return this.display && AdManager.adUnlocked;
    }

    /**
     * All five keys are required. A missing or non-coercible value throws, so this never returns
     * null.
     */
    public static AdSchedule fromJson(JSONObject jsonObj) throws Exception {
        AdSchedule result = new AdSchedule();
        result.gift = jsonObj.getInt("gift");
        result.adId = jsonObj.getInt("ad_id");
        result.userGroup = jsonObj.getInt("user_group");
        result.totalDayNum = jsonObj.getInt("total_day_num");
        result.display = jsonObj.getBoolean("display");

        return result;
    }

}
