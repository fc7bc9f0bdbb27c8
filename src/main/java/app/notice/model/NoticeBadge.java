/*
 * Holds notice badge counts, a target url, a type and a show flag, and converts them to and from
 * JSON. The number field accepts either a plain total or a user and system pair joined by an
 * underscore. Badges written by toJson parse back to the same values, because toJson writes number
 * as an integer and parse then reads the separate counts from their own keys.
 */
package app.notice.model;

import logging.ErrorLogger;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeBadge {

    public int systemNum;
    public int userNum;
    public int number;
    public int type;
    public String url;
    public boolean show;

    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;

    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Written under the key isShow, the same key parse reads.
            jsonObject.put("isShow", show);
            jsonObject.put("url", url);
            jsonObject.put("type", type);
            jsonObject.put("number", number);
            jsonObject.put("userNum", userNum);
            jsonObject.put("systemNum", systemNum);
            return jsonObject;
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    public static NoticeBadge parse(JSONObject jsonObject) {
        NoticeBadge bean = new NoticeBadge();
        // The badge shows by default when isShow is absent.
        bean.show = jsonObject.optBoolean("isShow", true);
        bean.url = jsonObject.optString("url");
        bean.type = jsonObject.optInt("type");
        // Read as a string so that both a plain number and a pair such as 3_5 can be handled.
        String number = jsonObject.optString("number");
        try {
            // A plain integer is the total; the separate counts then come from their own keys.
            bean.number = Integer.parseInt(number);
            bean.systemNum = jsonObject.optInt("systemNum");
            bean.userNum = jsonObject.optInt("userNum");
        } catch (Exception e) {
            try {
                // A pair such as 3_5 gives userNum 3 and systemNum 5.
                String[] split = number.split("_");
                bean.userNum = Integer.parseInt(split[0]);
                bean.systemNum = Integer.parseInt(split[1]);
                // The total is the sum, so 3_5 gives 8.
                bean.number = bean.userNum + bean.systemNum;
            } catch (Exception e1) {
                // If the pair cannot be parsed, the counts read so far are kept: 4_x keeps userNum
                // 4, while systemNum and number stay 0.
                ErrorLogger.log(e1);
            }
        }
        return bean;
    }

    /**
     * Builds a JSON array string with one entry per badge, in the collection's iteration order.
     */
    public static String toJsonString(Collection<NoticeBadge> badges) {
        JSONArray jsonArray = new JSONArray();
        for (NoticeBadge item : badges) {
            jsonArray.put(item.toJson());
        }
        return jsonArray.toString();
    }
}
