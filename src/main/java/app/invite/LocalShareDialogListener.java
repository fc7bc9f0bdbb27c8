/*
 * Handles the answer to the delayed local-share prompt. A Boolean true answer sends an invite
 * whose deep link targets the local import screen, then records an analytics event. False or
 * non-Boolean answers are ignored.
 */
package app.invite;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class LocalShareDialogListener implements Listener_CompoundChange {
    LocalShareDialogListener(LocalShareRunnable localShareRunnable) {
        owner = localShareRunnable;
    }

    public void onCompoundChangeListener(View view, CharSequence charSequence, int i, Object answer) {
        if (answer instanceof Boolean) {
            if (((Boolean) answer).booleanValue()) {
                InviteManager.showImportInviteDialog();
                BEvent.gaEvent("mail_share_dialog", "dialog_back_ok", null, null);
            }
        }
    }

    final LocalShareRunnable owner;
}
