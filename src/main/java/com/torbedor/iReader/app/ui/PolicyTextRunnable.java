/*
 * A Runnable that fills the policy text view of ActivityPolicy from the policy_content string
 * resource.
 */
package com.torbedor.iReader.app.ui;

import com.torbedor.iReader.app.APP;

import com.jhq.fenai.R;

class PolicyTextRunnable implements Runnable {

    final ActivityPolicy activity;

    PolicyTextRunnable(ActivityPolicy activity) {
        this.activity = activity;
    }

    public void run() {
        activity.policyText
                .setText(APP
                        .getString(R.string.policy_content));
    }

}
