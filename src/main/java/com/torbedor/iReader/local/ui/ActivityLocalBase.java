/*
 * Base screen for browsing local files: subclasses supply initContent and onSortChanged, and this
 * class owns the title bar, path label, dialogs and background listing tasks. openDirectory starts
 * a FileListLoader that reports through mHandler, and onHandleMessage turns those messages into
 * adapter changes, tips and progress text. currentPath, currentTask and fileSearchTask are shared
 * across these steps, so a new listing first cancels the old loader and drops its queued messages.
 * Sorting reads and saves the chosen order under the fileSortType preference.
 */
package com.torbedor.iReader.local.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.ui.extension.dialog.FileSearchDialog;
import com.torbedor.iReader.ui.extension.dialog.LabelDialog;
import com.torbedor.iReader.ui.extension.dialog.TextDialog;
import com.torbedor.iReader.ui.extension.view.ImageView_EX_TH;
import com.torbedor.iReader.ui.extension.view.TitleTextView;
import com.torbedor.iReader.ui.extension.view.listener.ScanListener;
import com.torbedor.iReader.ui.window.WindowMenu;

import app.bookfile.FileTypeCallback;
import app.bookfile.FolderListener;
import app.bookfile.ListAdapterSource;
import app.bookfile.ProgressListener;
import app.bookmodel.LocalBookFile;
import app.filetask.AddToShelfTask;
import app.filetask.DeleteBooksTask;
import app.filetask.FileListLoader;
import app.filetask.FileListTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class ActivityLocalBase extends ActivityBase implements FolderListener, FileTypeCallback {

    protected static final int MODE_LIST = 1;
    protected static final int MODE_SEARCH = 2;
    protected static final int MODE_GROUP = 3;
    /**
     * sortFiles also accepts 3, which sorts by size.
     */
    public static final int SORT_BY_NAME = 1;
    public static final int SORT_BY_TIME = 2;
    protected static final String bookShelfKey = "ireader_torbedor_bookShelf";
    /**
     * Extension filter passed to the non-recursive openDirectory calls. onFileTypesChanged does
     * not store its types here.
     */
    protected String[] fileTypes;
    /**
     * onCreate overwrites this empty default with the openPath extra, which is null when the
     * intent lacks that extra. While image search is off, a path message from the loader also
     * replaces it.
     */
    protected String currentPath = "";
    protected int scanState = 0;
    protected LocalBookFile selectedFile;
    protected ListAdapterSource fileAdapter;
    /**
     * Current directory loader. openDirectory cancels it before starting another, and
     * stopBackgroundTasks cancels it too.
     */
    protected FileListLoader fileSearchTask;
    /**
     * Set by startFilterTask or startGroupTask. The handler case that copies processedCount into
     * the adapter reads it, so it must still be set when that message arrives.
     */
    protected FileListTask currentTask;
    protected ScanListener scanListener;
    /**
     * Positions keyed by directory path. setFileList looks up currentPath here and falls back to
     * 0.
     */
    protected Map<String, Integer> scrollPositions;
    protected boolean initialized;
    private TextDialog tipDialog;
    protected LinearLayout fastHeadLayout;
    protected LabelDialog moreMenuDialog;
    protected LocalFileAdapter menuAdapter;
    protected FileSearchDialog loadingDialog;
    protected ImageView_EX_TH leftButton;
    protected TextView pathText;
    protected TextView backText;
    protected TitleTextView rightButton;
    protected TextView titleText;
    protected LocalListView fileListView;
    RelativeLayout titleLayout;
    /**
     * Set when a message with arg1 equal to 1 starts an image search. While set, path messages are
     * ignored, and navigateUp reopens currentPath instead of going up and then clears the flag.
     */
    protected boolean imageSearchPending;
    protected long lastTime;
    /**
     * These listeners are built during construction and each holds this activity. initViews
     * attaches the click listeners, and openDirectory gives fileEventListener to every loader.
     */
    private View.OnClickListener topClickListener = new LocalClickListener(this);
    private Runnable refreshRunnable = new AdapterRefreshRunnable(this);
    protected ProgressListener fileEventListener = new LocalItemUpdateListener(this);
    protected View.OnClickListener rightClickListener = new ScanPopupClickListener(this);
    protected View.OnClickListener pathClickListener = new PathTreeClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scrollPositions = new HashMap<String, Integer>();
        Intent intent = getIntent();
        if (intent != null) {
            currentPath = intent.getStringExtra("openPath");
        }
        initialized = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Binds the shared title bar and path label and wires their listeners. It must run after a
     * layout containing these ids is set, or findViewById returns null and the first setVisibility
     * call throws.
     */
    protected void initViews() {
        fastHeadLayout = (LinearLayout) findViewById(R.id.file_local_head_fast);
        rightButton = (TitleTextView) findViewById(R.id.public_top_btn_r);
        rightButton.setVisibility(View.VISIBLE);
        leftButton = (ImageView_EX_TH) findViewById(R.id.public_top_btn_l);
        leftButton.setVisibility(View.VISIBLE);
        titleLayout = (RelativeLayout) findViewById(R.id.public_title_layout_ID);
        rightButton.setText(APP.getString(R.string.scanning));
        pathText = (TextView) findViewById(R.id.local_path);
        pathText.setText(currentPath);
        backText = (TextView) findViewById(R.id.local_back);
        titleText = (TextView) findViewById(R.id.public_top_text_Id);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.file_title_manager);
        leftButton.setOnClickListener(topClickListener);
        backText.setOnClickListener(topClickListener);
        rightButton.setOnClickListener(rightClickListener);
        pathText.setOnClickListener(pathClickListener);
    }

    /**
     * Goes back one level. A pending image search is abandoned by reopening currentPath. Otherwise
     * the parent opens, unless it is null, empty or the root, in which case the screen closes.
     * Example: from /sdcard/Books the parent /sdcard opens, but from /sdcard the parent is /, so
     * finish runs.
     */
    protected void navigateUp() {
        String parentPath = getParentPath();
        if (imageSearchPending) {
            openDirectory(currentPath, fileTypes, false);
            imageSearchPending = false;
        } else if (parentPath != null && !parentPath.equals("") && !parentPath.equals("/")) {
            openDirectory(parentPath, fileTypes, false);
        } else {
            finish();
        }
    }

    public void onTabSelected(int index) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the screen directly rather than calling navigateUp.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // mControl sees every key first, and a key it consumes never reaches onKeyDown.
        if (mControl.dispathKey(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        // Queued messages whose what is 3 are dropped so that none are handled after finishing.
        mHandler.removeMessages(3);
        super.finish();
    }

    public abstract void initContent();

    /**
     * Applies results that loaders and tasks send through mHandler. Each case expects a specific
     * payload: a path String or a LocalBookFile in msg.obj, or a count in msg.arg1.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 806:
                // Background task finished: take over its result and close the tip
                if (currentTask != null) {
                    fileAdapter.setCount(currentTask.processedCount);
                }
                fileAdapter.notifyDataSetChanged();
                dismissTip();
                break;
            case 809:
                String obj = (String) msg.obj;
                // An arg1 of 1 starts an image search: the flag is set and the loading dialog
                // opens instead of the tip. Any other value shows msg.obj as the tip text.
                if (msg.arg1 == 1) {
                    imageSearchPending = true;
                    Resources res = getResources();
                    showLoadingDialog(res.getString(R.string.tip_serch_image));
                } else {
                    showTip(obj);
                }
                break;
            case 803:
                // The posted path is wrapped in a new LocalBookFile marked not new and appended at
                // the end, without re-sorting.
                LocalBookFile addItem = new LocalBookFile(new File((String) msg.obj));
                addItem.isNew = false;
                fileAdapter.getItems().add(addItem);
                fileAdapter.notifyDataSetChanged();
                break;
            case 804:
                // ArrayList.remove matches with equals, so this removes an item only when
                // LocalBookFile equality holds between the stored item and this freshly built one.
                LocalBookFile removeItem = new LocalBookFile(new File((String) msg.obj));
                fileAdapter.getItems().remove(removeItem);
                fileAdapter.notifyDataSetChanged();
                break;
            case 805:
                // arg1 carries the added count, which is formatted into the add-to-shelf string
                // and rendered as HTML.
                APP.showSpannedToast(Html.fromHtml(String.format(APP.getString(R.string.file_tip_add2shelf), msg.arg1)));
                dismissTip();
                break;
            case 799:
                LocalBookFile localBookFile = (LocalBookFile) msg.obj;
                // The item is updated in place, and then the refresh runnable is queued behind any
                // messages already waiting.
                fileAdapter.updateItem(localBookFile);
                mHandler.post(refreshRunnable);
                break;
            case 810:
                fileAdapter.notifyDataSetChanged();
                break;
            case 807:
                // During an image search the path label keeps showing the directory being
                // searched.
                if (!imageSearchPending) {
                    currentPath = (String) msg.obj;
                    pathText.setText(currentPath);
                    pathText.invalidate();
                }
                break;
            case 798:
                // Progress counts only update a dialog that is already open. When the dialog is
                // closed the count is dropped rather than reopening it. Image screens get their
                // own wording.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    if (this instanceof ActivityLocalImage) {
                        showLoadingDialog(Html.fromHtml(String.format(APP.getString(R.string.file_search_curr_image),
                                msg.arg1)));
                    } else {
                        showLoadingDialog(Html
                                .fromHtml(String.format(APP.getString(R.string.file_search_curr), msg.arg1)));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the listing with a new FileListLoader for path. Pending 802 and 799 messages are
     * removed and the previous loader is cancelled first, so results from the old directory cannot
     * land in the new list. If storage is unmounted or the directory is missing or unreadable, a
     * toast appears and the old items stay, even though their loader was already cancelled.
     */
    protected void openDirectory(String path, String[] exts, boolean recursive) {
        mHandler.removeMessages(802);
        mHandler.removeMessages(799);
        if (fileSearchTask != null) {
            fileSearchTask.cancel();
        }
        File file = new File(path);

        if (!SDCARD.isMounted() || !file.exists() || !file.canRead()) {
            APP.showToast(R.string.file_no_can_read_dir);
            return;
        }
        // Cleared before the new loader starts, so entries from the previous directory are not
        // shown while this one loads.
        clearAdapter();
        currentTask = null;
        fileSearchTask = null;
        fileSearchTask = new FileListLoader(path, mHandler, exts, recursive);
        fileSearchTask.setListener(fileEventListener);
        // The loader receives the saved fileSortType, which defaults to name order.
        fileSearchTask.startTask(SPHelper.getInstance().getInt("fileSortType", SORT_BY_NAME));

    }

    /**
     * Starts a DeleteBooksTask over the adapter's current items after dropping pending 802
     * messages. Any earlier currentTask is replaced without being cancelled.
     */
    protected void startFilterTask() {
        mHandler.removeMessages(802);
        currentTask = null;
        currentTask = new DeleteBooksTask(fileAdapter.getItems(), mHandler);
        currentTask.startTask(SPHelper.getInstance().getInt("fileSortType", SORT_BY_NAME));
    }

    /**
     * Same pattern as startFilterTask, but with an AddToShelfTask. Its processedCount is what the
     * handler later copies into the adapter's count.
     */
    protected void startGroupTask() {
        mHandler.removeMessages(802);
        currentTask = null;
        currentTask = new AddToShelfTask(fileAdapter.getItems(), mHandler);
        currentTask.startTask(SPHelper.getInstance().getInt("fileSortType", SORT_BY_NAME));
    }

    /**
     * Loads books into the adapter when it exists. It then passes onSortChanged the value saved
     * for currentPath in scrollPositions, or 0 when none is stored, and does that even when
     * fileAdapter is null.
     */
    protected void setFileList(ArrayList<LocalBookFile> books) {
        onTabSelected(1);
        if (fileAdapter != null) {
            fileAdapter.setItems(books);
            fileAdapter.refreshItems();
            fileAdapter.notifyDataSetChanged();
        }
        Integer v = scrollPositions.get(currentPath);
        onSortChanged(v == null ? 0 : v);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("menu");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void openOptionsMenu() {
        super.openOptionsMenu();
    }

    protected void clearAdapter() {
        if (fileAdapter != null) {
            fileAdapter.setItems((ArrayList<LocalBookFile>) null);
        }
    }

    /**
     * Returns null when currentPath has no parent or the parent is missing or unreadable, and
     * navigateUp then closes the screen. It locks this activity, as sortFiles does.
     */
    protected synchronized String getParentPath() {
        File parent = new File(currentPath).getParentFile();
        return parent != null && parent.exists() && parent.canRead() ? parent.getAbsolutePath() : null;
    }

    /**
     * Cancels both the list task and the directory loader, and tolerates either being null when
     * nothing has started.
     */
    final void stopBackgroundTasks() {
        LOG.I("LOG", "------------clearThread----------------");
        if (currentTask != null) {
            currentTask.cancel();
        }
        if (fileSearchTask != null) {
            fileSearchTask.cancel();
        }
    }

    public abstract void onSortChanged(int index);

    @Override
    public void onFileTypesChanged(String[] types) {
        // A null or empty selection is ignored. Otherwise the whole storage directory is searched
        // recursively with the new types, and fileTypes is left unchanged.
        if (types == null || types.length == 0) {
            return;
        }
        openDirectory(SDCARD.getStorageDir(), types, true);
    }

    protected void reloadCurrentDirectory() {
        onTabSelected(1);
        openDirectory(currentPath, fileTypes, false);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Returning false suppresses the system menu, and the custom WindowMenu is shown instead.
        showMenuWindow();
        return false;
    }

    private void showMenuWindow() {
        // When canShowMenu is false, the window registered under the same id that show uses below
        // is dismissed, and nothing opens.
        if (!mControl.canShowMenu()) {
            mControl.dissmiss(900000000);
            return;
        }

        if (!mControl.canOpenMenu()) {
            return;
        }

        WindowMenu menu = new WindowMenu(getApplicationContext());
        menu.setCol(4);
        menu.setMenus(IMenu.initLoaclMenu(getApplicationContext()));
        menu.setIWindowMenu(new SortMenuListener(this));
        mControl.show(900000000, menu);
    }

    /**
     * Reorders the adapter's items in place and saves type as fileSortType: 1 sorts by name, 2 by
     * time and 3 by size. Time and size call resetItems before sorting. An unknown type sorts
     * nothing but is still saved, and the adapter is still notified.
     */
    protected synchronized void sortFiles(int type) {
        if (fileAdapter == null) {
            return;
        }

        switch (type) {
            case SORT_BY_NAME:
                // Nothing to do when the list is already in the saved name order
                int fileSortType = SPHelper.getInstance().getInt("fileSortType", SORT_BY_NAME);
                // This early return also skips notifyDataSetChanged and the save below, so when
                // the saved type is already 1 the list is left exactly as it is.
                if (fileSortType == SORT_BY_NAME) {
                    return;
                }
                // Name order sorts the current items without calling resetItems, unlike the other
                // two orders.
                ArrayList<LocalBookFile> books = fileAdapter.getItems();
                if (books != null) {
                    Collections.sort(books, new LocalBookFile.FileNameComparator());
                }
                break;
            case SORT_BY_TIME:
                fileAdapter.resetItems();
                ArrayList<LocalBookFile> books2 = fileAdapter.getItems();
                if (books2 != null) {
                    Collections.sort(books2, new LocalBookFile.FileTimeComparator());
                }
                break;
            case 3:
                fileAdapter.resetItems();
                ArrayList<LocalBookFile> books3 = fileAdapter.getItems();
                if (books3 != null) {
                    Collections.sort(books3, new LocalBookFile.FileSizeComparator());
                }
                break;
        }
        fileAdapter.notifyDataSetChanged();
        SPHelper.getInstance().setInt("fileSortType", type);
    }

    @Override
    public void onLabelClick() {
        // Does nothing while the dialog is already showing. The dialog and its listeners are built
        // only once, but a fresh LocalFileAdapter around the current fileAdapter is set on every
        // opening.
        if (moreMenuDialog == null || !moreMenuDialog.isShowing()) {
            if (moreMenuDialog == null) {
                moreMenuDialog = new LabelDialog(this, new FolderPopupItemClickListener(this));
                moreMenuDialog.setOnDismissListener(new PopupDismissListener(this));
            }
            menuAdapter = new LocalFileAdapter(APP.getAppContext());
            menuAdapter.setListAdapter(fileAdapter);
            moreMenuDialog.setAdapter(menuAdapter);
            moreMenuDialog.show();
        }
    }

    /**
     * Reuses one tip dialog and replaces its message, showing it only if it is hidden. The dismiss
     * listener is set again on every call.
     */
    protected void showTip(String aTip) {
        if (tipDialog == null) {
            tipDialog = new TextDialog(this);
            tipDialog.setMessage(aTip);
        } else {
            tipDialog.setMessage(aTip);
        }
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
        tipDialog.setOnDismissListener(new RefreshOnDismissListener(this));
    }

    protected void dismissTip() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        // The field is cleared even when no dialog existed, so the next showTip builds a new
        // dialog.
        tipDialog = null;
    }

    /**
     * Opens the search dialog and also updates its text with progress counts; when it is already
     * open, only the message changes. The dismiss listener is attached once, when the dialog is
     * created.
     */
    protected void showLoadingDialog(CharSequence msg) {
        if (loadingDialog == null) {
            loadingDialog = new FileSearchDialog(this);
            loadingDialog.setOnDismissListener(new LocalDialogDismissListener(this));
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        // Unlike dismissTip, this keeps the dialog instance for reuse by the next
        // showLoadingDialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
