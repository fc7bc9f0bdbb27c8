/*
 * Handles the answer to the delayed book-share prompt. Only a Boolean true answer shares the
 * owner's book as an invite and records an analytics event. False or non-Boolean answers do
 * nothing.
 */
package app.invite;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class BookShareDialogListener implements Listener_CompoundChange {
    BookShareDialogListener(BookShareRunnable bookShareRunnable) {
        owner = bookShareRunnable;
    }

    public void onCompoundChangeListener(View view, CharSequence charSequence, int i, Object answer) {
        if (answer instanceof Boolean) {
            if (((Boolean) answer).booleanValue()) {
                InviteManager.shareBook(owner.book);
                BEvent.gaEvent("mail_share_dialog", "dialog_finish_ok", null, null);
            }
        }
    }

    final BookShareRunnable owner;
}
