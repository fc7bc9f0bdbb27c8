package com.torbedor.iReader.read.Config;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.read.Core.RenderConfig;

/**
 * Gives the reader's panels (chapter list, settings, font list, comic chapters) the colours of the
 * reading theme in use, so they match the page.
 */
public class ReadConfigHelper {
    /** The reading theme in use. */
    public static ThemeStyle current() {
        return ConfigMgr.getInstance().getReadConfig().mRead_Theme;
    }

    public static ThemeStyle getTheme() {
        return current();
    }

    public static ThemeStyle getStyle() {
        return current();
    }

    /** The page's read-progress style (ConfigChanger.setReadProgressStyle). */
    public static int getInfobarStyle() {
        return ConfigMgr.getInstance().getReadConfig().mCustomReadProgStyle;
    }

    /** The reader's window takes the page colour behind its panels. */
    public static void apply(Context context, ThemeStyle style) {
        if (context instanceof Activity && style != null) {
            ((Activity) context).getWindow().getDecorView().setBackgroundColor(style.bgColor);
        }
    }

    public static void applyStyle(View view, ThemeStyle style) {
        applyTheme(view, style);
    }

    public static void applyTheme(View view, ThemeStyle style) {
        if (view != null && style != null) {
            view.setBackgroundColor(style.bgColor);
        }
    }

    public static void applyTitleTheme(View titleBar, ThemeStyle style) {
        applyTheme(titleBar, style);
    }

    public static void applyPagerTheme(View pager, ThemeStyle style) {
        applyTheme(pager, style);
    }

    public static void applyTextStyle(TextView view, ThemeStyle style) {
        if (view != null && style != null) {
            view.setTextColor(style.fontColor);
        }
    }

    /**
     * The info bars' height and text size; with neither bar shown the page gets no room for them.
     */
    public static void applyInfobarConfig(LayoutCore core, RenderConfig config, int progressStyle) {
        Config_Read c = ConfigMgr.getInstance().getReadConfig();
        boolean shown = c.mEnableShowTopInfobar || c.mEnableShowBottomInfobar;
        core.setConfigInfobarH(shown ? config.getInfobarHeight() : 0);
        core.setConfigInfobarFontSize(shown ? config.getInfobarFontSize() : 0);
    }
}
