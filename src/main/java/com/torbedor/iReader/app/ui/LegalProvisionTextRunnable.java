package com.torbedor.iReader.app.ui;

import com.torbedor.iReader.app.APP;

import app.resource.ResourceIds;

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
                APP.getString(ResourceIds.stringRes.LegalTerms_Content));
        activity.legalText2
                .setText(APP
                        .getString(ResourceIds.stringRes.LegalTerms_Content2));
    }

}
