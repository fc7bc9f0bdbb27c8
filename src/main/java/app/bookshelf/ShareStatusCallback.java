/*
 * Receives the result of the discover page's app share and hands it unchanged to the ShareStatus
 * base handling.
 */
package app.bookshelf;

import com.torbedor.iReader.Platform.Share.MessageReq;
import com.torbedor.iReader.Platform.Share.ShareStatus;

/**
 * 分享回调
 */
class ShareStatusCallback extends ShareStatus{

    final FoundFragment fragment;

    ShareStatusCallback(FoundFragment foundFragment) {
        this.fragment = foundFragment;
    }

    @Override
    public void onShareStatus(MessageReq msg, int statusCode, String error) {
        super.onShareStatus(msg, statusCode, error);
    }
}
