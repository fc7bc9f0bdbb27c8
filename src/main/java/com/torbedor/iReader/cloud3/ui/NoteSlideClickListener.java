package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;
import cloudmodel.BookNoteData;

/**
 * Handles the export and share entries of the notes' export menu.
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
           case 5: // 导出到本地
               // The same event id is logged for both actions: 1 means export, 2 means share.
               BEvent.event("uc0103", 1);
               activity.exportNoteFile(item);
               break;

           case 6: // 分享
               BEvent.event("uc0103", 2);
               activity.shareNotes(item);
               break;

           default:
               break;
       }
    }	
	
}
