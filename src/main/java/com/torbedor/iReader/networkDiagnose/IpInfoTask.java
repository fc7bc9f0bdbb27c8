/*
 * Runs on the activity's handler after the CDN route check succeeds. It replaces the CDN checking
 * line with the IP tip followed by the route in parentheses, shown in the grey 99999 colour; a
 * route r shows as the tip plus "(r)".
 */
package com.torbedor.iReader.networkDiagnose;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.networkDiagnose.item.RouteItem;

class IpInfoTask implements Runnable {

    final IpInfoListener listener;
    final RouteItem item;

    IpInfoTask(IpInfoListener listener, RouteItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run() {
        listener.activity.checkingText3.setText(IreaderApplication.getInstance().getString(R.string.diagnose_ip_tip) + "(" + item.getRoute() + ")");
        listener.activity.checkingText3.setTextColor(listener.activity.getResources().getColor(R.color.diagnose_text_99999));
    }
}
