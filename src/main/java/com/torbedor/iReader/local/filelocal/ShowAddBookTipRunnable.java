package com.torbedor.iReader.local.filelocal;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

/**
 * Posted by ScanResultCallback.onAddStart. It shows the adding-book hint dialog on the activity's
 * handler.
 */
class ShowAddBookTipRunnable implements Runnable {

    /**
     * The enclosing callback.
     */
    final ScanResultCallback owner;

    /**
     * Instantiates a new show add book tip runnable.
     *
     * @param owner the callback
     */
    ShowAddBookTipRunnable(ScanResultCallback owner)
    {
        this.owner = owner;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        owner.activity.showProgressDialog2(IreaderApplication.getInstance().getString(R.string.tip_add_book));
    }

}
