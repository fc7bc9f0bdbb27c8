/*
 * On click, logs an invite analytics event, then sends an empty message with id 1000006 through
 * APP for its handler to act on.
 */
package app.bookshelf;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;

class InviteClickListener implements View.OnClickListener {
    final BookShelfFragment fragment;

    InviteClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BEvent.gaEvent("ActivityBookShelf", "invite", "invite_click", null);
        APP.sendEmptyMessage(1000006);
    }
}
