/*
 * Runs on the application handler when a bind ends. It first hides the progress dialog. On success
 * it refreshes store navigation from the server and logs an analytics event; the event's category
 * and label depend on the current activity and on the host's loginPlatform. On failure it shows
 * the authorization failure toast.
 */
package app.bookshelf;

import com.vellelor.iReader.ui.activity.SelectBook.SelectBookActivity;
import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.task.StoreNavMgr;

class BindCompleteTask implements Runnable {
    final BindCallback owner;
    final boolean success;

    BindCompleteTask(BindCallback owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void run() {
        owner.host.hideProgressDialog();
        if (success) {
            StoreNavMgr.getInstance().fetchFromServer();
            // When SelectBookActivity is in front, the event goes under the first-login category;
            // any other activity logs under button_press.
            if (APP.getCurrActivity() instanceof SelectBookActivity) {
                // Each platform string is compared with the constant first, so a null
                // loginPlatform logs no event instead of throwing.
                if ("weixin".equals(owner.host.loginPlatform)) {
                    BEvent.gaEvent("LoginActivity", "first-login", "click1-Wxdone", null);
                } else if ("facebook".equals(owner.host.loginPlatform)) {
                    BEvent.gaEvent("LoginActivity", "first-login", "click1-FBdone", null);
                } else if ("google_plus".equals(owner.host.loginPlatform)) {
                    BEvent.gaEvent("LoginActivity", "first-login", "click1-G+done", null);
                } else if ("line".equals(owner.host.loginPlatform)) {
                    BEvent.gaEvent("LoginActivity", "first-login", "click1-Linedone", null);
                }
            } else {
                // These are the same four platforms with different labels; an unlisted platform
                // logs nothing.
                if ("weixin".equals(owner.host.loginPlatform)) {
                    BEvent.gaEvent("LoginActivity", "button_press", "click-Wechatdone", null);
                } else if ("facebook".equals(owner.host.loginPlatform)) {
                    BEvent.gaEvent("LoginActivity", "button_press", "click-Fbdone", null);
                } else if ("google_plus".equals(owner.host.loginPlatform)) {
                    BEvent.gaEvent("LoginActivity", "button_press", "click-G+done", null);
                } else if ("line".equals(owner.host.loginPlatform)) {
                    BEvent.gaEvent("LoginActivity", "button_press", "click_linedone", null);
                }
            }
        } else {
            APP.showToast(R.string.authorize_failure);
        }
    }
}
