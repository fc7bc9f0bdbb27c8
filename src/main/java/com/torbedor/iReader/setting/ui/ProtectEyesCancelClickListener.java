/*
 * Dismisses the controller's protect-eyes dialog when the cancel button is clicked, without
 * changing any setting.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

class ProtectEyesCancelClickListener implements View.OnClickListener {
    final ProtectEyesController owner;

    ProtectEyesCancelClickListener(ProtectEyesController controller) {
        this.owner = controller;
    }

    @Override
    public void onClick(View v) {
        this.owner.dialog.dismiss();
    }
}
