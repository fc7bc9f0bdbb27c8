/*
 * Handles a tap on a cartoon reading menu entry. It closes the window first, then hands the tapped
 * item to the window's menu listener, if one is set.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.ui.extension.pop.item.MenuItem;

class CartoonReadClickListener implements View.OnClickListener
{
  final WindowCartoonRead window;

  CartoonReadClickListener(WindowCartoonRead window)
  {
    this.window = window;
  }

  @Override
  public void onClick(View view)
  {
    // The view's tag must hold a MenuItem, or the cast throws before the window is closed.
    MenuItem menuItem = (MenuItem) view.getTag();
    window.close();
    if (window.windowMenuListener != null)
      window.windowMenuListener.onMenuItemClick(menuItem, view);
  }
}
