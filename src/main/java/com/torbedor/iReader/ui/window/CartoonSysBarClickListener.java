package com.torbedor.iReader.ui.window;

import android.view.View;

/**
 * Flips automatic brightness, notifies the brightness listener and then refreshes the mode
 * display. brightListener must be set, because it is called without a null check.
 */
class CartoonSysBarClickListener implements View.OnClickListener
{
  final WindowCartoonSettingView.AutoBrightnessState state;

  CartoonSysBarClickListener(WindowCartoonSettingView.AutoBrightnessState state)
  {
    this.state = state;
  }

  @Override
  public void onClick(View view)
  {
    state.autoBrightness = !state.autoBrightness;
    state.brightListener.onSwitchSys(state.autoBrightness);
    state.updateBrightMode(state.autoBrightness);
  }
}
