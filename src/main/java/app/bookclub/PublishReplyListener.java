/*
 * Handles the result of sendReply's POST in the same way as the comment publish path, but posts
 * DismissReplyWindowTask to reload the post and close window 900000017. The progress dialog is
 * hidden for statuses 0 and 5, and success needs code 0 together with body.successful true. Parse
 * failures or nonzero codes show the send-error toast and are then logged.
 */
package app.bookclub;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.net.OnHttpsEventListener;

import logging.ErrorLogger;

import org.json.JSONObject;

class PublishReplyListener implements OnHttpsEventListener {
    final PostDetailPresenter presenter;

    PublishReplyListener(PostDetailPresenter presenter) {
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
                            // The task reaches the presenter through this listener, so the
                            // listener itself is handed over.
                            IreaderApplication.getInstance().getHandler().post(new DismissReplyWindowTask(this));
                        }
                    } catch (Exception e) {
                        APP.showToast(R.string.book_comment_send_error);
                        ErrorLogger.logError(e);
                    }
            }
        }

    }
}
