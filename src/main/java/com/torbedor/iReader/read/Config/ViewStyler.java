package com.torbedor.iReader.read.Config;

import android.view.View;

/**
 * Gives a reader panel the page colour of the reading theme in use.
 */
public class ViewStyler {
    public static ThemeStyle getStyle() {
        return ReadConfigHelper.current();
    }

    public static void applyTo(View view, ThemeStyle style) {
        ReadConfigHelper.applyTheme(view, style);
    }
}
