/*
 * Handles the response to a book list update. For event tag 5 with JSON code 0, it posts
 * UpdateSuccessTask, which applies the new title and content. A non-zero code clears isUpdating
 * and posts FilterPromptTask with the code, message and edit window. A null body, a parse failure
 * or tag 0 clears isUpdating and shows the failure toast.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.window.WindowBookListEdit;
import com.torbedor.net.OnHttpsEventListener;

import org.json.JSONObject;

class BookListUpdateListener implements OnHttpsEventListener {

    final ActivityDetailEdit activity;
    final String title;
    final String content;

    BookListUpdateListener(ActivityDetailEdit inActivity, String inTitle, String inContent) {
        activity = inActivity;
        title = inTitle;
        content = inContent;
    }

    @Override
    public void onHttpEvent(int errorCode, Object response) {
        switch (errorCode) {
        case 5:
            try {
                if (response != null) {
                    String data = (String) response;
                    JSONObject updateResult = new JSONObject(data);
                    int result = updateResult.getInt("code");
                    if (result == 0) {
                        activity.runOnUiThread(new UpdateSuccessTask(this));
                    } else {
                        String msg = updateResult.getString("msg");
                        activity.isUpdating = false;
                        // The edit window is fetched by the same id DismissEditWindowTask uses to
                        // close it.
                        final WindowBookListEdit window = (WindowBookListEdit) activity.mControl.getWindow(900000010);
                        activity.runOnUiThread(new FilterPromptTask(this, result, window, msg));

                        // This return skips the hideProgressDialog call at the end of the method.
                        return;
                    }
                } else {
                    activity.isUpdating = false;
                    APP.showToast(APP.getString(R.string.booklist_detail_update_fail));
                }
            } catch (Exception e) {
                // The dialog is hidden here and again after the break.
                activity.hideProgressDialog();
                activity.isUpdating = false;
                APP.showToast(APP.getString(R.string.booklist_detail_update_fail));
                break;
            }
            break;
        case 0:
            // Tag 0 counts as failure; other tags only hide the progress dialog.
            activity.isUpdating = false;
            APP.showToast(APP.getString(R.string.booklist_detail_update_fail));
            break;
        default:
            break;
        }
        activity.hideProgressDialog();
    }
}
