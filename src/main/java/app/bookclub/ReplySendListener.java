/*
 * Handles the reply to a PostDetailPresenter request tied to one comment id. While the view is
 * attached, events 0 and 5 hide the progress dialog, and a successful event 5 reply hides that
 * comment's reply in the post view.
 */
package app.bookclub;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

import logging.ErrorLogger;

import org.json.JSONObject;

class ReplySendListener implements OnHttpsEventCacheListener {
    final PostDetailPresenter presenter;
    /**
     * Passed to hideReply on success so the view knows which entry to hide.
     */
    final int commentId;

    ReplySendListener(PostDetailPresenter postDetailPresenter, int commentId) {
        this.presenter = postDetailPresenter;
        this.commentId = commentId;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int event, Object body){
        if (presenter.isViewAttached()) {
            switch (event) {
                case 0:
                    APP.hideProgressDialog();
                    break;
                case 5:
                    APP.hideProgressDialog();
                    try {
                        JSONObject response = new JSONObject((String) body);
                        // A non-zero code or unreadable body logs the error and shows the
                        // send-error toast; successful false stays silent.
                        if(response.optInt("code")==0){
                            JSONObject json = response.optJSONObject("body");
                            boolean result = json.optBoolean("successful");
                            if(result) {
                                presenter.postView.hideReply(commentId);
                            }
                        } else {
                            throw new Exception();
                        }
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                        APP.showToast(R.string.book_comment_send_error);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
