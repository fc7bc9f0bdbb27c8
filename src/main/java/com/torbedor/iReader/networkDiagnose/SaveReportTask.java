/*
 * The BaseAsyncTask hooks run in a fixed order: onPrepare captures the scroll view,
 * runInBackground saves the bitmap, and onResult picks the toast text.
 */
package com.torbedor.iReader.networkDiagnose;

import android.graphics.Bitmap;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import capture.FileSaver;
import task.BaseAsyncTask;

/**
 * Captures the report page to a bitmap, saves it through FileSaver, then shows a success or failure
 * toast.
 */
class SaveReportTask extends BaseAsyncTask {

    final ActivityNetworkDiagnose activity;
    /**
     * Set in onPrepare and read by saveBitmap, so the capture must happen before the save.
     */
    Bitmap bitmap;

    SaveReportTask(ActivityNetworkDiagnose activity) {
        this.activity = activity;
    }

    @Override
    protected void onPrepare() throws Exception {
        bitmap = FileSaver.createBitmap(activity.scrollView);
    }

    @Override
    protected Object runInBackground() throws Exception {
        return saveBitmap();
    }

    @Override
    protected void onResult(Object result, Exception error) throws Exception {
        showSaveResult((Boolean) result, error);
    }

    protected Boolean saveBitmap() throws Exception {
        return FileSaver.saveBitmap(activity, bitmap);
    }

    protected void showSaveResult(Boolean result, Exception error) throws Exception {
        String toastText;
        // Boolean.TRUE.equals treats a null result as failure. The error argument is not read.
        if (Boolean.TRUE.equals(result)) {
            toastText = APP.getString(R.string.diagnose_save_success);
        } else {
            toastText = APP.getString(R.string.diagnose_save_fail);
        }
        APP.showToast(toastText);
    }
}
