package app.shelfmode;

import android.content.DialogInterface;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.torbedor.iReader.bookshelf.ui.BookDragView;
import com.torbedor.iReader.bookshelf.ui.BookImageView;

import app.bookmodel.BookRecord;
import app.bookmodel.UserInfo;
import app.bookshelf.fetch.ShelfOrderHandler;

/**
 * The shelf screen as the grids, the folder pages and the order handler see it, and the callback
 * types that pass drag, order and mode changes between them.
 */
public interface ShelfOrderListener {

    /** Normal browsing, selecting books, or selecting while a book is dragged. */
    enum EditMode {
        Normal, Edit_Normal, Eidt_Drag
    }

    /** Told when a mode change starts and when it has finished. */
    interface ModeCallback {
        void onModeStart();

        void onModeEnd();
    }

    /** A grid adapter that can leave one cell invisible while its book is dragged. */
    interface BookShelfAdapter {
        void setHiddenPosition(int position);

        int getHiddenPosition();
    }

    /** Animation or drop state: 1 started, 2 ended. */
    interface OnStateChangedListener {
        void onStateChanged(int state);
    }

    /** Touches of a book dragged out of a folder: 1 move, 2 release. */
    interface OnDragToGridListener {
        void onDragEvent(int action, MotionEvent ev, float lastY, long lastTime);
    }

    /** Drag image animation: message 1 started, 2 ended, with the event type and extra value. */
    interface OnDragAnimationListener {
        void onDragAnimation(int message, int eventType, int extra);
    }

    /** Touches of a book dragged on the shelf or in a folder: 1 move, 2 release. */
    interface OnTouchActionListener {
        void onTouch(int message, MotionEvent ev);
    }

    /** Visibility of the drag image: 1 shown. */
    interface OnDragViewVisibleListener {
        void onVisibleChanged(int message);
    }

    /** The drag image went back to the grid. */
    interface OnRefreshListener {
        void onRefresh();
    }

    /** A cell's background animation: 1 started, 2 ended. */
    interface OnBgAnimationListener {
        void onAnimationState(int message);
    }

    /** A cell's merge transition: 2 when it has ended. */
    interface OnActionListener {
        void onAction(int message);
    }

    /** The order of the shelf or of a folder has changed. */
    interface OnShelfNotifyListener {
        void onNotify();
    }

    interface BookLongPressListener {
        boolean onBookImageViewLongClick(View v, MotionEvent event, int position);
    }

    /** A book dragged out of the open folder is handed to the shelf. */
    interface OnDismissFolderListener {
        void onDismissFolder(BookRecord record, BookDragView dragView);
    }

    interface OnShadowAreaClickListener {
        void onClickShadowArea();
    }

    interface OnFolderActionListener {
        void onAction();
    }

    /** The open folder is to take this name. */
    interface OnFolderRenameListener {
        void onRename(String folderName);
    }

    /** The folder-name dialog closed: button 1 with the name typed, or 0. */
    interface OnFolderCreateListener {
        void onCreate(int buttonID, String className);
    }

    void openCurrentBook(boolean autoTurn);

    void setShelfOrderHandler(ShelfOrderHandler handler);

    void markBookState(String bookPath, boolean mark);

    void notifyShelfChanged();

    void setEditMode(EditMode mode, BookImageView view, ModeCallback callback);

    void showMessageDialog(String text, DialogInterface.OnDismissListener onDismissListener);

    void dismissMessageDialog();

    void onDownloadComplete(Message msg);

    boolean isFolderShown();

    boolean isFolderDragging();

    boolean isRenamingFolder();

    boolean isDragging();

    /** True while a book opens or closes with its cover animation. */
    boolean isAnimating();

    void onWifiFileReceived(String fileName);

    void updatePullState(UserInfo userInfo);

    void refreshShelf();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onVisibilityChanged(boolean show);

    String getPageName();
}
