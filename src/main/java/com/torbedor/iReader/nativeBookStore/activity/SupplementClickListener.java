/*
 * When the supplement button is tapped, shows the supplement dialog on the sign screen and logs a
 * click_supplement event every time. The dialog is built on the first click and cached in the
 * activity's secondDialog, so later clicks just show it again. Its recharge and close buttons get
 * listeners that hold this object so they can reach the activity.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;

class SupplementClickListener implements View.OnClickListener {
    final ActivitySign  activity;
    
    SupplementClickListener(ActivitySign activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.secondDialog == null) {
            this.activity.secondDialog = new ButtonDialog(this.activity);
            this.activity.secondDialog
                    .setContentView(R.layout.sign_tocharge_layout);
            this.activity.secondDialog
                    .findViewById(R.id.sign_to_charge)
                    .setOnClickListener(new SupplementRechargeClickListener(this));
            this.activity.secondDialog
                    .findViewById(R.id.sign_gift_close)
                    .setOnClickListener(new SupplementCloseClickListener(this));
            // The width is the screen width minus twice Util.dipToPixel(30). For example, if that
            // returns 90 on a 1080 px screen, the result is 1080 − 180 = 900 px.
            this.activity.secondDialog.setWidth(DeviceInfor.DisplayWidth()
                    - (Util.dipToPixel(this.activity, 30) * 2));
            this.activity.secondDialog.show();
        } else
            this.activity.secondDialog.show();

        BEvent.umEvent("sign_operation", UmengParams.buildParams("operation", "click_supplement"));
    }

}
