/*
 * Plays the shake animation, loaded with the current activity as context, on the dialog's
 * immersive checkbox. It then stores 5 under guideImmersive, so the createDialog condition, which
 * needs the value 4, no longer holds and the guide does not repeat.
 */
package com.torbedor.iReader.setting.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.APP;

class ImmersiveGuideRunnable implements Runnable {
    final DefaultReadSettingsDialog owner;

    ImmersiveGuideRunnable(DefaultReadSettingsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void run() {
        Animation shakeAnim = AnimationUtils.loadAnimation(APP.getCurrActivity(), R.anim.shake);
        this.owner.immersiveCheckBox.startAnimation(shakeAnim);
        SPHelperTemp.getInstance().setInt("guideImmersive", 5);
    }
}
