/*
 * Runs after each edit of the new-post text field: it updates the "n/3000" counter, caps the text
 * at 3000 characters and switches the publish label's color once the text passes 5 characters.
 */
package com.torbedor.iReader.bookclub.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jhq.fenai.R;

class TextCountWatcher implements TextWatcher {
    final CourtyPublishNewWindow owner;
    TextCountWatcher(CourtyPublishNewWindow owner) {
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
        int number = 0;
        if (!TextUtils.isEmpty(s)) {
            // String length counts UTF-16 units, so a character outside the Basic Multilingual
            // Plane counts as 2.
            number = s.toString().length();
            // Example: 5 characters keep the dimmed color, and a sixth switches it to
            // public_white.
            if (number >5) {
                owner.publishText.setTextColor(owner.getResources().getColor(R.color.public_white));
            } else {
                owner.publishText.setTextColor(owner.getResources().getColor(R.color.color_white_50));
            }

            if (number > 3000) {
                // Removes every char beyond 3000 at once. The delete re-enters afterTextChanged,
                // which then updates the counter with 3000 remaining.
                s.delete(3000, s.length());
            } else {
                owner.countText.setText(number + "/3000");
            }
        } else {
            owner.countText.setText(number + "/3000");
        }
    }
}
