/*
 * Base class for themes. Subclasses supply bitmap, color and drawable loading. The ITheme add,
 * delete and update hooks do nothing, and the by-name and by-id bitmap loaders return null unless
 * they are overridden. The helper methods read a resource id's file path through the shared
 * typedValue to tell nine-patch and XML drawables apart, and getOption builds decode options that
 * scale bitmaps to the screen.
 */
package com.torbedor.iReader.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.torbedor.iReader.app.IreaderApplication;

import java.util.ArrayList;

public abstract class AbsTheme implements ITheme {
    /**
     * Static, so one value is shared by all theme instances.
     */
    public static String mCurrThemeVersion = "";
    protected Context context;
    protected StateDrawableLoader themeConfig;
    protected String themeName;
    protected ArrayList<ThemeColorEntry> themes;
    /**
     * Every lookup helper reuses this field, and it is never assigned here, so a subclass must set
     * it before any helper runs; each call overwrites the previous result.
     */
    protected TypedValue typedValue;
    protected String currentSkin;

    public abstract Bitmap getBitmapByNoState(int i);

    public abstract Bitmap getBitmapByNoState160(int i);

    public abstract boolean initThemeVersion(String str);

    public abstract void initVersion(String str);

    public abstract boolean isNinePath(int drawableId);

    public abstract boolean isXMLDrawable(int drawName);

    public abstract int loadColor(int rid);

    public abstract Drawable loadDrawable(int rid);

    public abstract Drawable theme(int rid);

    protected Bitmap getBitmapByName(String drawName, int res) {
        return null;
    }

    @Override
    public void addThemeByThemeName(String themeName) {
    }

    @Override
    public void deleteThemeByThemeName(String themeName) {
    }

    @Override
    public void updateThemeByThemeName(String themeName) {
    }

    protected Bitmap getBitmapById(int id) {
        return null;
    }

    public BitmapFactory.Options getOption() {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDensity = 240;
        // Source density is fixed at 240 and the target is display density times 160: at density
        // 2.0 the target is 320, so a decoded bitmap grows by 320/240.
        opts.inTargetDensity = (int) (this.context.getResources().getDisplayMetrics().density * 160.0f);
        opts.inScaled = true;
        return opts;
    }

    public boolean is9PathDrawble(int rid) {
        IreaderApplication.getInstance().getResources().getValue(rid, this.typedValue, true);
        // With resolveRefs true, typedValue.string holds the resource's file path; an id with no
        // string value gives false.
        return !isNull(this.typedValue.string) && ((String) this.typedValue.string).endsWith(".9.png");
    }

    public boolean isXmlDrawble(int rid) {
        IreaderApplication.getInstance().getResources().getValue(rid, this.typedValue, true);
        return !isNull(this.typedValue.string) && ((String) this.typedValue.string).endsWith(".xml");
    }

    public String resPath(int rid) {
        IreaderApplication.getInstance().getResources().getValue(rid, this.typedValue, true);
        String path = "";
        if (!isNull(this.typedValue.string)) {
            String s = (String) this.typedValue.string;
            // Keeps the text after the last slash: a path ending in drawable/bg.9.png gives
            // bg.9.png, a path with no slash is returned whole, and no path gives an empty string.
            path = s.substring(s.lastIndexOf("/") + 1, s.length());
        }
        return path;
    }

    public static boolean isNull(CharSequence str) {
        return str == null || str.equals("");
    }
}
