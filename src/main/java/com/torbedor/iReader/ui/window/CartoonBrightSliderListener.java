/*
 * Forwards only user-driven slider moves. A position set in code is ignored, so updating the
 * slider from code does not echo back.
 */
package com.torbedor.iReader.ui.window;

import com.torbedor.iReader.ui.extension.view.Slider;

class CartoonBrightSliderListener
  implements Slider.OnPositionChangeListener
{
  final WindowCartoonSettingView.AutoBrightnessState state;

  CartoonBrightSliderListener(WindowCartoonSettingView.AutoBrightnessState state)
  {
    this.state = state;
  }

  @Override
  public void onPositionChanged(Slider slider, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue)
  {
    if (fromUser)
    {
      // Stores the new value even when no listener is set, so currentBright stays current either
      // way.
      state.currentBright = newValue;
      if (state.brightListener != null)
        state.brightListener.onChangeBright(state.currentBright);
    }
  }
}
