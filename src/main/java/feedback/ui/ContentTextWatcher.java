package feedback.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Shows the send button as ready (selected) while the feedback text is not blank.
 */
class ContentTextWatcher implements TextWatcher {
    final FeedbackBaseFragment fragment;

    ContentTextWatcher(FeedbackBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.sendButton.setSelected(!TextUtils.isEmpty(s.toString().trim()));
    }
}
