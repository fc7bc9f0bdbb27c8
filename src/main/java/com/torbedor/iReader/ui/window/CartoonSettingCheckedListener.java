package com.torbedor.iReader.ui.window;

import android.widget.CompoundButton;

import com.torbedor.iReader.cartoon.CartoonHelper;

/**
 * Saves the double-scale checkbox state through CartoonHelper on every change. This includes
 * changes made in code, such as the row click in the settings click listener.
 */
class CartoonSettingCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final WindowCartoonSettingView.AutoBrightnessState state;

  CartoonSettingCheckedListener(WindowCartoonSettingView.AutoBrightnessState state)
  {
    this.state = state;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked)
  {
    CartoonHelper.setDoubleScaleEnabled(checked);
  }
}
