/*
 * Click handler that closes its WindowWifiSend; build attaches it to the cancel button.
 */
package com.torbedor.iReader.wifi;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
    final WindowWifiSend owner;


    CloseClickListener(WindowWifiSend owner)
    {
        this.owner = owner;
    }


    @Override
    public void onClick(View v)
    {
        owner.close();
    }
}
