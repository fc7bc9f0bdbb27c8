package com.torbedor.iReader.home;

/**
 * One bottom tab of the home screen: its title and icon, the fragment it shows and the name it is
 * reported under.
 */
class TabInfo {
    final int titleRes;
    final int iconRes;
    final Class fragmentClass;
    final String tag;

    TabInfo(int titleRes, int iconRes, Class fragmentClass, String tag) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.fragmentClass = fragmentClass;
        this.tag = tag;
    }
}
