/*
 * Callbacks of the reader's font settings: font size, typeface, traditional characters, vertical
 * layout, the font dialog and activity, and closing the settings.
 */
package com.torbedor.iReader.ui.window;

public interface FontSizeCallback {
    void onOpenFontActivity();
    void onFontSizeChanged(int size);
    void onFontChanged(String typeface);
    boolean onTraditionalChineseChanged(boolean traditional);
    void onCloseSetting();
    void onOpenFontDialog();
    boolean onVerticalLayoutChanged(boolean vertical);
}
