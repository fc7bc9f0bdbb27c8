/*
 * Parses one activity task from JSON, including its nested gift array. Each element of that array
 * is handed to ActiveGiftBean.parse and appended to giftInfoList in array order.
 */
package com.torbedor.iReader.active.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveTaskBean {
    public String desc;
    public String name;
    public String giftId;
    public boolean finished;
    public boolean drawn;
    public List<ActiveGiftBean> giftInfoList = new ArrayList<>();

    public static ActiveTaskBean parse(JSONObject jsonObject) throws Exception {
        ActiveTaskBean activeTaskBean = new ActiveTaskBean();
        activeTaskBean.desc = jsonObject.optString("desc");
        activeTaskBean.name = jsonObject.optString("name");
        activeTaskBean.finished = jsonObject.optBoolean("is_finished",false);
        // No explicit default is given here, but optBoolean still yields false when "is_draw" is
        // missing.
        activeTaskBean.drawn = jsonObject.optBoolean("is_draw");
        // gift_id is read as an int and then turned into text, so a missing key becomes "0", not
        // an empty string.
        activeTaskBean.giftId = String.valueOf(jsonObject.optInt("gift_id"));
        JSONArray giftInfoArray = jsonObject.optJSONArray("gift_info");
        // The null check inside the loop condition leaves giftInfoList empty when "gift_info" is
        // absent. getJSONObject throws if an element is not an object, which aborts the whole
        // parse.
        for(int i = 0;giftInfoArray != null && i < giftInfoArray.length();i++){
            JSONObject giftJSON = giftInfoArray.getJSONObject(i);
            ActiveGiftBean giftBean = ActiveGiftBean.parse(giftJSON);
            activeTaskBean.giftInfoList.add(giftBean);
        }
        return activeTaskBean;
    }
}
