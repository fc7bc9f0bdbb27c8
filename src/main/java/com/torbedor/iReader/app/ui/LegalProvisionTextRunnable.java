package com.torbedor.iReader.app.ui;

import com.torbedor.iReader.app.APP;

import res.ResourceIds;

/**
 * Fills both legal text views from their string resources.
 */
class LegalProvisionTextRunnable implements Runnable {

    final ActivityLegalProvision activity;

    LegalProvisionTextRunnable(ActivityLegalProvision activity) {
        this.activity = activity;
    }

    public void run() {
        activity.legalText.setText(
                APP.getString(ResourceIds.string.LegalTerms_Content));
        activity.legalText2
                .setText(APP
                        .getString(ResourceIds.string.LegalTerms_Content2));
    }

}
