package com.torbedor.iReader.thirdplatform.push;

import org.json.JSONObject;

/**
 * A push message (PushUtil.parsePushMessage): its id, title, text (msg), link, action (3: book
 * updates...), time, when it may show (show: 1 on Wi-Fi only, 2 on mobile data only, 3 always),
 * its data and its look (style, with the icon of style type 5 under the style's "icon").
 */
public class PushItem {

    public String id;
    public String title;
    public String msg;
    public String url;
    public String action;
    public String time;
    public int show;
    public String data;
    public String iconUrl;
    public PushStyle style;

    public void parseStyle(String type, JSONObject styleJson) {
        style = new PushStyle();
        style.parseStyle(type, styleJson);
        if (styleJson != null) {
            iconUrl = styleJson.optString("icon", null);
        }
    }
}
