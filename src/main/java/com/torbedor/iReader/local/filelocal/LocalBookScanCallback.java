package com.torbedor.iReader.local.filelocal;

import app.bookmodel.LocalBookFile;

import java.util.ArrayList;

/**
 * Receives LocalBookScanner events and posts the UI work to the activity's handler, whatever
 * thread calls back.
 */
class LocalBookScanCallback implements DirectoryScanner.ScanListener {

    /**
     * The enclosing activity.
     */
    final ActivityLocalBook activity;

    /**
     * Instantiates a new local book scan callback.
     *
     * @param activity the activity
     */
    LocalBookScanCallback(ActivityLocalBook activity)
    {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see LocalBookScanner.LocalScanListener#onBookFound(app.bookmodel.LocalBookFile,
     * int)
     */
    @Override
    public void onFileFound(LocalBookFile localBook, int type)
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see LocalBookScanner.LocalScanListener#onScanFinished(java.util.ArrayList,
     * boolean)
     */
    @Override
    public void onFinish(ArrayList<LocalBookFile> localBooks, boolean finished)
    {
        // The finished flag is not read. The list is refreshed from localBooks either way.
        activity.mHandler.post(new RefreshListRunnable(this, localBooks));
    }

    /*
     * (non-Javadoc)
     * 
     * @see LocalBookScanner.LocalScanListener#onScanStart(boolean)
     */
    @Override
    public void onStart(boolean showTip)
    {
        // Whether the hint appears is decided when the runnable runs, from showTip.
        activity.mHandler.post(new ShowSearchTipRunnable(this, showTip));
    }

}
