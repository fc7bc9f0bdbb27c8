/*
 * Handles the result of sendComment's POST, and statuses 0 and 5 both hide the progress dialog.
 * For 5, a zero "code" and body.successful true show a success toast and post DismissWindowTask,
 * which reloads the post and closes the publish window. A nonzero code or an unparsable body is
 * logged and shows the send-error toast. If successful is false, the window stays open and no
 * toast is shown.
 */
package app.bookclub;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.net.OnHttpsEventListener;

import logging.ErrorLogger;

import org.json.JSONObject;

class PublishCommentListener implements OnHttpsEventListener {
    final PostDetailPresenter presenter;

    PublishCommentListener(PostDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHttpEvent(int status, Object object) {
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
                            APP.showToast(R.string.login_mail_send_succ);
                            // Posting to the application handler runs the reload and window
                            // dismissal outside this callback.
                            IreaderApplication.getInstance().getHandler().post(new DismissWindowTask(this));
                        }
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                        APP.showToast(R.string.book_comment_send_error);
                    }
            }
        }

    }
}
