/*
 * Runs when the charge page's promotion countdown finishes: it sets activeTimeDismissed and hides
 * both the timer view and the promotion content view.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.ui.view.ActiveCountDownView;

class ChargeCountDownListener implements ActiveCountDownView.OnFinishListener {
    final ActivityCharge charge;

    ChargeCountDownListener(ActivityCharge charge) {
        this.charge = charge;
    }

    @Override
    public void onFinish() {
        charge.activeTimeDismissed = true;
        charge.activeTimeView.setVisibility(View.GONE);
        charge.activeTimeContentView.setVisibility(View.GONE);
    }
}
