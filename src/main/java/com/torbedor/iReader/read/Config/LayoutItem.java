package com.torbedor.iReader.read.Config;

import android.content.SharedPreferences;

/**
 * The page margins of a reading layout, read from its preferences file, as shares of the page's
 * width (left and right) and height (top and bottom).
 */
public class LayoutItem {
    public static final float MAX_LEFT_RIGHT_MARGIN = 0.2f;
    public static final float MAX_TOP_BOTTOM_MARGIN = 0.2f;

    public float leftRightMargin;
    public float topBottomMargin;

    /** screenType 0 is the phone layout; others read the margins stored under that number. */
    public static LayoutItem load(String name, int screenType) {
        SharedPreferences p = ConfigMgr.prefs(name);
        String suffix = screenType == 0 ? "" : String.valueOf(screenType);
        LayoutItem l = new LayoutItem();
        l.leftRightMargin = p.getFloat("leftRightMargin" + suffix, 0.05f);
        l.topBottomMargin = p.getFloat("topBottomMargin" + suffix, 0.04f);
        return l;
    }

    void save(String name) {
        ConfigMgr.prefs(name).edit().putFloat("leftRightMargin", leftRightMargin)
                .putFloat("topBottomMargin", topBottomMargin).commit();
    }
}
