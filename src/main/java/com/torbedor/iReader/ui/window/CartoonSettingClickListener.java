package com.torbedor.iReader.ui.window;

import android.view.View;

/**
 * Handles clicks in the brightness settings area. The double-scale row flips its checkbox, which
 * fires the checked listener that saves it. The more-info view opens a new dialog on every click.
 */
class CartoonSettingClickListener
  implements View.OnClickListener
{
  final WindowCartoonSettingView.AutoBrightnessState state;

  CartoonSettingClickListener(WindowCartoonSettingView.AutoBrightnessState state)
  {
    this.state = state;
  }

  @Override
  public void onClick(View view)
  {
    if (view == state.doubleScaleContent)
    {
      state.doubleScaleCheck.setChecked(!state.doubleScaleCheck.isChecked());
    }
    else if (view == state.moreInfoView)
    {
      state.settingView.new CartoonMoreInfoDialog(state.settingView.getContext()).show();
    }
  }
}
