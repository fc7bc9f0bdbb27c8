package com.torbedor.iReader.ui.window;

import android.widget.CompoundButton;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

import java.util.HashMap;

/**
 * Applies the immersive checkbox to the config at once. Turning immersive on forces the system bar
 * off, so the two are never on together. Each change logs a fullScreen_mode event whose tg value
 * is 1 for on and 0 for off.
 */
class CartoonImmersiveCheckedListener implements CompoundButton.OnCheckedChangeListener
{
  final WindowCartoonSettingView.PageModeState state;

  CartoonImmersiveCheckedListener(WindowCartoonSettingView.PageModeState state)
  {
    this.state = state;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked)
  {
    state.configChanger.enableShowImmersive(checked);
    if (checked)
      state.configChanger.enableShowSysBar(false);
    HashMap<String, String> map = new HashMap<>();
    map.put("tg", String.valueOf(checked ? 1 : 0));
    BEvent.event("fullScreen_mode", map);
  }
}
