/*
 * Any click dismisses the more-info dialog, but only the confirm view applies the pending flags,
 * so cancelling discards the switch changes.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.cartoon.CartoonHelper;

class CartoonSettingDismissListener
  implements View.OnClickListener
{
  final WindowCartoonSettingView.CartoonMoreInfoDialog dialog;

  CartoonSettingDismissListener(WindowCartoonSettingView.CartoonMoreInfoDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    dialog.dismiss();
    if (view == dialog.confirmView)
    {
      dialog.configChanger.enableShowSysBar(dialog.topInfoEnabled);
      // Turning the top info bar on forces immersive mode off, the reverse of the rule in the
      // immersive listener.
      if (dialog.topInfoEnabled)
        dialog.configChanger.enableShowImmersive(false);
      CartoonHelper.setShowBottomInfoBar(dialog.bottomInfoEnabled);
    }
  }
}
