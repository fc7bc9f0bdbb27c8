package app.bookshelf;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.bookshelf.ui.BookImageView;

import app.shelflistener.OnBookLongPressListener;
import app.shelfmode.ShelfOrderListener;

class BookLongPressListener implements OnBookLongPressListener {
    final BookShelfFragment fragment;

    BookLongPressListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLongPress(BookImageView clicked, int visualIndex) {
        if (clicked == null) {
            return;
        }
        // An open edit controller is hidden and long-press filtering is turned off before drag
        // mode starts.
        if (fragment.editController.isShowing()) {
            fragment.editController.hide();
            fragment.bookShelfGrid.setFilterLongPress(false);
        }
        // visualIndex 1 logs 2; every other index logs 1.
        BEvent.event("mu02", visualIndex == 1 ? 2 : 1);
        fragment.switchMode(ShelfOrderListener.EditMode.Eidt_Drag, clicked, null);
    }
}
