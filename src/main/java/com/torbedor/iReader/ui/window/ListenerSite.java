/*
 * Single callback that hands over the chosen MenuItem.
 */
package com.torbedor.iReader.ui.window;

import com.torbedor.iReader.ui.extension.pop.item.MenuItem;

public interface ListenerSite {
    /**
     * 定位
     */
    void onSite(MenuItem item);
}
