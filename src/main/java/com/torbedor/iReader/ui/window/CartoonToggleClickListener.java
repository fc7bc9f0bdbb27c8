/*
 * A click on the immersive row flips its checkbox; the checkbox's own checked listener then
 * applies the setting.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

class CartoonToggleClickListener implements View.OnClickListener
{
  final WindowCartoonSettingView.PageModeState state;

  CartoonToggleClickListener(WindowCartoonSettingView.PageModeState state)
  {
    this.state = state;
  }

  @Override
  public void onClick(View view)
  {
    state.immersiveCheck.setChecked(!state.immersiveCheck.isChecked());
  }
}
