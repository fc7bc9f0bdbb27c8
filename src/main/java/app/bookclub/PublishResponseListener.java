/*
 * Handles the reply to PostListPresenter.publishPost while the view is attached. Events 0 and 5
 * hide the progress dialog, and a successful event 5 reply shows a toast and posts
 * ClosePublishWindowTask to the application's handler.
 */
package app.bookclub;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.net.OnHttpsEventListener;

import logging.ErrorLogger;

import org.json.JSONObject;

class PublishResponseListener implements OnHttpsEventListener {
    final PostListPresenter presenter;

    PublishResponseListener(PostListPresenter postListPresenter) {
        this.presenter = postListPresenter;
    }
    @Override
    public void onHttpEvent(int event, Object body) {
        if (presenter.isViewAttached()) {
            switch (event) {
                case 0:
                    APP.hideProgressDialog();
                    break;
                case 5:
                    APP.hideProgressDialog();
                    try {
                        JSONObject response = new JSONObject((String) body);
                        if (response.optInt("code") == 0) {
                            JSONObject json = response.optJSONObject("body");
                            boolean result = json.optBoolean("successful");
                            if (result) {
                                APP.showToast(R.string.login_mail_send_succ);
                                // Posted rather than run here, so the reload and the dismissal
                                // happen on the handler's thread after this callback returns.
                                IreaderApplication.getInstance().getHandler().post(new ClosePublishWindowTask(this));
                            }
                        } else {
                            throw new Exception();
                        }
                    } catch (Exception e) {
                        // Failures are only logged: no error toast is shown and the publish window
                        // stays open.
                        ErrorLogger.logException(e);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
