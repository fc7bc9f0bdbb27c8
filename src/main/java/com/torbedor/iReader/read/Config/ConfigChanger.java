package com.torbedor.iReader.read.Config;

import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Core.RenderConfig;

import android.util.DisplayMetrics;

/**
 * Changes a setting and stores it at once. Made with the reader's layout core, it also hands the
 * change to the open book's page (colours, fonts, spacing, margins).
 */
public class ConfigChanger {
    private final LayoutCore layoutCore;

    public ConfigChanger() {
        this(null);
    }

    public ConfigChanger(LayoutCore layoutCore) {
        this.layoutCore = layoutCore;
    }

    private static Config_Read read() {
        return ConfigMgr.getInstance().getReadConfig();
    }

    private static Config_General general() {
        return ConfigMgr.getInstance().getGeneralConfig();
    }

    /** The page's look as the layout core gets it. */
    public RenderConfig getRenderConfig() {
        return read().buildRenderConfig();
    }

    /** Hands colours, spacing, fonts and margins to the open page and lays it out again. */
    private void applyLook() {
        if (layoutCore == null) {
            return;
        }
        Config_Read c = read();
        RenderConfig rc = c.buildRenderConfig();
        layoutCore.setConfigBg(rc.getBgColor(), rc.getBgImagePath(), rc.getBgType());
        layoutCore.setConfigFontColor(rc.getFontColor());
        layoutCore.setConfigLineSpaceInnerPer(c.mRead_Style.lineSpace * 0.5f);
        layoutCore.setConfigLineSpacePer(c.mRead_Style.lineSpace);
        layoutCore.setConfigSectSpaceInnerPer(c.mRead_Style.sectSpace);
        layoutCore.setConfigSectSpacePer(c.mRead_Style.sectSpace);
        layoutCore.setConfigFontFamily(c.mFontFamily);
        layoutCore.setConfigFontEnFamily(c.mFontEnFamily);
        layoutCore.setConfigFontSize(rc.getFontSize());
        layoutCore.setConfigMargin(rc.getMarginLeft(), rc.getMarginTop(), rc.getMarginRight(), rc.getMarginBottom());
        layoutCore.setConfigEnableFlag(c.getEnableFlag());
        layoutCore.setConfigIsVerticalLayout(c.mIsVLayout);
        layoutCore.applyConfigChange();
    }

    // ---------------------------------------------------------------- page look

    /** The theme (colours) by name. */
    public void setTheme(String theme) {
        Config_Read c = read();
        c.mUseTheme = theme;
        c.loadLook();
        c.save();
        applyLook();
    }

    public void changeTheme(String theme) {
        setTheme(theme);
    }

    public void themeTo(String theme) {
        setTheme(theme);
    }

    /** The layout (margins) by name. */
    public void changeLayout(String layout) {
        read().mUseLayout = layout;
        read().save();
        applyLook();
    }

    public void layoutTo(String layout) {
        changeLayout(layout);
    }

    /** Uses the named layout (margins for the screen type) and copies its margins into applied. */
    public void applyLayout(String layout, int screenType, LayoutItem applied) {
        LayoutItem l = LayoutItem.load(layout, screenType);
        if (applied != null) {
            applied.leftRightMargin = l.leftRightMargin;
            applied.topBottomMargin = l.topBottomMargin;
        }
        changeLayout(layout);
    }

    /** Uses the named style (spacing) and copies its spacing into applied. */
    public void styleTo(String style, int screenType, StyleItem applied) {
        Config_Read c = read();
        c.mUseStyle = style;
        c.loadLook();
        c.save();
        if (applied != null) {
            applied.lineSpace = c.mRead_Style.lineSpace;
            applied.sectSpace = c.mRead_Style.sectSpace;
        }
        applyLook();
    }

    /** The style (line and paragraph spacing) by name. */
    public void changeStyle(String style) {
        Config_Read c = read();
        c.mUseStyle = style;
        c.loadLook();
        c.save();
        applyLook();
    }

    /** The background picture of the reader's own theme; null goes back to its colour. */
    public void setBackgroundImage(String path) {
        ConfigMgr.prefs(Config_Read.THEME_USER).edit().putString("bgImagePath", path)
                .putBoolean("useBgImage", path != null).commit();
        read().loadLook();
        applyLook();
    }

    /** Night reading on (the night theme) or off (the day theme used before). */
    public void enableNightMode(boolean night, boolean fineBook) {
        Config_Read c = read();
        if (night == c.isNightMode()) {
            general().changeNight(night);
            return;
        }
        if (night) {
            general().changeReadStyleRec(c.mUseTheme);
            c.changeReadNight(Config_Read.THEME_NIGHT);
        } else {
            c.mUseTheme = general().mReadStyleRec;
            c.loadLook();
            c.save();
        }
        general().changeNight(night);
        applyLook();
    }

    /** The night switch of the reader's menu, at the given reading position. */
    public void changeNightMode(boolean night, String position, boolean fineBook) {
        enableNightMode(night, fineBook);
    }

    /** The app-wide night switch (shelf, comics). */
    public void switchNightMode(boolean night, boolean fineBook, boolean save) {
        enableNightMode(night, fineBook);
    }

    public void enableAutoNightMode(boolean enable) {
        general().mAutoNightMode = enable;
        general().save();
    }

    /** Text size in pixels. */
    public void sizeTo(int size) {
        read().mFontSize = size;
        read().save();
        applyLook();
    }

    /** The typeface for Chinese (mode 0), Latin (1) or other (2) text. */
    public void fontFamilyTo(String family, int mode) {
        Config_Read c = read();
        if (mode == 1) {
            c.mFontEnFamily = family;
        } else if (mode == 2) {
            c.mFontOtherFamily = family;
            c.mFontOtherType = mode;
        } else {
            c.mFontFamily = family;
        }
        c.save();
        applyLook();
    }

    public void changeFont(String family, int mode) {
        fontFamilyTo(family, mode);
    }

    /** The reader's own style: line spacing (a multiple of the line height). */
    public void changeLineSpace(float space) {
        StyleItem s = StyleItem.load(Config_Read.THEME_USER);
        s.lineSpace = space;
        useUserStyle(s);
    }

    public void changeParagraphSpace(float space) {
        StyleItem s = StyleItem.load(Config_Read.THEME_USER);
        s.sectSpace = space;
        useUserStyle(s);
    }

    private void useUserStyle(StyleItem s) {
        s.save(Config_Read.THEME_USER);
        Config_Read c = read();
        c.mUseStyle = Config_Read.THEME_USER;
        c.loadLook();
        c.save();
        applyLook();
    }

    /** The reader's own layout: top and bottom margin in pixels. */
    public void changeVerticalPadding(int px) {
        LayoutItem l = LayoutItem.load(Config_Read.THEME_USER, 0);
        l.topBottomMargin = (float) px / screen(false);
        useUserLayout(l);
    }

    public void changeHorizontalPadding(int px) {
        LayoutItem l = LayoutItem.load(Config_Read.THEME_USER, 0);
        l.leftRightMargin = (float) px / screen(true);
        useUserLayout(l);
    }

    private static int screen(boolean width) {
        DisplayMetrics dm = IreaderApplication.getInstance().getResources().getDisplayMetrics();
        return Math.max(1, width ? dm.widthPixels : dm.heightPixels);
    }

    private void useUserLayout(LayoutItem l) {
        l.save(Config_Read.THEME_USER);
        read().mUseLayout = Config_Read.THEME_USER;
        read().save();
        applyLook();
    }

    /** A spacing preset: the style file of the style list at that place. */
    public void changePageSpaceStyle(int index) {
        String name = nth(ConfigMgr.getInstance().getStyleList().keySet(), index);
        if (name != null) {
            read().mUseStyle = name;
            read().loadLook();
            read().save();
            applyLook();
        }
    }

    /** A margin preset: the layout file of the layout list at that place. */
    public void changeWordSpaceStyle(int index) {
        String name = nth(ConfigMgr.getInstance().getLayoutList().keySet(), index);
        if (name != null) {
            read().mUseLayout = name;
            read().save();
            applyLook();
        }
    }

    private static String nth(java.util.Set<String> names, int index) {
        int i = 0;
        for (String name : names) {
            if (i++ == index) {
                return name;
            }
        }
        return null;
    }

    public void enableTraditionalChinese(boolean enable) {
        read().mLanguage = enable;
        read().save();
        if (layoutCore != null) {
            layoutCore.setConfigLanguage(enable ? 1 : 0);
            layoutCore.applyConfigChange();
        }
    }

    public void enableVerticalLayout(boolean vertical) {
        read().mIsVLayout = vertical;
        read().save();
        applyLook();
    }

    // ---------------------------------------------------------------- turning pages

    public void setEffectMode(int mode) {
        read().mBookEffectMode = mode;
        read().save();
        if (layoutCore != null) {
            layoutCore.setConfigEffectMode(mode);
        }
    }

    public void effectModeTo(int mode) {
        setEffectMode(mode);
    }

    public void setPageTurnEffect(int mode) {
        setEffectMode(mode);
    }

    public void setTurnMode(Config_Read.PageTurnMode mode) {
        read().mPageTurnMode = mode;
        read().save();
    }

    public void turnModeTo(Config_Read.PageTurnMode mode) {
        setTurnMode(mode);
    }

    public void setPageTurnMode(Config_Read.PageTurnMode mode) {
        setTurnMode(mode);
    }

    public void setAutoScrollMode(int mode) {
        read().mAutoScrollMode = mode;
        read().save();
    }

    /** Scroll speed 1 (slow) to 100. */
    public void setAutoScrollSpeed(int speed) {
        read().mAutoScrollSpeed = speed;
        read().save();
    }

    public void changeAutoScrollSpeed(int speed) {
        setAutoScrollSpeed(speed);
    }

    public void setVolumeKey(int turnsPages) {
        enableSoundKey(turnsPages != 0);
    }

    public void enableSoundKey(boolean enable) {
        read().mEnableVolumeKey = enable;
        read().save();
    }

    public void enableFullscreen(boolean enable) {
        read().mEnableFullScreenNextPage = enable;
        read().save();
    }

    public void enableSoftOpen(boolean enable) {
        general().mSoftOpenBookEffect = enable;
        general().save();
    }

    public void setTwoPage(boolean enable) {
        read().mEnableTwoPage = enable;
        read().save();
        applyLook();
    }

    public void setBookEdge(boolean enable) {
        read().mEnableRealBook = enable;
        read().save();
        applyLook();
    }

    public void enableChmZoom(boolean enable) {
        read().mEnableChmZoom = enable;
        read().save();
    }

    // ---------------------------------------------------------------- screen

    /** 0 portrait, 1 landscape. */
    public void setScreenDirection(int direction) {
        read().mScreenDirection = direction;
        read().save();
    }

    public void changeScreenDirection(int direction) {
        setScreenDirection(direction);
    }

    public void changeOrientation(int direction) {
        setScreenDirection(direction);
    }

    /** Brightness 0 to 1. */
    public void brightnessTo(float brightness) {
        read().mBrightness = brightness;
        read().save();
    }

    public void enableAutoBrightness(boolean enable) {
        read().mEnableAutoBrightness = enable;
        read().save();
    }

    public void enableShowSysBar(boolean enable) {
        read().mEnableShowSysBar = enable;
        read().save();
    }

    public void enableShowImmersive(boolean enable) {
        read().mEnableShowImmersive = enable;
        read().save();
    }

    public void enableShowTopInfobar(boolean enable) {
        read().mEnableShowTopInfobar = enable;
        read().save();
        applyLook();
    }

    public void enableShowBottomInfobar(boolean enable) {
        read().mEnableShowBottomInfobar = enable;
        read().save();
        applyLook();
    }

    public void enableShowBatteryNumber(boolean enable) {
        read().mEnableShowBatteryNumber = enable;
        read().save();
        applyLook();
    }

    public void setReadProgressStyle(int style) {
        read().mCustomReadProgStyle = style;
        read().save();
    }

    /** Minutes the screen stays lit while reading. */
    public void setScreenCloseTime(int minutes) {
        read().mCustomLightUpTime = minutes;
        read().save();
    }

    public void setScreenCloseOption(int minutes) {
        setScreenCloseTime(minutes);
    }

    /** Minutes of reading before the rest reminder; 0 turns it off. */
    public void setRestMindTime(int minutes) {
        read().mRestMindTime = minutes;
        read().save();
    }

    public void setSleepTime(int minutes) {
        setRestMindTime(minutes);
    }

    public void setSleepOption(int minutes) {
        setRestMindTime(minutes);
    }

    // ---------------------------------------------------------------- reading aloud

    public void setTtsMode(int mode) {
        read().mTTSMode = mode;
        read().save();
    }

    public void setTtsSpeed(int speed) {
        read().mTTSSpeed = speed;
        read().save();
    }

    public void setTtsIndex(int index) {
        read().mTTSIndex = index;
        read().save();
    }

    public void setLocalTtsVoice(String voice) {
        read().mTTSVoiceL = voice;
        read().save();
    }

    public void setOnlineTtsVoice(String voice) {
        read().mTTSVoiceO = voice;
        read().save();
    }
}
