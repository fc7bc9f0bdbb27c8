/*
 * A Runnable that fills the two legal-terms text views of ActivityLegalProvision from the
 * LegalTerms_Content and LegalTerms_Content2 string resources.
 */
package com.torbedor.iReader.app.ui;

import com.torbedor.iReader.app.APP;

import com.jhq.fenai.R;

class LegalProvisionTextRunnable implements Runnable {

    final ActivityLegalProvision activity;

    LegalProvisionTextRunnable(ActivityLegalProvision activity) {
        this.activity = activity;
    }

    public void run() {
        activity.legalText.setText(
                APP.getString(R.string.LegalTerms_Content));
        activity.legalText2
                .setText(APP
                        .getString(R.string.LegalTerms_Content2));
    }

}
