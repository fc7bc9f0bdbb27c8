package com.torbedor.iReader.bookCityWindow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a page asks of a pop-up window (the JSON of its modal_dialog call): the page to show (url
 * or html), a title, the size, and how the mask behind it looks and reacts.
 */
public class CommonWindowConfig {
    public String url;
    public String html;
    public String title;
    public int size = CommonWindow.SIZE_HALF;
    public boolean showMask = true;
    public boolean showCloseBtn;
    public boolean dismissByTouchMask;
    public boolean penetrateMask;

    public void parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            url = o.optString("url", null);
            html = o.optString("html", null);
            title = o.optString("title", null);
            size = o.optInt("size", size);
            showMask = o.optBoolean("showMask", showMask);
            showCloseBtn = o.optBoolean("showCloseBtn", showCloseBtn);
            dismissByTouchMask = o.optBoolean("dismissByTouchMask", dismissByTouchMask);
            penetrateMask = o.optBoolean("penetrateMask", penetrateMask);
        } catch (JSONException e) {
            logging.ErrorLogger.log(e);
        }
    }
}
