/*
 * Lookup table from ChapterPanelMode ordinals to switch case numbers: NORMAL maps to 1, EDIT to 2,
 * and any other mode stays 0.
 */
package com.torbedor.iReader.cartoon.ui;

class ChapterModeSwitchMap {
    static final int[] $SwitchMap$com$torbedor$iReader$cartoon$ui$BaseEditPage$ChapterPanelMode = new int[BaseEditPage.ChapterPanelMode.values().length];

    static {
        // Each entry is guarded on its own, so a constant missing at runtime raises
        // NoSuchFieldError, which is swallowed and leaves that slot 0.
        try {
            $SwitchMap$com$torbedor$iReader$cartoon$ui$BaseEditPage$ChapterPanelMode[BaseEditPage.ChapterPanelMode.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torbedor$iReader$cartoon$ui$BaseEditPage$ChapterPanelMode[BaseEditPage.ChapterPanelMode.EDIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
