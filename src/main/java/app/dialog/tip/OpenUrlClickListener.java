/*
 * Confirm-button handler for the update tip. An empty url opens the app store, and a missing
 * activity for that is logged. Any other url hands the application to
 * UpdateManager.handleDownloadStatus. Either way, it then dismisses the shared tip dialog if that
 * dialog is showing.
 */
package app.dialog.tip;

import android.content.ActivityNotFoundException;
import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.app.IreaderApplication;

import app.image.AppPackageUtil;
import logging.ErrorLogger;

import update.UpdateManager;

final class OpenUrlClickListener implements View.OnClickListener {
    final String url;

    OpenUrlClickListener(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(url)) {
            try {
                AppPackageUtil.openAppStore();
            } catch (ActivityNotFoundException e) {
                ErrorLogger.log(e);
            }
        } else {
            UpdateManager.handleDownloadStatus(IreaderApplication.getInstance());
        }
        if (DialogTipManager.dialog != null && DialogTipManager.dialog.isShowing()) {
            DialogTipManager.dialog.dismiss();
        }
    }
}
