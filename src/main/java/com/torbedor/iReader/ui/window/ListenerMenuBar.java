/*
 * Integer action codes for menu-bar buttons, plus one click callback. Codes 1–9 and 16–21 cover
 * the reading menu, and 33–38 cover the cartoon and PDF bars. ReadMenu_Bar tags its buttons with
 * these codes.
 */
package com.torbedor.iReader.ui.window;

public interface ListenerMenuBar {
    int MENU_BAR_BACK = 1;
    int MENU_BAR_SEARCH = 2;
    int MENU_BAR_MARK = 3;
    int MENU_BAR_MORE = 4;
    int MENU_BAR_EYES = 5;
    int MENU_BAR_PACKAGE = 6;
    int MENU_LONG_BAR_EYES = 7;
    int MENU_BAR_BBS = 8;
    int MENU_BAR_TTS = 9;

    int MENU_BAR_HISTORY = 16;
    int MENU_BAR_INMERSIVE = 17;
    int MENU_BAR_REWARD = 18;
    int MENU_BAR_SHARE = 19;
    int MENU_BAR_MARK_DELETE = 20;
    int MENU_BAR_BOOK_DETAIL = 21;
    int CARTOON_MENU_BAR_BACK = 33;
    int CARTOON_MENU_BAR_DOWNLOAD = 34;
    int CARTOON_MENU_BAR_BBS = 35;
    int CARTOON_MENU_BAR_MORE = 36;
    int PDF2_MENU_BAR_REFLOW = 37;
    int CARTOON_MENU_BAR_SHARE = 38;

    /**
     * 点击上菜单回调
     */
    void onMenuBar(int pos, int resId, int position, int attachPos);

}
