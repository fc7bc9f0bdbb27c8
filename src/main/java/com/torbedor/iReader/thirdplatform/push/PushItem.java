package com.torbedor.iReader.thirdplatform.push;

import org.json.JSONObject;

/**
 * A push message (PushUtil.parsePushMessage): its id, title, text (msg), link, action (3: book
 * updates...), time, when it may show (show: 1 on Wi-Fi only, 2 on mobile data only, 3 always),
 * its data and its look (style; iconUrl and imageUrl are the icon and the big picture).
 */
public class PushItem {

    public static final int STYLE_ONE = 4;
    public static final int STYLE_TWO = 5;

    public String id;
    public String title;
    public String msg;
    public String url;
    public String action;
    public String time;
    public int show;
    public String data;
    public String iconUrl;
    public String imageUrl;
    public PushStyleConfig style;

    public void parseStyle(String type, JSONObject styleJson) {
        style = PushStyleConfig.parse(type, styleJson);
        if (styleJson != null) {
            iconUrl = styleJson.optString("icon", null);
            imageUrl = styleJson.optString("image", null);
        }
    }
}
