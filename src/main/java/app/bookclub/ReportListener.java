/*
 * Handles the response to reportPost, and statuses 0 and 5 hide the progress dialog. For 5, a zero
 * "code" with body.successful true shows the report-success toast. A nonzero code or a parse
 * failure is logged and shows the send-error toast, while a false successful flag ends with no
 * message. Responses that arrive after the view detaches are ignored.
 */
package app.bookclub;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

import logging.ErrorLogger;

import org.json.JSONObject;

class ReportListener implements OnHttpsEventCacheListener {
    final PostDetailPresenter presenter;

    ReportListener(PostDetailPresenter presenter) {
        this.presenter = presenter;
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
                            APP.showToast(R.string.report_success);
                        }
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                        APP.showToast(R.string.book_comment_send_error);
                    }
            }
        }

    }
}
