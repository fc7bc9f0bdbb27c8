package com.torbedor.iReader.ui.extension.view.listener;

import com.torbedor.iReader.read.Config.ThemeItem;

/** Told the theme (type 1) or layout style (type 2) picked in a reader style panel. */
public interface ItemSelectListener {
    void onStyleChanged(ThemeItem item, int type);
}
