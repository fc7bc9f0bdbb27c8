package com.torbedor.iReader.online.ui;

import android.view.View;

/**
 * Finishes ActivityOnline on click unless it is a sub page.
 */
class BackClickListener2 implements View.OnClickListener {

    final ActivityOnline online;

    BackClickListener2(ActivityOnline online) {
        this.online = online;
    }

    @Override
    public void onClick(View v) {
        // On a sub page the click does nothing.
        if (!online.isSubPage) {
            // Result 4098 is set before finishing, so the caller receives it.
            online.setResult(4098);
            online.finish();
        }
    }
}
