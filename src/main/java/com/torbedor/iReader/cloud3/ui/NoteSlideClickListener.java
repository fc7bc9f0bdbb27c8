package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;
import cloudmodel.BookNoteData;

/**
 * Handles the edit and delete entries of a note's slide menu.
 */
class NoteSlideClickListener implements ListenerSlideText {
	
    final ActivityBookNoteList activity;
    final ZYContextMenu menu;
    final BookNoteData item;

    NoteSlideClickListener(ActivityBookNoteList activity, ZYContextMenu menu, BookNoteData item)
    {
        this.activity = activity;
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onSlideClick(View view)
    {
       // The menu is dismissed first, even when the id matches no entry.
       menu.dismiss();
       // The view's tag must be an Aliquot, or the cast throws.
       switch (((Aliquot)view.getTag()).mAliquotId)
       {
           case 5: // 编辑
               // The same event id is logged for both actions: 1 means edit, 2 means delete.
               BEvent.event("uc0103", 1);
               activity.editNote(item);
               break;

           case 6: // 删除
               BEvent.event("uc0103", 2);
               activity.deleteNote(item);
               break;

           default:
               break;
       }
    }	
	
}
