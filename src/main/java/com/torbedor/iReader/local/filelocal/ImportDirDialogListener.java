package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import java.util.ArrayList;

/**
 * Dialog callback for importing a directory. books and flag pass through to importDirBooks
 * unchanged.
 */
class ImportDirDialogListener implements ListenerDialogEvent {

    /**
     * The enclosing activity.
     */
    final ActivityLocalBook activity;

    /**
     * The books.
     */
    final ArrayList books;

    /**
     * The flag.
     */
    final boolean flag;

    /**
     * Instantiates a new import dir dialog listener.
     *
     * @param activity the activity
     * @param books the books
     * @param flag the flag
     */
    ImportDirDialogListener(ActivityLocalBook activity, ArrayList books, boolean flag)
    {
        this.activity = activity;
        this.books = books;
        this.flag = flag;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent#onEvent(int,
     * java.lang.Object, java.lang.Object, int)
     */
    @Override
    public void onEvent(int tip, Object leftResult, Object rightResult, int tag)
    {
        // Acts only when tip is 1 and leftResult is true. Both results must then be non-null
        // Booleans. rightResult is logged as loadin_dir 1 or 0 and passed on as the last argument.
        if (tip == ListenerDialogEvent.EVENT_DEFAULT && (Boolean) leftResult)
        {
            if (((Boolean) rightResult).booleanValue())
            {
                BEvent.event("loadin_dir", 1);
            }
            else
            {
                BEvent.event("loadin_dir", 0);
            }
            activity.importLocalBookList(books, flag, ((Boolean) rightResult).booleanValue());
        }
    }
}
