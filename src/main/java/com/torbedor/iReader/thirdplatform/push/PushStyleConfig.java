package com.torbedor.iReader.thirdplatform.push;

import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * How a push notification looks: its style type (4 plain, 5 with an icon), its colours when the
 * push gives them, and its items (picture and button texts and links; item type 0 plain, 1 and 3
 * one picture, 2 and 4 two pictures).
 */
public class PushStyleConfig {

    public String styleType = "";
    public ArrayList<PushStyleItem> items = new ArrayList<PushStyleItem>();
    private String titleColor;
    private String contentColor;
    private String backgroundColor;

    public static class PushStyleItem {
        public int type;
        public String imageUrl;
        public String leftButtonText;
        public String leftButtonUrl;
        public String rightButtonText;
        public String rightButtonUrl;
    }

    public static PushStyleConfig parse(String type, JSONObject style) {
        PushStyleConfig config = new PushStyleConfig();
        config.styleType = type == null ? "" : type;
        if (style == null) {
            return config;
        }
        config.titleColor = style.optString("titleColor", null);
        config.contentColor = style.optString("contentColor", null);
        config.backgroundColor = style.optString("bgColor", null);
        JSONArray list = style.optJSONArray("items");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            if (o == null) {
                continue;
            }
            PushStyleItem item = new PushStyleItem();
            item.type = o.optInt("type");
            item.imageUrl = o.optString("image", null);
            item.leftButtonText = o.optString("leftText", null);
            item.leftButtonUrl = o.optString("leftUrl", null);
            item.rightButtonText = o.optString("rightText", null);
            item.rightButtonUrl = o.optString("rightUrl", null);
            config.items.add(item);
        }
        return config;
    }

    public boolean hasCustomColor() {
        return !TextUtils.isEmpty(titleColor) && !TextUtils.isEmpty(contentColor) && !TextUtils.isEmpty(backgroundColor);
    }

    public int getTitleColor() {
        return Color.parseColor(titleColor);
    }

    public int getContentColor() {
        return Color.parseColor(contentColor);
    }

    public int getBackgroundColor() {
        return Color.parseColor(backgroundColor);
    }
}
