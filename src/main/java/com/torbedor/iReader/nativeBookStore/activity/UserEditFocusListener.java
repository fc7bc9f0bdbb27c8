/*
 * Click handler that shows the nickname field's cursor; CursorBaseAdapter hides it again when the
 * keyboard closes.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;

class UserEditFocusListener implements View.OnClickListener {
    final ActivityUserEdit activity;

    UserEditFocusListener(ActivityUserEdit activityUserEdit) {
        this.activity = activityUserEdit;
    }

    @Override
    public void onClick(View v) {
        this.activity.nickNameEdit.setCursorVisible(true);
    }
}
