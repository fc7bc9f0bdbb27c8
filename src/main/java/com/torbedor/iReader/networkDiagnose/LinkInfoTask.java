package com.torbedor.iReader.networkDiagnose;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.networkDiagnose.item.RouteItem;

class LinkInfoTask implements Runnable {

    final LinkInfoListener listener;
    final RouteItem item;

    LinkInfoTask(LinkInfoListener listener, RouteItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run() {
        // The route is also shown as the IP of the ping row, but only when the ping gave none.
        if (!listener.activity.pingSucceeded) {
            ActivityNetworkDiagnose.showPingResult(listener.activity, listener.activity.pingTime, item.getRoute());
        }

        // item is non-null because LinkInfoListener posts only non-null results.
        listener.activity.checkingText2.setText(IreaderApplication.getInstance().getString(R.string.diagnose_ip_tip) + "(" + item.getRoute() + ")");
        listener.activity.checkingText2.setTextColor(listener.activity.getResources().getColor(R.color.diagnose_text_99999));
    }
}
