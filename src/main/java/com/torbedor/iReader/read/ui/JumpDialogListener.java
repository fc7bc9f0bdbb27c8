package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class JumpDialogListener implements Listener_CompoundChange {
    final ButtonDialog dialog;
    final ShowJumpDialogTask owner;

    JumpDialogListener(ShowJumpDialogTask paramShowJumpDialogTask, ButtonDialog paramButtonDialog) {
        this.owner = paramShowJumpDialogTask;
        this.dialog = paramButtonDialog;
    }

    @Override
    public void onCompoundChangeListener(View paramView, CharSequence paramCharSequence, int paramInt, Object paramObject) {
        if (paramObject == null) return;
        if (((Boolean) paramObject).booleanValue()) {
            if ((this.owner.activity.layoutCore != null) && (this.owner.activity.menuBarHelper != null))
                this.owner.activity.layoutCore.onGotoPosition(this.owner.activity.menuBarHelper.position);
        }
        this.owner.activity.clearHighlightSelection();
        if (this.owner.activity.mControl != null)
            this.owner.activity.mControl.dissmiss(900000003);
        if (this.dialog != null)
            this.dialog.dismiss();
        this.owner.activity.menuBarHelper = null;
    }
}
