package app.dialog.tip;

import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.app.IreaderApplication;

import app.image.AppPackageUtil;

import update.UpdateManager;

/**
 * An empty url opens the app store. Any other url starts the update download handling, and the url
 * itself is not passed on. The dialog closes in both cases.
 */
final class OpenUrlClickListener implements View.OnClickListener {
    final String url;

    OpenUrlClickListener(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(url)) {
            AppPackageUtil.openAppStore();
        } else {
            UpdateManager.handleDownloadStatus(IreaderApplication.getInstance());
        }
        if (DialogTipManager.dialog != null && DialogTipManager.dialog.isShowing()) {
            DialogTipManager.dialog.dismiss();
        }
    }
}
