/*
 * Handles the button choice in the jump dialog built by ShowJumpDialogTask. A true tag moves the
 * layout to the stored remote position. Any non-null tag then clears the highlight selection,
 * hides the highlight window, closes the dialog and forgets the remote position.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;
import com.torbedor.iReader.ui.window.WindowUtil;

class JumpDialogListener implements Listener_CompoundChange {
    final ButtonDialog dialog;
    final ShowJumpDialogTask owner;

    JumpDialogListener(ShowJumpDialogTask owner, ButtonDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onCompoundChangeListener(View view, CharSequence text, int position, Object tag) {
        if (tag == null) return;
        // tag is cast to Boolean, and only true triggers the jump. The jump also needs both
        // layoutCore and remotePosition to be present.
        if (((Boolean) tag).booleanValue()) {
            if ((this.owner.activity.layoutCore != null) && (this.owner.activity.remotePosition != null))
                this.owner.activity.layoutCore.onGotoPosition(this.owner.activity.remotePosition.position);
        }
        this.owner.activity.clearHighlightSelection();
        if (this.owner.activity.mControl != null)
            this.owner.activity.mControl.dissmiss(WindowUtil.ID_WINDOW_HIGHLIGHT);
        if (this.dialog != null)
            this.dialog.dismiss();
        // ShowJumpDialogTask returns early while this is null, so the dialog is not offered again
        // until ChapterLoadCallback stores a new position.
        this.owner.activity.remotePosition = null;
    }
}
