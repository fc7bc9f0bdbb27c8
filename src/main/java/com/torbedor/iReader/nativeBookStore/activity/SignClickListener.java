/*
 * Reloads the sign-in info when its view is clicked, by calling the sign activity's loadSignInfo.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;

class SignClickListener implements View.OnClickListener {
    final ActivitySign activity;
    
    SignClickListener(ActivitySign activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadSignInfo();
    }
}
