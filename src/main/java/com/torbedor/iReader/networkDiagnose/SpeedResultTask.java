/*
 * Judges the CDN speed reply and writes cdnResultText. A reply that trims to "ok" shows the
 * duration plus a third of baseDelay with the normal text in green. Any other reply goes to
 * showSpeedResult with its duration, and a null item goes with zero.
 */
package com.torbedor.iReader.networkDiagnose;

import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.networkDiagnose.item.ExtraItem;

/**
 * Posted to the activity's handler to show the CDN file's speed result.
 */
class SpeedResultTask implements Runnable {

    final DiagnoseOwner owner;
    final ExtraItem item;

    SpeedResultTask(DiagnoseOwner owner, ExtraItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        if (item != null) {
            String response = item.getExtra();
            if (!TextUtils.isEmpty(response) && TextUtils.equals(response.trim(), "ok")) {
                // For example, duration 45 with baseDelay 30 gives "55/ms " followed by the normal
                // string.
                owner.activity.cdnResultText.setText((item.getDuration() + owner.activity.baseDelay / 3) + "/ms " + IreaderApplication.getInstance().getString(R.string.diagnose_normal));
                owner.activity.cdnResultText.setTextColor(owner.activity.getResources().getColor(R.color.diagnose_text_8bb900));
            } else {
                ActivityNetworkDiagnose.showSpeedResult(owner.activity, item.getDuration());
            }
        } else {
            ActivityNetworkDiagnose.showSpeedResult(owner.activity, 0L);
        }
    }
}
