/*
 * Handles a tap on a folder while books are selected for moving. It sets the busy and folder-open
 * flags, logs the selection count and target, shows a processing dialog and starts FolderMoveTask
 * on a new thread. busy stays set until ScrollToTopTask clears it at the end of the move sequence.
 */
package app.bookshelf;

import android.view.View;
import android.widget.AdapterView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.bookshelf.ui.BookImageView;
import com.torbedor.iReader.bookshelf.ui.BookshelfManager;

import java.util.HashMap;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final BookShelfFragment fragment;

    FolderItemClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A second tap while a move is in progress is ignored.
        if (fragment.busy) {
            return;
        }
        fragment.busy = true;
        // moving starts false here; FolderMoveTask sets it true just before its loop.
        fragment.moving = false;
        BookImageView clickedItem = (BookImageView) view;
        final String targetFolder = clickedItem.getFolderName();
        fragment.folderOpen = true;
        // This task runs after the move animation and switches the shelf back to normal mode.
        final Runnable folderOpenCallback = new FolderOpenTask(this);
        HashMap<String, String> moveLog = new HashMap<String, String>();
        int selectedCount = BookshelfManager.getInstance().size();
        moveLog.put("set", selectedCount + "");
        moveLog.put("cag", targetFolder + "");
        BEvent.event("mu0202", moveLog);
        fragment.showProgressDialog(IreaderApplication.getInstance().getString(R.string.bksh_dialog_processing));
        new Thread(new FolderMoveTask(this, targetFolder, clickedItem, folderOpenCallback)).start();
    }
}
