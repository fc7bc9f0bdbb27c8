/*
 * Applies a picked region by closing the popup and copying the row's code and localized name into
 * the dialog. The row is read from owner.regionList by position, which matches because that list
 * was handed to the popup's adapter.
 */
package com.torbedor.iReader.account;

import android.view.View;
import android.widget.AdapterView;

class RegionItemClickListener implements AdapterView.OnItemClickListener {
    final BindDialogClickListener parent;

    RegionItemClickListener(BindDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent2, View view, int position, long id) {
        if (parent.owner.regionPopup != null && parent.owner.regionPopup.isShowing()) {
            parent.owner.regionPopup.dismiss();
        }
        parent.owner.regionCode.setText(parent.owner.regionList.get(position)
                .getCode());
        parent.owner.regionCountry.setText(parent.owner.regionList.get(position)
                .getLocalizedName());
    }
}
