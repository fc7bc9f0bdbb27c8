/*
 * Handles the response to the delete request issued by PostDetailPresenter.deleteReply and carries
 * the list index to remove. Statuses 0 and 5 both hide the progress dialog the presenter opened.
 * For 5, the JSON must have "code" 0 and body.successful true before the view is told to remove
 * the item at commentIndex. A nonzero code or malformed JSON is logged and shown as the send-error
 * toast, while a false successful flag does nothing more.
 */
package app.bookclub;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

import logging.ErrorLogger;

import org.json.JSONObject;

class DeleteCommentListener implements OnHttpsEventCacheListener {
    final PostDetailPresenter presenter;
    /**
     * List position handed back unchanged to onCommentDeleted.
     */
    final int commentIndex;

    DeleteCommentListener(PostDetailPresenter presenter, int commentIndex) {
        this.presenter = presenter;
        this.commentIndex = commentIndex;
    }

    @Override
    public void onHttpEvent(boolean isCache, int status, Object object) {
        if (this.presenter.isViewAttached()) {
            switch (status) {
                case 0:
                    APP.hideProgressDialog();
                    break;
                case 5:
                    APP.hideProgressDialog();

                    try {
                        JSONObject response = new JSONObject((String) object);
                        if (response.optInt("code") != 0) {
                            throw new Exception();
                        }

                        JSONObject body = response.optJSONObject("body");
                        if (body.optBoolean("successful")) {
                            this.presenter.postView.onCommentDeleted(this.commentIndex);
                        }
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                        APP.showToast(R.string.book_comment_send_error);
                    }
            }
        }

    }
}
