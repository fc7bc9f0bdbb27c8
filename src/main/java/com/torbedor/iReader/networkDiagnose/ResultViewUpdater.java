package com.torbedor.iReader.networkDiagnose;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

/**
 * Final summary step. activity.netNormal may have been cleared by any failing listener. Its value
 * sets the text and colour and is also passed to resultUpdater.
 */
class ResultViewUpdater implements Runnable {

    final ActivityNetworkDiagnose.ResultUpdateHelper helper;

    ResultViewUpdater(ActivityNetworkDiagnose.ResultUpdateHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (helper.activity.netNormal) {
            helper.activity.resultText.setTextColor(helper.activity.getResources().getColor(R.color.diagnose_text_666666));
            helper.activity.resultText.setText(IreaderApplication.getInstance().getString(R.string.diagnose_result_normal));
        } else {
            helper.activity.resultText.setTextColor(helper.activity.getResources().getColor(R.color.diagnose_btn_e8554d));
            helper.activity.resultText.setText(IreaderApplication.getInstance().getString(R.string.diagnose_result_abnormal));
        }
        // The screenshot and customer-service actions are revealed only once the outcome text is set.
        helper.activity.screenshotText.setVisibility(View.VISIBLE);
        helper.activity.customerText.setVisibility(View.VISIBLE);
        helper.activity.radarView.showResultImage(helper.activity.netNormal);
    }
}
