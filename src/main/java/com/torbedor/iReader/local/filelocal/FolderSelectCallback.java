/*
 * Reacts to a click on the folder label by showing a folder picker dialog over the file-index
 * list. While a file-index scan is running it only shows a toast. The dialog is kept in
 * activity.directoryTabAdapter and reused. Its dismiss listener clears that field, so the next
 * click builds a new dialog.
 */
package com.torbedor.iReader.local.filelocal;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.local.fileindex.FileIndexPageAdapter;
import com.torbedor.iReader.local.fileindex.FileIndexScanner;
import com.torbedor.iReader.local.fileindex.FolderPickerAdapter;

import app.bookfile.FolderListener;

class FolderSelectCallback implements FolderListener {

    /**
     * The enclosing activity.
     */
    final ActivityLocalBook activity;

    /**
     * Instantiates a new folder selection callback.
     *
     * @param activity the activity
     */
    FolderSelectCallback(ActivityLocalBook activity)
    {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * app.bookfile.FolderListener#onLabelClick()
     */
    @Override
    public void onLabelClick()
    {
        if (FileIndexScanner.isScanning)
        {
            APP.showToast(APP.getString(R.string.file_scaning));
        }
        else
        {

            // Nothing happens when the dialog already exists and is showing.
            if (activity.directoryTabAdapter == null || !activity.directoryTabAdapter.isShowing())
            {
                if (activity.directoryTabAdapter == null)
                {
                    activity.directoryTabAdapter = new FileIndexPageAdapter(activity, new FolderDialogItemClickListener(this));
                    activity.directoryTabAdapter.setOnDismissListener(new FolderDialogDismissListener(this));
                }

                // A fresh picker adapter wrapping the current fileIndexAdapter is built on every
                // show.
                FolderPickerAdapter adapter = new FolderPickerAdapter(IreaderApplication.getInstance());
                adapter.setAdapter(activity.fileIndexAdapter);
                activity.directoryTabAdapter.setAdapter(adapter);
                activity.directoryTabAdapter.show();
            }
        }
    }
}
