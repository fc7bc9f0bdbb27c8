/*
 * Logs a close event and dismisses the activity's cached secondDialog. The dialog stays built for
 * the next time the supplement button shows it.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class SupplementCloseClickListener implements View.OnClickListener {
    final SupplementClickListener parent;
    
    SupplementCloseClickListener(SupplementClickListener clickListener) {
        this.parent = clickListener;
    }

    @Override
    public void onClick(View view) {
        BEvent.gaEvent("signpage", "supply", "close", null);
        this.parent.activity.secondDialog.dismiss();
    }
}
