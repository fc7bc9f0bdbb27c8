/*
 * Records the top and bottom info-bar switches of the more-info dialog in its pending flags and
 * updates each switch's on/off description. Nothing is applied here; the dismiss listener applies
 * the flags only on confirm. Views other than the two switches are ignored.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.torbedor.iReader.tools.Util;

class CartoonSettingSwitchListener implements ListenerViewToggle
{
  final WindowCartoonSettingView.CartoonMoreInfoDialog dialog;

  CartoonSettingSwitchListener(WindowCartoonSettingView.CartoonMoreInfoDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onToggle(View view, boolean checked)
  {
    if (view == dialog.topInfoCheck)
    {
      dialog.topInfoEnabled = checked;
      if (checked)
        Util.setContentDesc(view, "read_show_topinfobar/on");
      else
        Util.setContentDesc(view, "read_show_topinfobar/off");
    }
    else if (view == dialog.bottomInfoCheck)
    {
      dialog.bottomInfoEnabled = checked;
      if (checked)
        Util.setContentDesc(view, "read_show_bottominfobar/on");
      else
        Util.setContentDesc(view, "read_show_bottominfobar/off");
    }
  }
}
