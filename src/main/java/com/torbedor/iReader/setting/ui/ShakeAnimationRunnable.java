/*
 * Runnable that plays the shake animation on the settings screen's immersive switch, then writes 5
 * under the guideImmersive key in SPHelperTemp each time it runs.
 */
package com.torbedor.iReader.setting.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.jhq.fenai.R;

class ShakeAnimationRunnable implements Runnable {
    final ActivitySettingCHM activity;

    ShakeAnimationRunnable(ActivitySettingCHM activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        Animation shake = AnimationUtils.loadAnimation(this.activity, R.anim.shake);
        this.activity.immersiveSwitch.startAnimation(shake);
        SPHelperTemp.getInstance().setInt("guideImmersive", 5);
    }
}
