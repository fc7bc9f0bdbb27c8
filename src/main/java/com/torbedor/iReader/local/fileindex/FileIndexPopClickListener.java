/*
 * Opens the scan popup from the search-results dialog. It inflates the file_scan layout, animates
 * it in from the top, drops it below the dialog's title bar and sends scan results back to the
 * dialog through its inner ScanResultListener.
 */
package com.torbedor.iReader.local.fileindex;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.ui.base.BasePopupWindow2;
import com.torbedor.iReader.ui.extension.pop.ScanPopup;

class FileIndexPopClickListener implements View.OnClickListener {
    final SearchResultDialog owner;

    FileIndexPopClickListener(SearchResultDialog searchResultDialog) {
        this.owner = searchResultDialog;
    }

    @Override
    public void onClick(View view) {
        ScanPopup scanPopup = new ScanPopup(BasePopupWindow2.inflateView(IreaderApplication.getInstance(), R.layout.file_scan), false);
        scanPopup.setAnimationStyle(R.style.pop_top_in_animation);
        // The x offset equals the title bar's width, so the popup is shifted right by the full
        // width of its anchor.
        scanPopup.showAsDropDown(this.owner.titleLayout, this.owner.titleLayout.getWidth(), 0);
        scanPopup.setScanListener(this.owner.new ScanResultListener());
    }
}
