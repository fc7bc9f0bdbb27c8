/*
 * Idle handler that persists RedPointManager state once the message queue goes idle. Returning
 * false removes it from the queue after this single run.
 */
package app.bookshelf;

import android.os.MessageQueue;

import com.torbedor.iReader.messageCenter.RedPointManager;

class MessageIdleHandler implements MessageQueue.IdleHandler {
    final BookShelfFragment fragment;

    MessageIdleHandler(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean queueIdle() {
        RedPointManager.getInstance().persist();

        return false;
    }
}
