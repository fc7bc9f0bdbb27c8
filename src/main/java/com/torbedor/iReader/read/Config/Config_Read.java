package com.torbedor.iReader.read.Config;

import android.util.DisplayMetrics;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Core.RenderConfig;

/**
 * The reader's settings, kept in the preferences file "ReadSetting" under the field names without
 * their "m" (mUseTheme under "UseThemeFile"). The look of the page comes from the theme (colours),
 * style (spacing) and layout (margins) named by mUseTheme, mUseStyle and mUseLayout.
 */
public class Config_Read {
    /** How pages turn: page by page, or one scrolling strip (effect mode 3). */
    public enum PageTurnMode {
        Read, Scroll
    }

    public static final String THEME_DEFAULT = "theme_bg5";
    public static final String THEME_NIGHT = "theme_bg_yejian";
    public static final String THEME_USER = "theme_user";

    static final int EFFECT_SCROLL = 3;

    public String mUseTheme = THEME_DEFAULT;
    public String mUseStyle = THEME_DEFAULT;
    public String mUseLayout = THEME_DEFAULT;
    public String mFontFamily = "";
    public String mFontEnFamily = "";
    public String mFontOtherFamily = "";
    public int mFontOtherType;
    public int mFontSize;
    public float mDefaultFontSize;
    public boolean mLanguage;
    public boolean mIsVLayout;
    public int mBookEffectMode = 1;
    public PageTurnMode mPageTurnMode = PageTurnMode.Read;
    public int mScreenDirection;
    public float mBrightness = 0.5f;
    public boolean mEnableAutoBrightness = true;
    public boolean mEnableShowSysBar;
    public boolean mEnableShowImmersive = true;
    public boolean mEnableShowTopInfobar = true;
    public boolean mEnableShowBottomInfobar = true;
    public boolean mEnableShowBatteryNumber = true;
    public boolean mEnableShowPositionByPage;
    public boolean mCartoonBottomInfoEnable = true;
    public boolean mEnableVolumeKey = true;
    public boolean mEnableFullScreenNextPage;
    public boolean mEnableTwoPage;
    public boolean mEnableRealBook;
    public boolean mEnableChmZoom;
    public boolean mEnableEpubChangeFont;
    public int mCustomReadProgStyle;
    public int mCustomLightUpTime = 5;
    public int mRestMindTime;
    public int mAutoScrollMode;
    public int mAutoScrollSpeed = 50;
    public boolean mAutoTurnPage;
    public int mBookLordeTiaMode;
    public int mMiddleRidgeWidth = 16;
    public int mEbk3CacheChapLen = 3;
    public int mTTSMode;
    public int mTTSSpeed = 50;
    public int mTTSIndex;
    public String mTTSVoiceL = "";
    public String mTTSVoiceO = "";
    public boolean mProtectEyes;
    public boolean mProtectEyesPop;
    public int mProtectEyesColor = 3400;
    public int mProtectEyesIntensity = 30;
    public int mProtectEyesDim = 10;

    /** The colours of mUseTheme and the spacing of mUseStyle, read when the settings load. */
    public ThemeStyle mRead_Theme;
    public StyleItem mRead_Style;

    Config_Read() {
        float density = IreaderApplication.getInstance().getResources().getDisplayMetrics().density;
        mDefaultFontSize = 18 * density;
        mFontSize = (int) mDefaultFontSize;
    }

    /** Reads the theme, style and layout files the settings name. */
    void loadLook() {
        mRead_Theme = ThemeStyle.load(mUseTheme);
        mRead_Style = StyleItem.load(mUseStyle);
    }

    void save() {
        ConfigMgr.save(this, ConfigMgr.READ_SETTING);
    }

    /** Back to the defaults, stored at once. */
    public void reset() {
        ConfigMgr.copyFields(new Config_Read(), this);
        loadLook();
        save();
    }

    /** The page's look in pixels for the layout core. */
    public RenderConfig buildRenderConfig() {
        DisplayMetrics dm = IreaderApplication.getInstance().getResources().getDisplayMetrics();
        RenderConfig rc = new RenderConfig();
        rc.setBgColor(mRead_Theme.bgColor);
        rc.setBg(mRead_Theme.useBgImage ? 1 : 0, mRead_Theme.bgImagePath);
        rc.setFontColor(mRead_Theme.fontColor);
        rc.setDefFontSize((int) mDefaultFontSize);
        rc.setFontSize(mFontSize);
        rc.setInfobar((int) (20 * dm.density), (int) (11 * dm.scaledDensity));
        LayoutItem layout = LayoutItem.load(mUseLayout, 0);
        int lr = (int) (layout.leftRightMargin * dm.widthPixels);
        int tb = (int) (layout.topBottomMargin * dm.heightPixels);
        rc.setMargin(lr, tb, lr, tb);
        return rc;
    }

    /**
     * What the page shows, one bit each: 1 the top info bar, 2 the bottom info bar, 4 the battery
     * number, 8 the position as a page number, 16 the book edge, 32 two pages side by side.
     */
    public int getEnableFlag() {
        return (mEnableShowTopInfobar ? 1 : 0) | (mEnableShowBottomInfobar ? 2 : 0)
                | (mEnableShowBatteryNumber ? 4 : 0) | (mEnableShowPositionByPage ? 8 : 0)
                | (mEnableRealBook ? 16 : 0) | (mEnableTwoPage ? 32 : 0);
    }

    /** Night reading is one of the night themes. */
    public boolean isNightMode() {
        return mUseTheme != null && mUseTheme.startsWith(THEME_NIGHT);
    }

    /** Reads with the named night theme. */
    public void changeReadNight(String nightTheme) {
        mUseTheme = nightTheme;
        loadLook();
        save();
    }

    public void setBookLordeTiaMode(int mode) {
        mBookLordeTiaMode = mode;
        save();
    }

    public void setEnableAutoTurnPage(boolean enable) {
        mAutoTurnPage = enable;
        save();
    }

    public void changeProtectEyes(boolean enable) {
        mProtectEyes = enable;
        save();
    }

    public void changeProtectEyesColor(int kelvin) {
        mProtectEyesColor = kelvin;
        save();
    }

    public void changeProtectEyesIntensity(int percent) {
        mProtectEyesIntensity = percent;
        save();
    }

    public void changeProtectEyesDim(int percent) {
        mProtectEyesDim = percent;
        save();
    }

    public void changeProtectEyesPop(boolean shown) {
        mProtectEyesPop = shown;
        save();
    }

    /** The eye-care filter's colour, intensity and dimming back to their defaults. */
    public void recoveryProtectEyesSetting() {
        Config_Read d = new Config_Read();
        mProtectEyesColor = d.mProtectEyesColor;
        mProtectEyesIntensity = d.mProtectEyesIntensity;
        mProtectEyesDim = d.mProtectEyesDim;
        save();
    }
}
