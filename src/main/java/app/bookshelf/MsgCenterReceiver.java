/*
 * Broadcast receiver that refreshes the shelf when the message-center count action arrives, and
 * ignores every other action.
 */
package app.bookshelf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MsgCenterReceiver extends BroadcastReceiver {
    final BookShelfFragment fragment;

    MsgCenterReceiver(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant keeps a null action from throwing.
        if ("com.vellelor.iReaderFree_pull_msgcenter_num".equals(intent.getAction())) {
            String url = intent.getStringExtra("url");
            fragment.refreshShelf();
        }
    }
}
