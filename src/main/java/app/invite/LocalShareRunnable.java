/*
 * Posted by InviteManager.scheduleLocalShareDialog. When run, it shows a yes/no share prompt on
 * the current activity with the local-book message.
 */
package app.invite;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.SimpleMsgDialogUtil;

final class LocalShareRunnable implements Runnable {
    public void run() {
        SimpleMsgDialogUtil.showMsgSelectDialog(
                APP.getCurrActivity(), APP.getString(R.string.read_share), APP.getString(R.string.invite_auto_show_local_msg),
                new LocalShareDialogListener(this));
    }
}
