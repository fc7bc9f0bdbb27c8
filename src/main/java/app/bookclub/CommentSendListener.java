/*
 * Handles the reply to a PostDetailPresenter request and does nothing once the view is detached.
 * Events 0 and 5 both hide the progress dialog, and a successful event 5 reply tells the post view
 * the post was deleted.
 */
package app.bookclub;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

import logging.ErrorLogger;

import org.json.JSONObject;

class CommentSendListener implements OnHttpsEventCacheListener {
    final PostDetailPresenter presenter;

    CommentSendListener(PostDetailPresenter postDetailPresenter) {
        this.presenter = postDetailPresenter;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int event, Object body){
        if (presenter.isViewAttached()) {
            switch (event) {
                case 0:
                    // Event 0 only dismisses the dialog and shows no message.
                    APP.hideProgressDialog();
                    break;
                case 5:
                    APP.hideProgressDialog();
                    try {
                        JSONObject response = new JSONObject((String) body);
                        // A non-zero code, unparsable body or missing body object logs the error
                        // and shows the send-error toast; a zero code with successful false does
                        // nothing.
                        if(response.optInt("code")==0){
                            JSONObject json = response.optJSONObject("body");
                            boolean result = json.optBoolean("successful");
                            if(result) {
                                presenter.postView.onPostDeleted();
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
