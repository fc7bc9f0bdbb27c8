/*
 * Answers the app-invite prompt opened by InviteManager.showInviteAppDialog. A Boolean true answer
 * starts an invite using the resource title, message and call-to-action text. It passes no deep
 * link and no image, and sendAppInvite then leaves both out.
 */
package app.invite;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

final class InviteAppDialogListener implements Listener_CompoundChange {
    @Override
    public void onCompoundChangeListener(View view, CharSequence content, int which, Object answer) {
        if (answer instanceof Boolean) {
            if ((Boolean) answer) {
                InviteManager.sendAppInvite(
                        APP.getCurrActivity(),
                        APP.getString(R.string.invite_app_title),
                        APP.getString(R.string.invite_app_message),
                        null, null, APP.getString(R.string.invite_app_calltext));
            }
        }
    }
}
