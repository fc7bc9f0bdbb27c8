package com.torbedor.iReader.local.filelocal;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

/**
 * Posted when a local scan starts. It shows the searching hint dialog only when the scanner asked
 * for a tip.
 */
class ShowSearchTipRunnable implements Runnable {

    /**
     * The enclosing callback.
     */
    final LocalBookScanCallback owner;

    /**
     * The flag.
     */
    final boolean showTip;

    /**
     * Instantiates a new show search tip runnable.
     *
     * @param owner the callback
     * @param showTip the flag
     */
    ShowSearchTipRunnable(LocalBookScanCallback owner, boolean showTip)
    {
        this.owner = owner;
        this.showTip = showTip;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        if (showTip)
        {
            String tip = IreaderApplication.getInstance().getString(R.string.tip_serch_book);
            owner.activity.showProgressDialog2(tip);
        }
    }
}
