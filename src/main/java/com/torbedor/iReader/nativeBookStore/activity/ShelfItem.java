/*
 * Click handler that calls clearCurrentActivity on the user edit screen and does nothing else.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;

class ShelfItem implements View.OnClickListener {
    final ActivityUserEdit activity;

    ShelfItem(ActivityUserEdit activityUserEdit) {
        this.activity = activityUserEdit;
    }

    @Override
    public void onClick(View v) {
        this.activity.clearCurrentActivity();
    }
}
