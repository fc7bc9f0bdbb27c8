/*
 * Callback that receives the MenuItem chosen from a horizontal menu.
 */
package com.torbedor.iReader.ui.window;

import com.torbedor.iReader.ui.extension.pop.item.MenuItem;

public interface ListenerHorizontalMenu {

    void onHorizontalMenu(MenuItem item);
}
