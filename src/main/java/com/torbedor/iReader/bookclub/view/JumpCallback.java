package com.torbedor.iReader.bookclub.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Watches the reply text: the send button is enabled only while the text holds more than blanks.
 */
class JumpCallback implements TextWatcher {
    final CourtyPublishReplyWindow owner;

    JumpCallback(CourtyPublishReplyWindow owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.sendView.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
