package feedback.ui;

import android.text.TextUtils;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

/**
 * Validates and sends: empty trimmed text gets a tip toast and nothing is sent. Otherwise a
 * progress dialog opens and the text and the adapter's image paths go to the subclass's
 * submitFeedback.
 */
class SendClickListener implements View.OnClickListener {
    final FeedbackBaseFragment fragment;

    SendClickListener(FeedbackBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String content = fragment.contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            APP.showToast(R.string.feedback_null_content_tip);
        } else {
            // 显示提交中
            APP.showProgressDialog(APP.getString(R.string.dealing_tip));
            // The dialog stays open until the fragment's success or failure callback hides it.
            fragment.submitFeedback(content, fragment.pictureAdapter.getImagePaths());
        }
    }


}
