package com.torbedor.iReader.read.Config;

/**
 * The app's own settings (night mode, skin, notifications, shake, app lock, shelf), kept in the
 * preferences file "GeneralSetting" under the field names without their "m".
 */
public class Config_General {
    public boolean mEnableNight;
    public boolean mAutoNightMode;
    /** The day theme the reader returns to when night mode ends. */
    public String mReadStyleRec = Config_Read.THEME_DEFAULT;
    public String mReaderSkin = "";
    public boolean mEnableScreenFilter;
    public boolean mImmersive;
    public boolean mEnableLandscape;
    public boolean mSoftOpenBookEffect = true;
    public boolean openBookAnim = true;
    public boolean mEnableReflow;
    public boolean mEnableAppLock;
    public boolean passwordSet;
    public String mBookShlefCurrClass = "书架";
    public boolean showReadProgress = true;
    public String popupClassList = "";

    public boolean enablePush = true;
    public boolean nightPushEnabled;
    public boolean soundRemind = true;
    public boolean vibrateRemind = true;
    public boolean lightRemind = true;
    public boolean mEnableUpdateNotify = true;
    public boolean mEnableRecommendNotify = true;
    public boolean mEnableTicketNotify = true;
    public boolean mEnableSignNotify = true;
    public boolean mEnableActivityNotify = true;

    public boolean enableShakeOpenBook;
    public boolean shakeOpenBookChanged;
    public boolean showShakeOpenBookDialog = true;
    public boolean enableShakeSort;
    public boolean enableShakeRestore;
    public boolean shakeSortFirstTip = true;
    public int shakeSortMode = 1;

    void save() {
        ConfigMgr.save(this, ConfigMgr.GENERAL_SETTING);
    }

    /** Back to the defaults, stored at once. */
    public void resetDefault() {
        ConfigMgr.copyFields(new Config_General(), this);
        save();
    }

    public void restoreDefault() {
        resetDefault();
    }

    /** The reader's own theme ("theme_user") back to the built-in look. */
    public void resetTheme() {
        ConfigMgr.prefs(Config_Read.THEME_USER).edit().clear().commit();
    }

    public void changeNight(boolean night) {
        mEnableNight = night;
        save();
    }

    /** Remembers the day theme to return to after night mode. */
    public void changeReadStyleRec(String theme) {
        if (theme != null && !theme.startsWith(Config_Read.THEME_NIGHT)) {
            mReadStyleRec = theme;
            save();
        }
    }

    public void setReaderSkin(String skin) {
        mReaderSkin = skin;
        save();
    }

    public void setPopupClassList(String list) {
        popupClassList = list;
        save();
    }

    public void setPushEnabled(boolean enabled) {
        enablePush = enabled;
        save();
    }

    public void setNightPushEnabled(boolean enabled) {
        nightPushEnabled = enabled;
        save();
    }

    public void setSoundRemind(boolean enabled) {
        soundRemind = enabled;
        save();
    }

    public void setVibrateRemind(boolean enabled) {
        vibrateRemind = enabled;
        save();
    }

    public void setLightRemind(boolean enabled) {
        lightRemind = enabled;
        save();
    }

    public void setUpdateNotifyEnabled(boolean enabled) {
        mEnableUpdateNotify = enabled;
        save();
    }

    public void setRecommendNotifyEnabled(boolean enabled) {
        mEnableRecommendNotify = enabled;
        save();
    }

    public void setActivityNotifyEnabled(boolean enabled) {
        mEnableActivityNotify = enabled;
        save();
    }

    public void setTicketNotifyEnabled(boolean enabled) {
        mEnableTicketNotify = enabled;
        save();
    }

    /** The app lock, with its screen-off lock and the password it rests on. */
    public void setAppLockEnabled(boolean enabled) {
        mEnableAppLock = enabled;
        mEnableScreenFilter = enabled;
        passwordSet = enabled;
        save();
    }

    public void setSignRemindEnabled(boolean enabled) {
        mEnableSignNotify = enabled;
        save();
    }

    public void setShakeOpenBook(boolean enabled) {
        enableShakeOpenBook = enabled;
        save();
    }

    public void setShakeOpenBookSwitch(boolean enabled) {
        setShakeOpenBook(enabled);
    }

    public void setShakeOpenBookChanged(boolean changed) {
        shakeOpenBookChanged = changed;
        save();
    }

    public void setShowShakeOpenBookDialog(boolean show) {
        showShakeOpenBookDialog = show;
        save();
    }

    public void setShakeSortBook(boolean enabled) {
        enableShakeSort = enabled;
        save();
    }

    public void setShakeSortSwitch(boolean enabled) {
        setShakeSortBook(enabled);
    }

    public void setShakeRecoverBook(boolean enabled) {
        enableShakeRestore = enabled;
        save();
    }

    public void setShakeSortMode(int mode) {
        shakeSortMode = mode;
        save();
    }

    public void setSortMode(int mode) {
        setShakeSortMode(mode);
    }

    public void clearShakeSortFirstTip() {
        shakeSortFirstTip = false;
        save();
    }
}
