package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import java.util.ArrayList;

/**
 * Same flow as ImportDirDialogListener, but the books go to loadDirBooks. When tip is 1,
 * leftResult and rightResult must be non-null Booleans.
 */
class LoadDirDialogListener implements ListenerDialogEvent {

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
     * Instantiates a new load dir dialog listener.
     *
     * @param activity the activity
     * @param books the books
     * @param flag the flag
     */
    LoadDirDialogListener(ActivityLocalBook activity, ArrayList books, boolean flag)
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
            activity.importFileIndexBookList(books, flag, ((Boolean) rightResult).booleanValue());
        }
    }

}
