/*
 * Handles taps in the popup menu shown for one long-pressed item, choosing add, import or delete
 * by the clicked item's id. The singleSelection flag picks the source: true acts on
 * activity.selectedFileIndexBook, false on activity.selectedLocalBook. Add and delete wrap the one
 * selected item in a new list so the activity's batch methods can be reused, passing true as their
 * second argument. Nothing happens when the chosen selection is null.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.local.fileindex.FileIndexBook;

import java.util.ArrayList;

import app.bookmodel.LocalBookFile;

class BottomMenuClickListener implements AdapterView.OnItemClickListener {

    /**
     * The enclosing activity.
     */
    final ActivityLocalBook activity;

    /**
     * The flag.
     */
    final boolean singleSelection;

    /**
     * Instantiates a new bottom menu click listener.
     *
     * @param activity the activity
     * @param singleSelection the flag
     */
    BottomMenuClickListener(ActivityLocalBook activity, boolean singleSelection)
    {
        this.activity = activity;
        this.singleSelection = singleSelection;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
     * .AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView< ? > parent, View view, int position, long id)
    {
        // 添加到书架
        if (id == 2131231918L)
        {

            // The flag fixed at construction decides which selection applies; the other selection
            // is ignored even when it is non-null.
            if (singleSelection)
            {
                if (activity.selectedFileIndexBook != null)
                {
                    // A one-element list lets this single-item action share the batch add path.
                    ArrayList<FileIndexBook> temp = new ArrayList<FileIndexBook>();
                    temp.add(activity.selectedFileIndexBook);
                    activity.addFileIndexBooks(temp, true);
                }
            }
            else
            {
                if (activity.selectedLocalBook != null)
                {
                    ArrayList<LocalBookFile> temp = new ArrayList<LocalBookFile>();
                    temp.add(activity.selectedLocalBook);
                    activity.addLocalBooks(temp, true);
                }
            }
        }
        // 导入
        else if (id == 2131231920L)
        {
            if (singleSelection)
            {
                if (activity.selectedFileIndexBook != null)
                {
                    // Import has dedicated single-item methods on the activity, so no list is
                    // built here.
                    activity.importSelectedFileIndexBook();
                }
            }
            else
            {
                if (activity.selectedLocalBook != null)
                {
                    activity.importSelectedLocalBook();
                }
            }

        }
        // 删除
        else if (id == 2131231919L)
        {
            if (singleSelection)
            {
                if (activity.selectedFileIndexBook != null)
                {
                    ArrayList<FileIndexBook> temp = new ArrayList<FileIndexBook>();
                    temp.add(activity.selectedFileIndexBook);
                    // Deletion uses the same one-element list with true as the second argument,
                    // while ToolbarClickListener2 passes false for its checked batches.
                    activity.deleteFileIndexBooks(temp, true);
                }
            }
            else
            {
                if (activity.selectedLocalBook != null)
                {
                    ArrayList<LocalBookFile> temp = new ArrayList<LocalBookFile>();
                    temp.add(activity.selectedLocalBook);
                    activity.deleteLocalBooks(temp, true);
                }
            }
        }
    }

}
