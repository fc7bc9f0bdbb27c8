/*
 * Posted by SpeedResultListener.onResult to the activity's mHandler, so it updates linkResultText
 * on that handler's thread.
 */
package com.torbedor.iReader.networkDiagnose;

import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.networkDiagnose.item.ExtraItem;

/**
 * Same rules as SpeedResultTask, applied to the link row's result.
 */
class SecondSpeedResultTask implements Runnable {

    final SpeedResultListener listener;
    final ExtraItem item;

    SecondSpeedResultTask(SpeedResultListener listener, ExtraItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run() {
        if (item != null) {
            String response = item.getExtra();
            // Only a reply that trims to exactly "ok" counts as normal: " ok\n" passes, but "OK"
            // does not.
            if (!TextUtils.isEmpty(response) && TextUtils.equals(response.trim(), "ok")) {
                // The shown delay adds a third of baseDelay to the measured duration and is drawn
                // in the green 8bb900 colour.
                listener.activity.linkResultText.setText((item.getDuration() + listener.activity.baseDelay / 3) + "/ms " + IreaderApplication.getInstance().getString(R.string.diagnose_normal));
                listener.activity.linkResultText.setTextColor(listener.activity.getResources().getColor(R.color.diagnose_text_8bb900));
            } else {
                ActivityNetworkDiagnose.showSecondSpeedResult(listener.activity, item.getDuration());
            }
        } else {
            // A null item is passed on as a zero duration.
            ActivityNetworkDiagnose.showSecondSpeedResult(listener.activity, 0L);
        }
    }
}
