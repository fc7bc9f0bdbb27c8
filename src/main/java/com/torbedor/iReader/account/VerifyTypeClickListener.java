/*
 * Closes the popup and then sends the verification code through the picked channel. Phone and
 * region code were captured when the get-code button was clicked. Row 0 passes checkVoice 0, and
 * any other row passes 1.
 */
package com.torbedor.iReader.account;

import android.view.View;
import android.widget.AdapterView;

class VerifyTypeClickListener implements AdapterView.OnItemClickListener {
    final BindDialogClickListener parent;
    final String phone;
    final String regionCode;

    VerifyTypeClickListener(BindDialogClickListener parent, String phone, String regionCode) {
        this.parent = parent;
        this.phone = phone;
        this.regionCode = regionCode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent2, View view, int position, long id) {
        if (parent.owner.regionPopup != null && parent.owner.regionPopup.isShowing()) {
            parent.owner.regionPopup.dismiss();
        }
        parent.owner.requestPcode(phone, regionCode, position == 0 ? 0 : 1);
    }
}
