/*
 * Click listener that calls advanceStep on the given NewUserGuide on every click, moving its tour
 * one step on.
 */
package com.torbedor.iReader.home.guide;

import android.view.View;

class GuideClickListener implements View.OnClickListener {

    final NewUserGuide guide;

    GuideClickListener(NewUserGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        guide.advanceStep();
    }
}
