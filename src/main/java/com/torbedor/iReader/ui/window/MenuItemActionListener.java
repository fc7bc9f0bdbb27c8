/*
 * Callback pair that reports either a press or a click on a menu item, along with its view.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.ui.extension.pop.item.MenuItem;

public interface MenuItemActionListener {
    
    void onMenuItemPressed(MenuItem who, View view);
    
    void onMenuItemClicked(MenuItem who, View view);

}
