/*
 * Runs the home bookshelf. It shows a grid of books and folders loaded from the shelfitem table,
 * an overlay for an open folder that pages through folder grids, a panel for moving books into a
 * folder, and edit modes for selecting and dragging. A tap goes through checkBeforeOpen, which
 * also sets currentRecord, then openBookMode and dispatchOpen, with or without a cover animation,
 * to openCurrentBook; that method picks a reader activity by record type, and onActivityResult
 * plays the close animation. Mode changes go through setShelfMode, which keeps shelfMode and
 * BookshelfManager's mode equal. Most state changes end in refreshShelf, which re-queries the
 * table on the main thread. Views are looked up once in setupShelf and kept when the view is
 * created again, because onCreateView reuses rootView.
 */
package app.bookshelf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.PullToRefresh.BookShelfPullLayout;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.LaunchStateManager;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.app.ui.UiKeys;
import com.torbedor.iReader.bookshelf.search.BookSelectListener;
import com.torbedor.iReader.bookshelf.search.SearchLocalBookDialog;
import com.torbedor.iReader.bookshelf.ui.BookCoverDrawable;
import com.torbedor.iReader.bookshelf.ui.BookDragView;
import com.torbedor.iReader.bookshelf.ui.BookImageView;
import com.torbedor.iReader.bookshelf.ui.BookSHUtil;
import com.torbedor.iReader.bookshelf.ui.BookShelfDialogs;
import com.torbedor.iReader.bookshelf.ui.BookShelfFlags;
import com.torbedor.iReader.bookshelf.ui.BookShelfFrameLayout;
import com.torbedor.iReader.bookshelf.ui.BookshelfFolderAdapter;
import com.torbedor.iReader.bookshelf.ui.BookshelfGridAdapter;
import com.torbedor.iReader.bookshelf.ui.BookshelfManager;
import com.torbedor.iReader.bookshelf.ui.BookshelfUrlRouter;
import com.torbedor.iReader.bookshelf.ui.FolderPagerAdapter;
import com.torbedor.iReader.bookshelf.ui.FolderViewPager;
import com.torbedor.iReader.bookshelf.ui.OnBookClickListener;
import com.torbedor.iReader.bookshelf.ui.ShelfAdapter;
import com.torbedor.iReader.bookshelf.ui.ViewGridBookShelf;
import com.torbedor.iReader.bookshelf.ui.ViewGridFolder;
import com.torbedor.iReader.bookshelf.ui.ViewGridMoveToFolder;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.DownloadManager;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.local.filelocal.ActivityLocalBook;
import com.torbedor.iReader.plugin.AbsPlugin;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.PluginInstaller;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_HTML;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.dialog.TextDialog;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;
import com.torbedor.iReader.ui.extension.view.OpenBookView;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;
import com.torbedor.iReader.ui.general.AnimationHelper;
import com.torbedor.iReader.wifi.WindowWifiSend;
import app.bookdetail2.BaseBackFragment;
import app.bookfile.BookFileCheck;
import app.bookmodel.BookDetail;
import app.bookmodel.BookProgressInfo;
import app.bookmodel.BookRecord;
import app.bookmodel.LocalBookFile;
import app.bookmodel.OpenBookInfo;
import app.bookmodel.UserInfo;
import app.bookshelf.fetch.ShelfOrderHandler;
import app.shelfmode.ShelfOrderListener.BookLongPressListener;
import app.shelfmode.ShelfOrderListener.OnDismissFolderListener;
import app.shelfmode.ShelfOrderListener.OnFolderActionListener;
import app.shelfmode.ShelfOrderListener.OnFolderCreateListener;
import app.shelfmode.ShelfOrderListener.OnShadowAreaClickListener;
import app.shelfmode.ShelfOrderListener.OnShelfNotifyListener;
import app.shelfmode.ShelfOrderListener.OnStateChangedListener;
import logging.ErrorLogger;
import app.shelfmode.ShelfOrderListener;
import app.stats.StatsManager;
import app.image.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Implements ShelfOrderListener, so the grids, the order handler and the helper listener classes
 * call back into this fragment: to refresh the shelf, mark download state, change edit mode or
 * open the current book.
 */
public class BookShelfFragment extends BaseBackFragment implements ShelfOrderListener {

    /**
     * Used as the category of the analytics events sent when a book opens, when an import button
     * is pressed and when a managed book is clicked.
     */
    public static final String ACTIVITY_TAG = "ActivityBookShelf";
    /**
     * NONE opens the book at once from a computed first point. Animation first plays the cover
     * animation from the tapped view (see dispatchOpen).
     */
    public enum OpenMode {
        /**
         * 无动画
         */
        NONE,
        Animation
    }

    /**
     * Time of the last click that isRapidClick checked. A click less than refreshInterval
     * milliseconds after it counts as rapid; 500 ms unless a caller passes another value.
     */
    private long lastActionTime;
    private long refreshInterval = 500;

    /**
     * Handed to the close animation in closeBookAnim and onActivityResult. openCurrentBook sets it
     * to null before each launch.
     */
    private OpenBookInfo openingBook;
    /**
     * Reset to 0 at the start of every onActivityResult and set to 9 only when the result answers
     * request 9.
     */
    private int resultCode;

    /**
     * Name of the folder the overlay shows. refreshFolder copies it from the current pager page,
     * and applyFolderName changes it on rename.
     */
    String currentClass;

    View leftButton;
    View deleteIcon;
    View detailIcon;

    TextView selectAllButton;
    private View centerTitle;
    private RelativeLayout headerLayout;
    View rightFinishView;

    ViewGridBookShelf bookShelfGrid;
    private BookshelfGridAdapter bookShelfAdapter;

    BookShelfFrameLayout folderShelf;
    BookShelfFrameLayout moveFolderShelf;

    TextView folderNameView;
    LinearLayout folderNameLayout;
    EditText folderNameEdit;
    private ImageView folderNameIcon;
    LinearLayout folderContent;
    /**
     * Set to false when the move-to-folder panel is shown.
     */
    boolean folderOpen;
    //文件夹选择
    private RelativeLayout folderOnlyLayout;
    private RelativeLayout folderTopBar;

    private View emptyView;
    private View toStoreButton;

    /**
     * End point of the open animation and the start of the close one, relative to the window.
     * topHeight is the header height added to its y value.
     */
    private Point firstPoint;
    private int topHeight;

    /**
     * Loaded lazily from the temporary preferences on the first open, then kept. A record counts
     * as listed when its bookId, as text, occurs anywhere in the stored string.
     */
    private String sendBookIds;
    private String internalBookIds;

    /**
     * Set by checkBeforeOpen whatever the check returns, even to null. openCurrentBook,
     * moveToFolderAnimated and onResume read it later.
     */
    BookRecord currentRecord = null;
    /**
     * True from the start of the open animation until clearBookAnim, and again while the close
     * animation runs. onKeyDown returns it, so keys are consumed while it is set.
     */
    boolean opening = false;

    BookShelfPullLayout pullLayout;
    OpenBookView openBookView;

    FolderViewPager folderPager;
    private FolderPagerAdapter folderAdapter;

    ArrayList<String> classNames;

    boolean started;

    /**
     * Always changed through setShelfMode, so that BookshelfManager, which the adapters and
     * refreshFolder read, holds the same mode.
     */
    EditMode shelfMode = EditMode.Normal;

    /**
     * While set, onKeyDown consumes the back key before any of its other checks.
     */
    boolean backKeyBlocked;
    private SearchLocalBookDialog searchWindow;

    private long openDuration = 250;
    private long closeDuration = 150;

    OnStateChangedListener stateChangedListener;

    /**
     * Set through setShelfOrderHandler. requestSync and deleteBook_inner call it without a null
     * check, so the handler must be set before either runs.
     */
    ShelfOrderHandler shelfOrderHandler;

    /**
     * Stays false until the main message queue first goes idle after setupShelf.
     */
    boolean ready = false;

    private TextDialog messageDialog;
    TextDialog progressDialog;

    /**
     * Sent to the handler when the open animation is turned off in the configuration; animateOpen
     * then returns without opening the book.
     */
    private static final int MSG_OPEN_CANCEL = 203;

    /**
     * Reuses the same root view each time the view is created. A view can have only one parent, so
     * it is detached from the old one first; adding it again while still attached would throw
     * IllegalStateException.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.home_shelf_layout, null);
        }
        return rootView;
    }

    /**
     * Runs on every view creation. Because the root view is reused, setupShelf binds views only
     * once and on later calls only refreshes.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupShelf();
    }

    private void setupShelf() {
        // bookShelfGrid stays set for the life of the fragment, so this block runs once per
        // instance: it resets the selection, binds every view and registers the message-centre
        // receiver.
        if (bookShelfGrid == null) {
            BookshelfManager.getInstance().clear();
            BookshelfManager.getInstance().setShelfMode(EditMode.Normal);
            // Counts setups across launches. For example, the first run reads 0 and stores 1, and
            // the third reads 2, so the rating prompt can show from the third run on if the
            // RatingBookShelf flag is set.
            int runTimes = SPHelper.getInstance().getInt("RunTimes340044", 0);
            SPHelper.getInstance().setInt("RunTimes340044", runTimes + 1);
            if (runTimes > 1 && SPHelper.getInstance().getBoolean(
                    "RatingBookShelf", false)) {
                // 需要评分
                BookShelfFlags.showRating(BookShelfFlags.RatingScene.BOOK_SHELF);
            }
            // The open-book view belongs to the activity's layout, not to this fragment's root, so
            // it is looked up on the activity.
            openBookView = (OpenBookView) getActivity().findViewById(R.id.open_book_view);

            bookShelfGrid = (ViewGridBookShelf) findView(R.id.bookShelf_GridShelf_ID);
            bookShelfGrid.setDragListener(this);
            if (APP.isInMultiWindow())
            {
                bookShelfGrid.setOnBookItemClickListener(bookClickListener);
                bookShelfGrid.setILongClickListener(bookLongPressListener);
            }
            bookShelfGrid.setIdrawCompleteListener(drawCompleteListener);

            rightFinishView = findView(R.id.tvRightFinish);
            rightFinishView.setOnClickListener(new BottomBarClickListener(this));
            deleteIcon = findView(R.id.bookshelf_head_delete_icon);
            detailIcon = findView(R.id.bookshelf_head_bookdetail_icon);
            leftButton = findView(R.id.flleft);

            deleteIcon.setOnClickListener(toolbarClick);
            detailIcon.setOnClickListener(toolbarClick);
            leftButton.setOnClickListener(editClick);
            findView(R.id.bookshelf_head_sort).setOnClickListener(new ClickListener(this));
            findView(R.id.bookshelf_head_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSearch();
                }
            });
            findView(R.id.bookshelf_head_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddBookMenu();
                }
            });

            centerTitle = findView(R.id.bookShelf_head_Center_ID);
            pullLayout = (BookShelfPullLayout) findView(R.id.bookshelf_pull_layout);
            pullLayout.setRefreshView(bookShelfGrid);
            pullLayout.setOnRefreshListener(new BookShelfPullLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    requestSync(true);
                }

                @Override
                public void onHeaderScrolled() {
                }
            });

            headerLayout = (RelativeLayout) findView(R.id.bookShelf_head_ID);
            // Returning true consumes every touch on the header, so touches there never reach the
            // grid or pull layout below it.
            headerLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // Pull-to-refresh stays off until updatePullState gets user info whose type is not 0.
            pullLayout.setPullToRefreshEnabled(false);
            registerForContextMenu(bookShelfGrid);
            // Returning false removes the idle handler after its first run, so ready becomes true
            // once, when the main queue first has nothing to do.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    ready = true;
                    return false;
                }
            });
            bookShelfGrid.setOnBookItemClickListener(bookClickListener);
            bookShelfGrid.setILongClickListener(bookLongPressListener);
            // MsgBadgeManager's pull of the message centre (after a login) refreshes the shelf.
            getActivity().registerReceiver(msgCenterReceiver,
                    new IntentFilter("com.vellelor.iReaderFree_pull_msgcenter_num"));
        }

        // These steps run on every call: they turn back on the drawing cache that onPause turns
        // off, reopen the database and reload the shelf, and reload an open folder (closing it if
        // its books are gone).
        bookShelfGrid.setDrawingCacheEnabled(true);
        DBAdapter.getInstance().open();
        refreshShelf();
        if (folderShelf != null && folderShelf.getVisibility() == View.VISIBLE) {
            loadFolderBooks(currentClass, true);
        }
        StatsManager.getInstance().flush();
    }

    /**
     * Shows the sort choices in a context menu with its bottom bar hidden. SortMenuSlideListener
     * receives the picked item together with the menu, so it can dismiss it.
     */
    void showSortMenu() {
        final ArrayList<Aliquot> items = IMenu.initAliquotBookSort();
        final ZYContextMenu m = new ZYContextMenu(getActivity(), R.style.DialogYesDimEnabled, R.style.dialog_style);
        m.setTitle(R.string.book_menu_sort);
        m.getButtomLayout().setVisibility(View.GONE);
        m.build(items, 19, new SortMenuSlideListener(this, m));
    }

    /** The add-book menu: Wi-Fi transfer from a computer, or import from the device. */
    void showAddBookMenu() {
        final ZYContextMenu m = new ZYContextMenu(getActivity(), R.style.DialogYesDimEnabled, R.style.dialog_style);
        m.setTitle(R.string.bookshelf_add_book);
        m.getButtomLayout().setVisibility(View.GONE);
        m.build(IMenu.initAliquotAddBook(), 19, new ListenerSlideText() {
            @Override
            public void onSlideClick(View v) {
                m.dismiss();
                // Only the Wi-Fi item opens the transfer window. Every other item opens the local
                // import screen.
                if (((Aliquot) v.getTag()).mAliquotId == IMenu.ALIQUOT_ADD_BOOK_WIFI) {
                    showWifiSend();
                } else {
                    openLocalBook();
                }
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();

        // The page-end event is sent only while the fragment is visible, matching the page-start
        // event in onResume and onVisibilityChanged.
        if (!isHidden())
            BEvent.umOnPageEnd(getPageName());
        disableDrawingCache();
    }

    final void disableDrawingCache() {
        if (bookShelfGrid != null) {
            bookShelfGrid.setDrawingCacheEnabled(false);
        }
    }

    /**
     * Reuses a dialog that is already showing and only swaps its text. Otherwise it makes a new
     * one. Either way the dialog cannot be cancelled by touch or back, so only
     * dismissProgressDialog closes it.
     */
    void showProgressDialog(String msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(msg);
        } else {
            progressDialog = new TextDialog(getActivity());
            progressDialog.setMessage(msg);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        progressDialog.setCancelable(false);
    }

    /**
     * A title of -1 refreshes without a progress dialog. Any other value is a string resource
     * shown while the refresh runs.
     */
    void reloadCursor(final int title) {
        try {
            startLoadThread(title);
        } catch (Exception e) {
            ErrorLogger.logException(e);
            LOG.I("LOG", " book shelf changeCursor Exception");
        }
    }

    /**
     * The thread only posts to the application's main handler. The dialog post goes in before the
     * refresh post, so the dialog appears, then refreshShelf runs on the main thread and the
     * dialog is dismissed.
     */
    private void startLoadThread(final int title) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (title != -1) {
                    IreaderApplication.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            showProgressDialog(APP.getString(title));
                        }
                    });
                }
                IreaderApplication.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        refreshShelf();
                        dismissProgressDialog();
                    }
                });
            }
        }).start();
    }

    /**
     * Clearing the field makes the next showProgressDialog create a fresh dialog.
     */
    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * The order matters: isNetBookPlaceholder rejects the import placeholder first, and
     * checkBeforeOpen then sets currentRecord, which openCurrentBook reads. Opens without
     * animation.
     */
    void openRecord(BookRecord record) {
        if (!isNetBookPlaceholder(record) && checkBeforeOpen(record)) {
            openBookMode(record, null, OpenMode.NONE);
        }
    }

    /**
     * Posts the tip through the main handler, so it shows after the current callback returns. The
     * record argument is not read.
     */
    private void postOpenTask(final BookRecord record) {
        IreaderApplication.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                showTipDialog(APP.getString(R.string.tip_openbook_fail));
            }
        });
    }

    /**
     * A null record is ignored.
     */
    void openBookMode(final BookRecord r, final View v, final OpenMode mode) {
        if (r != null) {
            // A record of type 9 or 10 whose fix-path file exists gets the repair dialog first.
            // BrokenBookFixListener receives the same record, view and mode so it can continue the
            // open afterwards.
            if ((r.type == 9 || r.type == 10)
                    && FILE.isExist(PATH.getFixPath(r.filePath))) {
                APP.showDialog(getString(R.string.title_fix_lastopen),
                        getString(R.string.tips_lastopen_fail),
                        R.array.alert_btn_fix_openfail,
                        new BrokenBookFixListener(this, r, v, mode), null);
            } else {
                dispatchOpen(r, v, mode);
            }
        }
    }

    /**
     * NONE computes the animation point from the first grid cell and opens without a start
     * animation. Animation hands off to animateOpen. Both paths end in openCurrentBook.
     */
    final void dispatchOpen(BookRecord r, View v, OpenMode mode) {
        switch (mode) {
            case NONE:
                // x is the grid's left plus the first cell's left plus BookImageView.leftPadding;
                // with an empty grid x stays 0. For example, grid top 40, topPadding 10,
                // coverTopOffset 6 and topHeight 120 give y = 176.
                firstPoint = new Point();
                if (bookShelfGrid != null && bookShelfGrid.getChildCount() > 0) {
                    BookImageView imageView = (BookImageView) bookShelfGrid.getChildAt(0);
                    firstPoint.x = getViewLeft(imageView);
                }
                // topHeight keeps any earlier value and falls back to the header dimension only
                // when it is still 0. animateOpen overwrites it on each animated open.
                topHeight = (topHeight == 0) ? (int) APP.getResources().getDimension(R.dimen.default_public_top_hei) : topHeight;
                firstPoint.y = bookShelfGrid.getTop() + BookImageView.topPadding + BookImageView.coverTopOffset + topHeight;
                openBookView.setFirstPoint(firstPoint);
                openCurrentBook(false);
                break;
            case Animation:
                animateOpen(r, v);
                break;
            default:
                break;
        }
    }

    /**
     * The open animation's target depends on the sort. With time sort the opened book moves to the
     * front, so the cover flies to the first cell's point. Otherwise it stays at the tapped view's
     * own position.
     */
    private void animateOpen(BookRecord r, View v) {
        if (!ConfigMgr.getInstance().getGeneralConfig().openBookAnim) {
            handler.sendEmptyMessage(MSG_OPEN_CANCEL);
            return;
        }

        // Prevents a second animation from starting while one is running. opening is cleared only
        // in clearBookAnim or when onActivityResult fails.
        if (opening)
            return;

        BookImageView bv = (BookImageView) v;
        int[] pos = Util.determinPosition(bv);
        // On KitKat and later MENU_HEAD_HEI is added to y, as in every other window-position
        // calculation in this class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pos[1] += IMenu.MENU_HEAD_HEI;
        }
        if (BookSHUtil.isTimeSort()) {
            // 按时间排序时动画终点为书架第一本书的位置
            firstPoint = new Point();
            if (bookShelfGrid != null && bookShelfGrid.getChildCount() > 0) {
                BookImageView imageView = (BookImageView) bookShelfGrid.getChildAt(0);
                firstPoint.x = getViewLeft(imageView);
            }
            topHeight = (int) APP.getResources().getDimension(R.dimen.default_public_top_hei);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                topHeight += IMenu.MENU_HEAD_HEI;
            }
            firstPoint.y = bookShelfGrid.getTop() + BookImageView.topPadding + BookImageView.coverTopOffset + topHeight;
            openBookView.setFirstPoint(firstPoint);
        } else {
            firstPoint = new Point();
            firstPoint.x = pos[0];
            firstPoint.y = pos[1];
            openBookView.setFirstPoint(firstPoint);
        }
        // Set before the animation starts, so onKeyDown and isAnimating report it for the whole
        // animation.
        opening = true;
        openBookView.startOpenAnim(new OpenBookView.BookAnimEndListener() {
            @Override
            public void onShowBookAnimEnd() {
                openCurrentBook(true);
            }
        }, bv.getBookCoverDrawable(), pos[0], pos[1], r.coverTitle);
    }

    /**
     * Launches the reader for currentRecord. It does nothing if the fragment is detached or no
     * record was checked. It saves the record as the last opened one, sends analytics events, and
     * starts a reader activity for a result, or hands off to the cartoon viewer or the office file
     * opener.
     */
    @Override
    public void openCurrentBook(final boolean autoTurn) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (currentRecord != null) {
            saveLastRecord(currentRecord);
            // Cleared before each launch; the close animation in onActivityResult receives this
            // value.
            openingBook = null;
            try {
                if (null == sendBookIds) {
                    sendBookIds = SPHelperTemp.getInstance().getString("file_send_books",
                            "");
                }
                if (currentRecord != null && currentRecord.bookId > 0 && sendBookIds.contains(String.valueOf(currentRecord.bookId))) {
                    BEvent.gaEvent(ACTIVITY_TAG, "open_gbook", String.valueOf(currentRecord.bookId), null);
                }
            } catch (Exception ex) {
                ErrorLogger.logException(ex);
            }

            // Animated opens use request 4 and plain opens use request 6; onActivityResult tells
            // them apart by these codes.
            int requestCode = autoTurn ? 4 : 6;

            //富媒体
            if (CartoonUtils.isCartoonType(currentRecord.resType)) {
                int[] datas = CartoonUtils.parseOpenPosition(currentRecord.cartoonInfo);
                CartoonUtils.openCartoonFromFragment((int) currentRecord.bookId, datas[0], datas[1],
                        requestCode, this);

                HashMap<String,String> pairs=new HashMap<>();
                pairs.put("bid",String.valueOf(currentRecord.bookId));
                BEvent.event("bkCartoon", pairs);
                scheduleRefresh();
                BEvent.gaEvent("sfbook","sfbook_epub",String.valueOf(currentRecord.bookId),null);
                return;
            }

            Intent intent = null;
            AccountHelper.getInstance().setUserName(Account.getInstance().getUserName());
            String cs = "unknow";
            String fe = "unknow";
            // Dispatch on the record's type. Types 3 and 4 open in the HTML reader, type 12 in the
            // PDF plugin activity, types 14 to 22 through BookFileCheck, and every other type in
            // the TXT reader.
            switch (currentRecord.type) {
                // Falls through into case 4 on purpose. For type 3, cs is already "chm", so case 4
                // keeps it and the event reports "chm"; type 4 enters with "unknow" and reports
                // "html".
                case 3:
                    cs = "chm";
                case 4:
                    if (cs.equals("unknow")) {
                        cs = "html";
                    }
                    BEvent.gaEvent("sfbook", "sfbook_html", cs, null);
                    intent = new Intent(activity, Activity_BookBrowser_HTML.class);
                    break;
                // The default branch ends with break, so it does not fall into case 12. Types 8,
                // 9, 10, 5, 1 and 25 get their own events and every other type is reported as
                // unknown.
                default:
                    intent = new Intent(getActivity(), Activity_BookBrowser_TXT.class);
                    if (currentRecord.type == 8 || currentRecord.type == 9 || currentRecord.type == 10) {
                        BEvent.gaEvent("sfbook","sfbook_ebk",String.valueOf(currentRecord.bookId),null);
                    } else if (currentRecord.type == 5) {
                        BEvent.gaEvent("sfbook","sfbook_epub",String.valueOf(currentRecord.bookId),null);
                    } else if (currentRecord.type == 1) {
                        BEvent.gaEvent("sfbook","sfbook_txt",String.valueOf(currentRecord.bookId),null);
                    }else if (currentRecord.type == 25) {
                        BEvent.gaEvent("sfbook","sfbook_mobi",String.valueOf(currentRecord.bookId),null);
                    } else {
                        BEvent.gaEvent("sfbook","sfbook_unknown",String.valueOf(currentRecord.bookId),null);
                    }
                    break;
                // The PDF reader class is loaded by name after the newest plugin version is
                // loaded. On any failure the open animation is closed, the downloaded plugin is
                // uninstalled if a download record exists, and the plugin dialog is shown instead.
                case 12:
                    try {
                        PluginManager.loadLastVersionDiffPlugin("pluginwebdiff_pdf");
                        Class clazz = IreaderApplication.getInstance().getClassLoader().loadClass("com.torbedor.iReader.PDF2.ui.ActivityPDF2");
                        intent = new Intent(activity, clazz);
                    } catch (Throwable e) {
                        ErrorLogger.logException(e);
                        CrashReport.postCatchedException(e);
                        if (openBookView != null)
                            closeBookAnim();
                        String urlKey = FileDownloadConfig.getDownloadPath("pluginwebdiff_pdf");
                        DownloadInfo info = DownloadManager.getInstance().getInfo(urlKey);
                        if (info != null) {
                            AbsPlugin plugin = PluginFactory.createPlugin(info.fileName);
                            PluginInstaller.getInstance().unInstall(plugin, info);
                        }
                        BookshelfUrlRouter.showPdfPluginDialog();
                        return;
                    }
                    BEvent.gaEvent("sfbook","sfbook_pdf",null,null);
                    break;
                // Office types fall through to case 22, and each case sets fe only while it still
                // holds "unknow". For example, type 17 enters at case 17 and sets "xls"; the later
                // checks then keep it.
                case 14:
                    if ("unknow".equals(fe))
                        fe = "doc";
                case 15:
                    if (fe.equals("unknow"))
                        fe = "docx";
                case 16:
                    if (fe.equals("unknow"))
                        fe = "wps";
                case 17:
                    if (fe.equals("unknow"))
                        fe = "xls";
                case 18:
                    if (fe.equals("unknow"))
                        fe = "xlsx";
                case 19:
                    if (fe.equals("unknow"))
                        fe = "et";
                case 20:
                    if (fe.equals("unknow"))
                        fe = "ppt";
                case 21:
                    if (fe.equals("unknow"))
                        fe = "pptx";
                case 22:
                    if (fe.equals("unknow"))
                        fe = "dps";
                    // Office files do not use the reader intent. They open through BookFileCheck,
                    // a toast follows if that fails, and the method returns before the intent
                    // code.
                    if (!BookFileCheck.openFile(currentRecord.filePath)) {
                        APP.showToast(R.string.tip_openbook_fail);
                    }
                    BEvent.gaEvent("sfbook", "sfbook_office", fe, null);
                    return;
            }

            // Only the switch branches that break reach this point, so the intent is set here. The
            // reader gets the file path and the stored read progress.
            intent.putExtra("FilePath", currentRecord.filePath);
            intent.putExtra("readProgress", currentRecord.readProgress);
            startActivityForResult(intent, requestCode);
            // Replaces the usual transition: no enter animation and anim_book_read_out for the
            // exit.
            Util.overridePendingTransition(activity,
                    0, R.anim.anim_book_read_out);

            scheduleRefresh();
            try {
                if (null == internalBookIds) {
                    internalBookIds = SPHelperTemp.getInstance().getString("file_internal_books",
                            "");
                }
                // Sends the managed-book click event only when the bookId occurs in the stored
                // internal-books string.
                if (currentRecord != null && currentRecord.bookId > 0 && internalBookIds.contains(String.valueOf(currentRecord.bookId))) {
                    BEvent.gaEvent(ACTIVITY_TAG, "manage_sbook_click", String.valueOf(currentRecord.bookId), null);
                }
            } catch (Exception ex) {
                ErrorLogger.logException(ex);
            }
        }
    }

    @Override
    public void setShelfOrderHandler(ShelfOrderHandler shelfOrderHandler) {
        this.shelfOrderHandler = shelfOrderHandler;
        // The pull-down header shows the recommended digest once it arrives (showDigest).
        shelfOrderHandler.loadRecommend();
    }

    /**
     * Every type except PDF (12) sets launch state 2. The record id is then stored as the most
     * recent book. Any exception is logged, so a failure here does not stop the open.
     */
    private void saveLastRecord(BookRecord record) {
        try {
            if (record != null && record.type != 12) {
                LaunchStateManager.setLaunchState(2);
            }
            SPHelperTemp.getInstance().setLong(
                    "shake_sort_rencent_book", record.id);
        } catch (Throwable e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * The refresh runs 50 ms later on the fragment's handler, after the call that starts the next
     * activity has returned.
     */
    private void scheduleRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshShelf();
            }
        }, 50);
    }

    /**
     * Left edge of a cell's cover: grid left + cell left + BookImageView.leftPadding.
     */
    private int getViewLeft(BookImageView imageView) {
        return bookShelfGrid.getLeft() + imageView.getLeft()+BookImageView.leftPadding;
    }

    /**
     * Returns true only when the record may open now, and sets currentRecord in every case. The
     * cases are checked in order: a record with a download status is taken off the download queue
     * instead; a missing file that is not a cartoon gets the damaged dialog (bookId not 0) or a
     * failure tip (bookId 0); a PDF without its plugin or an office file without the office plugin
     * gets the plugin dialog.
     */
    boolean checkBeforeOpen(BookRecord r) {
        currentRecord = r;
        boolean ok = false;

        // A non-zero download status means the record is a download task. Its task is removed and
        // its cell and any open search result are redrawn with its new state, and the book is not
        // opened.
        if (currentRecord != null
                && currentRecord.progressInfo.downloadStatus != 0) {//下载的任务
            DownloadManager.getInstance().removeTask(currentRecord.filePath, false);
            markBookState(currentRecord.filePath, false);
            if (searchWindow != null && searchWindow.isShowing()) {
                searchWindow.refreshBookItem(currentRecord.filePath, false);
            }
        } else if (currentRecord != null && !new File(currentRecord.filePath).exists() && !CartoonUtils.isCartoonType(currentRecord.resType)) {
            if (currentRecord.bookId != 0) {
                showDamagedBookDialog(currentRecord.filePath, currentRecord.name, currentRecord.bookId);

            } else {
                postOpenTask(currentRecord);
            }

        } else if (currentRecord != null
                && currentRecord.type == 12
                && !PluginManager.isInstall("pluginwebdiff_pdf")) {
            BookshelfUrlRouter.showPdfPluginDialog();
        } else if (currentRecord != null && LocalBookFile.isOfficeType(currentRecord.type)
                && !PluginFactory.createPlugin("plugin_office").isInstall(0.00, false)) {

            AbsPlugin plugin = PluginFactory.createPlugin("plugin_office");
            if (plugin != null && !plugin.isInstall(0.00, false)) {
                BookshelfUrlRouter.showOfficePluginDialog();
            }

        } else {
            ok = true;
        }

        return ok;
    }

    /**
     * Asks whether to delete a missing or damaged book. Only the second button deletes the file
     * and refreshes. The dialog cannot be cancelled by touch, but the back key still dismisses it
     * through the key listener.
     */
    private void showDamagedBookDialog(final String bookPath, final String bookName, final long bookId) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        final ButtonDialog dialog = new ButtonDialog(activity);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(R.string.dict_dlg_restmind_title);
        // The button values passed to the compound listener: false for cancel and true for delete
        // and download.
        Boolean[] flags = new Boolean[]{false, true};
        TextView dlt = dialog.getConfirmTip();
        if (dlt != null) {
            dlt.setPadding(0, 0, 0, 0);
        }
        dialog.setConfirmTipRes(R.string.book_damaged_delete_download_content);
        //取消  删除并下载
        final int titleColor = APP.getResources().getColor(R.color.color_font_default_title_dialog);
        final int contenColor = APP.getResources().getColor(R.color.color_font_default_hint_dialog);
        final int btnColor = APP.getResources().getColor(R.color.color_font_default_hint_dialog);
        dialog.setButtonLabels(new String[]{APP.getString(R.string.btn_cancel), APP.getString(R.string.book_damaged_delete_download)},
                flags, titleColor, contenColor, btnColor);
        dialog.setCompoundChangeListener(new Listener_CompoundChange() {
            @Override
            public void onCompoundChangeListener(View view, CharSequence name, int index, Object value) {
                dialog.dismiss();
                // The second button (value true) deletes the file and refreshes the shelf. The
                // first and back only close the dialog.
                if ((Boolean) value) {
                    FILE.delete(bookPath);
                    refreshShelf();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void markBookState(final String markOnlyBookPath, final boolean notUnmark) {
        if (markOnlyBookPath == null || markOnlyBookPath.equals("")) {
            return;
        }

        if (bookShelfGrid != null && bookShelfGrid.isShown()) {
            int oldPosition = bookShelfGrid.getFirstVisiblePosition();
            int newPosition = bookShelfGrid.getLastVisiblePosition();
            // count + 1 children are checked, one per visible position. For example, first visible
            // 6 and last visible 14 give count 8 and children 0 to 8.
            int count = newPosition - oldPosition;
            for (int i = 0; i <= count; i++) {
                BookImageView bv = (BookImageView) bookShelfGrid.getChildAt(i);
                if (matchBookInView(bv, markOnlyBookPath, notUnmark))
                    break;
            }
        }

        if (folderShelf != null && folderShelf.isShown()) {
            ViewGridFolder folder = getCurrentFolder();
            if (folder != null) {
                int oldPosition = folder.getFirstVisiblePosition();
                int newPosition = folder.getLastVisiblePosition();
                int count = newPosition - oldPosition;
                for (int i = 0; i <= count; i++) {
                    BookImageView bv = (BookImageView) folder.getChildAt(i);
                    if (matchBookInView(bv, markOnlyBookPath, notUnmark))
                        break;
                }
            }
        }
    }

    @Override
    public void notifyShelfChanged() {
        if (bookShelfAdapter != null) {
            bookShelfAdapter.notifyDataSetChanged();
        }
        if (isFolderShown()) {
            ShelfAdapter adapter = getFolderAdapterOrNull();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    //设置编辑模式
    @Override
    public void setEditMode(EditMode mode, BookImageView bv,
            ModeCallback callback) {
        // Normal ends editing through enterEditMode. Eidt_Drag starts dragging from Edit_Normal,
        // or starts drag mode on the pressed book from Normal; when already in Eidt_Drag nothing
        // happens. Edit_Normal goes to enterSelectMode.
        if (mode == EditMode.Normal) {
            enterEditMode(callback);
        } else if (mode == EditMode.Eidt_Drag) {
            if (shelfMode == EditMode.Edit_Normal) {
                enterDragEdit();
            } else if (shelfMode == EditMode.Normal) {
                enterDragMode(bv);
            }
        } else if (mode == EditMode.Edit_Normal) {
            enterSelectMode(bv);
        }
    }

    /**
     * Reuses a message dialog that is showing, or makes one that cannot be cancelled by touch. The
     * dismiss listener is replaced on each call; null installs an empty one, so an earlier
     * caller's listener no longer runs.
     */
    @Override
    public void showMessageDialog(String text,
            DialogInterface.OnDismissListener onDismissListener) {
        if (getActivity() != null) {
            if (messageDialog != null && messageDialog.isShowing()) {
                messageDialog.setMessage(text);
            } else {
                messageDialog = new TextDialog(getActivity());
                messageDialog.setMessage(text);
                messageDialog.setCanceledOnTouchOutside(false);
                messageDialog.show();
            }
            if (onDismissListener == null) {
                onDismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                };
            }
            messageDialog.setOnDismissListener(onDismissListener);
        }

    }

    @Override
    public void dismissMessageDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        messageDialog = null;
    }

    /**
     * msg.obj holds the downloaded book's name; an empty name does nothing. A toast with the name
     * without its extension follows unless the message data has notShowToast set. The shelf and
     * any open search result are then redrawn.
     */
    @Override
    public void onDownloadComplete(Message msg) {
        String bookName = (String) msg.obj;
        if (!StringUtils.isEmpty(bookName)) {
            boolean isToastShow = true;
            // Message.getData creates an empty Bundle when none is set, so the default is to show
            // the toast.
            if (msg.getData() != null) {
                isToastShow = !(msg.getData().getBoolean("notShowToast"));
            }
            if (isToastShow) {
                String toastMsg = FILE.getNameNoPostfix(bookName)
                        + getResources().getString(R.string.download_complete);
                APP.showToast(toastMsg);
                UiKeys.log("toast2Log", toastMsg);
            }

            notifyShelfChanged();
            if (searchWindow != null && searchWindow.isShowing()) {
                searchWindow.refreshBookItem((String) msg.obj, false);
            }
        }
    }

    /**
     * A folder cell checks at most its first four holders and stops at the first match; a book
     * cell checks holder 0 only.
     */
    private boolean matchBookInView(BookImageView bv, String markOnlyBookPath,
            boolean notUnmark) {
        boolean markOnly = false;
        if (bv != null) {
            if (bv.isFolder) {
                // For example, a folder with 7 holders checks 4, and one with 2 checks 2.
                int size = 4;
                if (bv.getChildHolderCount() <= 4) {
                    size = bv.getChildHolderCount();
                }
                for (int j = 0; j < size; j++) {
                    if (matchBookAt(bv, markOnlyBookPath, notUnmark, j)) {
                        markOnly = true;
                        break;
                    }
                }
            } else {
                markOnly = matchBookAt(bv, markOnlyBookPath, notUnmark, 0);
            }
        }
        return markOnly;
    }

    /**
     * On a path match, copies the current download progress and status from the adapter's items
     * into the record and redraws the cell. Returns whether the path matched.
     */
    private boolean matchBookAt(BookImageView bv, String markOnlyBookPath,
            boolean notUnmark, int holderIndex) {
        boolean markOnly = false;
        BookRecord r = bv.getRecord(holderIndex);
        if (r != null) {
            if (r.filePath.equals(markOnlyBookPath)) {
                // The status is rebuilt from the adapter's shelf items for this path, not read
                // from the record.
                BookProgressInfo progressInfo = bookShelfAdapter.getShelfItems().buildBookStatus(r.filePath);
                r.progressInfo.downloadProgress = progressInfo.progress;
                r.progressInfo.downloadStatus = progressInfo.downloadStatus;
                BookCoverDrawable drawable = bv.getCoverDrawable(holderIndex);
                // When the holder has no cover drawable, the one at index 10 is used instead.
                if (drawable == null) {
                    drawable = bv.getCoverDrawable(10);
                }
                if (drawable != null) {
                    // Only true sets the check mark. false leaves the mark as it was, while the
                    // progress fields are still updated.
                    if (notUnmark) {
                        drawable.setChecked(true);
                    }
                }
                // postInvalidate queues a redraw and works from any thread.
                bv.postInvalidate();
                markOnly = true;
            }
        }
        return markOnly;
    }

    /**
     * Each call also sends an import-button event. Only a record whose filePath equals
     * "Net_Book_Path" is the placeholder.
     */
    boolean isNetBookPlaceholder(BookRecord r) {
        BEvent.gaEvent(ACTIVITY_TAG, "button_press", "import_book", null);
        return (r != null && r.filePath != null && r.filePath.equals("Net_Book_Path"));
    }

    /**
     * Fills the folder pager with every class from the database and selects clsName, or the first
     * class when clsName is null. The main grid's drag state is reset first, and it becomes the
     * state listener.
     */
    public void showClass(String clsName) {
        setStateChangedListener(bookShelfGrid);
        bookShelfGrid.dragPosition = -1;
        bookShelfGrid.resetState();
        classNames = DBAdapter.getInstance().queryShelfItemAllClass();
        int index = 0;
        if (clsName == null) {
            // 默认显示第一个文件夹
            currentClass = classNames.get(0);
        } else {
            // 显示指定的文件夹
            currentClass = clsName;
            // For a name not in the list indexOf gives -1, which goes unchanged to setCurrentItem.
            index = classNames.indexOf(currentClass);
        }

        folderNameView.setText(currentClass);

        folderPager = (FolderViewPager) folderShelf.findViewById(R.id.folder_view_pager);
        folderPager.setPagerListener(this);
        // The pager adapter is created once and later only gets the new list of titles. If the
        // fragment is detached before the first creation, the adapter stays null.
        if (folderAdapter == null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                folderAdapter = new FolderPagerAdapter(activity, classNames, this);
            }
        } else {
            folderAdapter.setTitles(classNames);
        }
        folderPager.setAdapter(folderAdapter);
        // The page-change listener is attached after setCurrentItem, so the first selection never
        // reaches it. Page 0 is set up here; other pages are set up when showFolderAt's animation
        // ends.
        if (index == 0) {
            refreshFolder();
        }
        folderPager.setCurrentItem(index);
        folderPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                refreshFolder();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Takes currentClass from the grid on the current page and attaches this fragment's listeners
     * to it. Pages come from the pager adapter, so each newly shown page needs the listeners
     * again.
     */
    public final void refreshFolder() {
        final ViewGridFolder gridFolder = getCurrentFolder();
        if (gridFolder != null) {
            currentClass = gridFolder.getClassName();
            gridFolder.setiNotifyListener(folderRenameListener);
            gridFolder.setIDismissFolderLitener(bookDragListener);
            gridFolder.setmILongClickListener(bookLongPressListener);
            gridFolder.setOnBookItemClickListener(bookClickListener);
            gridFolder.setDragListener(this);
            // In Edit_Normal the page's adapter is redrawn so its selection marks match
            // BookshelfManager.
            if (BookshelfManager.getInstance().getShelfMode() == EditMode.Edit_Normal) {
                ShelfAdapter adapter = (ShelfAdapter) gridFolder.getAdapter();
                adapter.notifyDataSetChanged();
            }
        }
        updateSelectAllButton();
    }

    /**
     * Shown only in the two edit modes. The label reads cancel when the open folder's adapter
     * reports everything selected, and select-all otherwise. Nothing happens before the folder
     * views exist.
     */
    final void updateSelectAllButton() {
        if (selectAllButton == null) {
            return;
        }
        if (shelfMode == EditMode.Edit_Normal
                || shelfMode == EditMode.Eidt_Drag) {
            selectAllButton.setVisibility(View.VISIBLE);
            ShelfAdapter adapter = getFolderAdapterOrNull();
            if (adapter != null) {
                if (adapter.isAllSelected()) {
                    selectAllButton.setText(R.string.btn_cancel);
                    Util.setContentDesc(selectAllButton, "deselect_all_button");
                } else {
                    selectAllButton.setText(R.string.public_select_all);
                    Util.setContentDesc(selectAllButton, "select_all_button");
                }
            }
        } else {
            selectAllButton.setVisibility(View.GONE);
        }
    }

    /**
     * Null when no pager exists yet or the current page's grid cannot be found.
     */
    final ShelfAdapter getFolderAdapterOrNull() {
        ViewGridFolder gridFolder = getCurrentFolder();
        if (gridFolder != null) {
            return (ShelfAdapter) gridFolder.getAdapter();
        }
        return null;
    }

    private void reloadFolderBooks(String className) {
        loadFolderBooks(className, false);
    }

    /**
     * Re-queries the folder's books into its adapter. With removeFolderIfEmpty, a null or empty
     * result closes the folder overlay instead, and the empty cursor is closed because no adapter
     * takes it.
     */
    private void loadFolderBooks(String className, boolean removeFolderIfEmpty) {
        ShelfAdapter adapter = getFolderAdapterOrNull();
        if (adapter != null) {
            Cursor data = DBAdapter.getInstance().queryShelfItemBooks(
                    className, null, null);
            if (removeFolderIfEmpty
                    && (data == null || data.getCount() == 0)) {
                if (data != null) {
                    data.close();
                }
                // 关闭文件夹
                moveToFolderAnimated(null, null);
            } else {
                adapter.changeCursor(data);
            }
        }
    }

    /**
     * A book dragged out of a folder gets shelf type 4 in the database and becomes the main grid's
     * drag source. While its type is 4, the query in loadShelfCursor leaves it out. handled marks
     * the drag view as taken.
     */
    private void addDraggedBook(BookRecord r, BookDragView dragView) {
        if (r != null && dragView != null) {
            DBAdapter.getInstance().updateShelftype(r.id, 4);
            bookShelfGrid.setDragSource(r, dragView);
            dragView.handled = true;
        }
    }

    /**
     * Removes the record's folder if the move left it empty, then reloads the shelf. A null
     * record, as when a folder closes without a drag, skips all of this.
     */
    private void deleteEmptyFolder(BookRecord r) {
        if (r == null) {
            return;
        }
        DBAdapter.getInstance().deleteFolderIfIsEmpty(r.className);
        refreshShelf();
        // The pre-draw listener removes itself on the first pre-draw and returns true, so that
        // frame is still drawn; a drop held back while the folder closed is then replayed.
        final ViewTreeObserver viewTreeObserver = bookShelfGrid
                .getViewTreeObserver();
        viewTreeObserver
                .addOnPreDrawListener(new PreDrawListener(this, viewTreeObserver));
    }

    /**
     * Finds the page whose view id equals the current item index, so this relies on the pager
     * adapter giving each page its position as id.
     */
    final ViewGridFolder getCurrentFolder() {
        if (folderPager != null) {
            return (ViewGridFolder) folderPager.findViewById(folderPager
                    .getCurrentItem());
        }
        return null;
    }

    /**
     * 进入拖拽编辑模式;
     */
    private void enterDragEdit() {
        // 设置拖动模式
        setShelfMode(EditMode.Eidt_Drag);

        // refreshAfterAnim with delay true only refreshes the shelf, whether or not the finish
        // button is shown.
        refreshAfterAnim(null, true);
    }

    /**
     * Despite its name, this ends editing: it hides the move panel, closes the folder overlay,
     * then calls refreshAfterAnim(listener, false), which runs exitEditMode when the edit bar is
     * showing.
     */
    private void enterEditMode(ModeCallback listener) {
        hideMoveFolder(true, listener);

        moveToFolderAnimated(null, null);

        refreshAfterAnim(listener, false);
    }

    /**
     * 进入拖拽模式
     *
     * @param bv
     */
    private void enterDragMode(BookImageView bv) {
        // A long press without a view does not change the mode.
        if (bv == null)
            return;
        // 设置拖动模式
        setShelfMode(EditMode.Eidt_Drag);

        selectFirstBook(bv);

        refreshSelection();
    }

    /**
     * 进入编辑模式
     *
     * @param bv
     */
    private void enterSelectMode(BookImageView bv) {
        // From Normal it needs the pressed view, selects it and switches to the edit bar. From
        // Eidt_Drag it only changes the mode and keeps the current selection. In Edit_Normal it
        // does nothing.
        if (shelfMode == EditMode.Normal) {
            if (bv == null)
                return;
            // 设置编辑模式
            setShelfMode(EditMode.Edit_Normal);

            selectFirstBook(bv);

            refreshSelection();

            onEditEnded();
        } else if (shelfMode == EditMode.Eidt_Drag) {
            setShelfMode(EditMode.Edit_Normal);

            onEditEnded();
        }
    }

    // 选择第一本书
    private void selectFirstBook(BookImageView bv) {
        // Folder cells are never added to the selection; only a book cell's record 0 is added.
        if (bv != null && !bv.isFolder) {
            BookRecord r = bv.getRecord(0);
            if (r != null) {
                BookshelfManager.getInstance().addBook(r);
            }
        }
    }

    /**
     * Subscribes shelfListener to selection counts, so the select-all label follows each change;
     * exitEditMode removes it. Then it shows the edit bar and reloads the folder and the shelf.
     */
    private void refreshSelection() {
        // 设置监听选中数量变化
        BookshelfManager.getInstance().addListener(shelfListener);

        setTopBarVisible(false);

        // 刷新文件夹
        refreshFolderIfShown();

        // 刷新书架
        refreshShelf();
    }

    /**
     * Reloads the visible folder without closing it when it is empty, after updating the
     * select-all button.
     */
    private void refreshFolderIfShown() {
        ViewGridFolder folder = getCurrentFolder();
        if (folder != null && folder != null && folder.isShown()) {
            updateSelectAllButton();
            reloadFolderBooks(folder.getClassName());
        }
    }

    /**
     * Shows the folder overlay and plays its opening animation from the tapped folder's window
     * position, which gets the same KitKat offset as the other positions.
     */
    private void showFolderAt(BookImageView bv) {
        folderShelf.setVisibility(View.VISIBLE);
        int[] pos = Util.determinPosition(bv);
        int y = pos[1];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            y += IMenu.MENU_HEAD_HEI;
        }
        folderShelf.playAnimation(true, pos[0], y,
                new BookShelfFrameLayout.AnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        // The pager makes its pages at its first layout, after showClass: the
                        // shown page gets its listeners here.
                        refreshFolder();
                    }
                });
        updateSelectAllButton();
    }

    private void onEditEnded() {
    }

    private String editBackupName;

    /**
     * Not started while a book is dragged in the folder. The current title is saved in
     * editBackupName so that a blank entry can be restored. The text watcher and focus go to the
     * field only after the scale-in animation ends.
     */
    final void startFolderRename() {
        if (isFolderDragging()) {
            return;
        }

        editBackupName = folderNameView.getText().toString();
        folderNameEdit.setText(editBackupName);
        selectAllButton.setVisibility(View.GONE);
        folderNameView.setVisibility(View.INVISIBLE);
        folderNameLayout.setVisibility(View.VISIBLE);
        AnimationHelper.scaleView(folderNameLayout, 0f, 1f, 1.0f, 1.0f,
                200, true, new AnimationHelper.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        folderNameEdit.addTextChangedListener(folderNameWatcher);
                        folderNameEdit.requestFocus();
                    }
                });
    }

    /**
     * When the edit bar's finish button is showing, the work is posted to the main handler and
     * runs after the current callback: a refresh when delay is true, exitEditMode when false.
     * Otherwise it only refreshes.
     */
    void refreshAfterAnim(final ModeCallback listener, final boolean delay) {
        if (rightFinishView != null && rightFinishView.isShown()) {
            IreaderApplication.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (delay) {
                        refreshShelf();
                    } else {
                        exitEditMode(listener);
                    }
                }
            });
        } else {
            refreshShelf();
        }
    }

    /**
     * Plays the panel's closing animation and hides it at the end. The delay and listener
     * arguments are not read.
     */
    void hideMoveFolder(boolean delay, ModeCallback listener) {
        if (moveFolderShelf != null && moveFolderShelf.isShown()) {
            moveFolderShelf.playAnimation(false, 0, 0,
                    new BookShelfFrameLayout.AnimationListener() {
                        @Override
                        public void onAnimationEnd() {
                            // Checked again at the end because another path may have hidden the
                            // panel while it animated.
                            if (moveFolderShelf != null
                                    && moveFolderShelf.isShown()) {
                                moveFolderShelf.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * Closes the folder overlay; record and dragView are null unless a book was dragged out of the
     * folder. Any rename in progress is ended first, and the dragged book is handed to the main
     * grid. The animation ends at a point chosen below, or at (0, 0).
     */
    void moveToFolderAnimated(final BookRecord record, BookDragView dragView) {
        if (folderShelf != null
                && folderShelf.getVisibility() == View.VISIBLE) {

            stopFolderRename();
            addDraggedBook(record, dragView);

            int x = 0, y = 0;
            // With time sort, when the shown folder is the last opened book's folder, the overlay
            // closes toward the first cell, where that book now sits.
            if (BookSHUtil.isTimeSort() && firstPoint != null && folderNameView != null && currentRecord != null && !TextUtils.isEmpty(folderNameView.getText()) && folderNameView.getText().equals(currentRecord.className)) {
                x = firstPoint.x;
                y = firstPoint.y;
            }
            // 收起时动画回到书架上对应文件夹的位置
            if (folderNameView != null && !TextUtils.isEmpty(folderNameView.getText()) && !folderNameView.getText().equals(folderShelf.className)) {
                // When the shown name differs from folderShelf.className, the folder's cell is
                // found by walking the same query that loadShelfCursor uses. count is the row's
                // place in that order; less the grid's first visible position, it is the child
                // index in the grid. If the query
                // throws, x and y keep the values set above, and the cursor is closed either way.
                Cursor cursor = DBAdapter.getInstance().execRawQuery("select * from shelfitem where shelfItemType <> 3 and shelfItemType <> 4 order by shelfItemOrder");
                // For example, if the folder is the 13th row (count 12) and the grid's first
                // visible position is 8, child 4 is measured.
                int count = 0;
                try {
                    while (cursor.moveToNext()) {
                        int type = cursor.getInt(cursor.getColumnIndex("shelfItemType"));
                        String className = cursor.getString(cursor.getColumnIndex("shelfItemClass"));
                        if (type == 2 && folderNameView.getText().equals(className)) {
                            int[] p = Util.determinPosition((BookImageView) bookShelfGrid.getChildAt(count - bookShelfGrid.getFirstVisiblePosition()));
                            x = p[0];
                            y = p[1];
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                                y = y + IMenu.MENU_HEAD_HEI;
                            break;
                        }
                        count++;
                    }
                } catch (Exception e) {
                    // 查询失败时保留已得到的位置
                } finally {
                    Util.close(cursor);
                }
            }
            // At the end the overlay is hidden, the folder removed if the drag emptied it, and the
            // shelf reloaded.
            folderShelf.playAnimation(false, x, y,
                    new BookShelfFrameLayout.AnimationListener() {
                        @Override
                        public void onAnimationEnd() {
                            if (folderShelf != null
                                    && folderShelf.isShown()) {
                                folderShelf.setVisibility(View.GONE);
                            }
                            deleteEmptyFolder(record);
                            refreshShelf();
                        }
                    });
        }
    }

    /**
     * Does nothing unless the name field is showing. The layout is hidden at once and then scaled
     * out, and the title view returns when that animation ends.
     */
    final void stopFolderRename() {
        if (folderNameLayout == null
                || folderNameLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        // Drops the content click listener and the text watcher added for the rename, so later
        // edits and clicks no longer reach them.
        folderContent.setOnClickListener(null);
        folderNameEdit.removeTextChangedListener(folderNameWatcher);
        folderNameLayout.setVisibility(View.INVISIBLE);

        AnimationHelper.scaleView(folderNameLayout, 1f, 0.0f, 1.0f, 1.0f,
                200, false, new AnimationHelper.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        folderNameView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 退出编辑模式;将书架、工具条等恢复到初始化状态;
     *
     * @param listener
     */
    private void exitEditMode(ModeCallback listener) {
        // Unsubscribes from selection counts before clearing the selection, and sets Normal before
        // the refreshes, so the grids redraw without selection marks. listener.onModeEnd runs
        // last.
        BookshelfManager.getInstance().removeListener(shelfListener);

        setShelfMode(EditMode.Normal);

        BookshelfManager.getInstance().clear();

        setTopBarVisible(true);

        refreshShelf();
        // 文件夹刷新
        reloadFolderIfShown();

        if (listener != null) {
            listener.onModeEnd();
        }
    }

    /**
     * The only place where the mode changes; the fragment field and BookshelfManager are set
     * together.
     */
    private void setShelfMode(EditMode targetMode) {
        shelfMode = targetMode;
        BookshelfManager.getInstance().setShelfMode(shelfMode);
    }

    /**
     * The folder overlay and its listeners are created once, on the first folder opened. Later
     * opens only change the class and play the animation.
     */
    void openFolder(BookImageView bookImageView) {
        if (bookImageView != null) {
            if (folderShelf == null) {
                createFolderView();
                bindFolderListeners();
            }

            showClass(bookImageView.getFolderName());
            showFolderAt(bookImageView);
        }
    }

    /**
     * The name is committed in three ways: a tap on the icon, the field losing focus, or any
     * editor action. The editor action is always consumed.
     */
    private void bindFolderListeners() {
        folderNameIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitFolderRename();
            }
        });

        folderNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    commitFolderRename();
                }
            }
        });

        folderNameEdit
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        commitFolderRename();
                        return true;
                    }
                });
    }

    /**
     * A blank or whitespace-only entry is first replaced by editBackupName. For example, entering
     * "  " restores the old name, which then equals currentClass, so applyFolderName changes
     * nothing. The select-all button returns in the edit modes.
     */
    final void commitFolderRename() {
        String newName = folderNameEdit.getText().toString();
        if (TextUtils.isEmpty(newName) || TextUtils.isEmpty(newName.trim())) {
            folderNameEdit.setText(editBackupName);
        }
        stopFolderRename();
        applyFolderName();
        if (shelfMode == EditMode.Edit_Normal
                || shelfMode == EditMode.Eidt_Drag) {
            selectAllButton.setVisibility(View.VISIBLE);
        }
        refreshShelf();
    }

    private Cursor moveFolderCursor;

    /**
     * Lists every folder (shelf type 2) in the move panel and sets its click listener. The new
     * cursor is kept in moveFolderCursor so the next call can close it.
     */
    private void showMoveFolderDialog() {
        ensureMoveFolder();
        Cursor data = DBAdapter.getInstance().execRawQuery(
                "select * from shelfitem where shelfItemType == 2 order by shelfItemOrder");
        ViewGridMoveToFolder view = (ViewGridMoveToFolder) folderOnlyLayout
                .findViewById(R.id.floder_only_grid_view);

        BookshelfFolderAdapter adapter = new BookshelfFolderAdapter(
                APP.getAppContext(), view, data);
        view.setAdapter(adapter);
        // The previous cursor is closed only after the new adapter is set, so a list is never left
        // on a closed cursor.
        if (moveFolderCursor != null) {
            moveFolderCursor.close();
        }
        moveFolderCursor = data;
        // The panel is added to the window's content once; later calls find it already attached
        // and only show it again.
        if (moveFolderShelf.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    DeviceInfor.DisplayWidth(),
                    DeviceInfor.DisplayHeight(), Gravity.BOTTOM);
            getActivity().getWindow().addContentView(moveFolderShelf,
                    params);
        }
        showMoveFolderWindow();
        view.setOnItemClickListener(folderItemClickListener);
    }

    /**
     * Shows the panel at once and plays its opening animation from (0, 0).
     */
    private void showMoveFolderWindow() {
        folderOpen = false;
        moveFolderShelf.setVisibility(View.VISIBLE);
        moveFolderShelf.playAnimation(true, 0, 0, null);
    }

    /**
     * Choosing a folder moves the selected books into it in the background, behind a progress
     * dialog.
     */
    private AdapterView.OnItemClickListener folderItemClickListener = new FolderItemClickListener(this);

    /**
     * Rejects a blank name with a toast, ignores an unchanged one, and stops on a name that
     * isFolderNameTaken rejects. Otherwise it renames the class in the list, the title, the
     * database and the current page, then reloads that folder.
     */
    final void applyFolderName() {
        String newName = folderNameEdit.getText().toString();
        if (TextUtils.isEmpty(newName) || TextUtils.isEmpty(newName.trim())) {
            APP.showToast(APP.getString(R.string.bksh_folder_name_cant_null));
            return;
        }
        if (newName.equals(currentClass)) { // not changed
            return;
        }
        if (isFolderNameTaken(newName)) { // new name taken
            return;
        }
        // classNames is the list given to the pager adapter, so changing it in place also changes
        // the page title.
        int index = classNames.indexOf(currentClass);
        classNames.set(index, newName);
        folderNameView.setText(newName);
        // 更新shelfItemClass
        DBAdapter.getInstance().updateShelfClassByClass(currentClass, newName);
        // Both the shelf items' class and the class table are renamed from the old currentClass,
        // so the order of these calls and the assignment after them matters.
        DBAdapter.getInstance().updateClass(currentClass, newName);
        // 当前分类改变
        currentClass = newName;
        // The page's grid gets the new name too; refreshFolder copies the grid's name into
        // currentClass, so the rename survives the next page change.
        getCurrentFolder().setClassName(newName);
        reloadFolderBooks(currentClass);
    }

    final void onFolderChanged(final String curClass) {
    }

    TextWatcher folderNameWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private View.OnClickListener selectAllClick = new SelectAllClickListener(this);

    private OnFolderActionListener folderActionListener = new OnFolderActionListener() {
        @Override
        public void onAction() {
        }
    };

    /**
     * Shared by the folder overlay and the move panel: a tap on the shadow closes the move panel
     * when it is showing, and the folder otherwise.
     */
    private OnShadowAreaClickListener shadowAreaClickListener = new OnShadowAreaClickListener() {
        @Override
        public void onClickShadowArea() {
            if (moveFolderShelf != null && moveFolderShelf.isShown()) {
                hideMoveFolder(false, null);
            } else {
                moveToFolderAnimated(null, null);
            }
        }
    };

    /**
     * Registered in refreshSelection and removed in exitEditMode, so the select-all label follows
     * each selection change.
     */
    private BookshelfManager.ShelfListener shelfListener = new BookshelfManager.ShelfListener() {
        @Override
        public void onCountChanged(int count) {
            updateSelectAllButton();
        }
    };

    /**
     * Taps on books in an open folder in Normal mode are handled here; every other tap goes to
     * ShelfItemClickListener.
     */
    OnBookClickListener bookClickListener = new OnBookClickListener() {
        final ShelfItemClickListener itemClickListener = new ShelfItemClickListener(BookShelfFragment.this);

        /* A tap in an open folder in Normal mode, which ShelfItemClickListener leaves, opens here. */
        @Override
        public void onBookClick(View view, int clickType) {
            if (shelfMode == EditMode.Normal && isFolderShown()) {
                onBookClick((BookImageView) view, ((BookImageView) view).getRecord(0));
            } else {
                itemClickListener.onBookClick(view, clickType);
            }
        }

        public void onBookClick(BookImageView view, BookRecord record) {
            // -1 keeps the current interval. Taps that come too close together are ignored.
            if (isRapidClick(-1)) {
                return;
            }
            // A folder cell opens the folder overlay. A book passes the same placeholder and
            // pre-open checks as openRecord, but opens with the animation.
            if (view.isFolder) {
                openFolder(view);
                return;
            }
            if (!isNetBookPlaceholder(record) && checkBeforeOpen(record)) {
                openBookMode(record, view, OpenMode.Animation);
            }
        }
    };

    private ViewGridBookShelf.OnDrawCompleteListener drawCompleteListener = new ViewGridBookShelf.OnDrawCompleteListener() {
        @Override
        public void onDrawComplete() {
        }
    };

    private View.OnClickListener titleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.equals(folderNameView)) {
                startFolderRename();
            }
        }
    };

    /**
     * When the book view never finished opening, the cache is cleared and the view hidden at once.
     * Otherwise the close animation runs toward the pull layout's offset and clears the cache at
     * its end.
     */
    private void closeBookAnim() {

        if (!openBookView.isOpened()) {
            clearBookAnim();
            openBookView.setVisibility(View.GONE);
            return;
        }

        openBookView.startCloseAnim(new OpenBookView.BookAnimEndListener() {
            @Override
            public void onShowBookAnimEnd() {
                clearBookAnim();
            }
        }, openingBook, pullLayout.getCurrentOffset());
    }

    /**
     * The only normal place where opening goes back to false, which lets keys through onKeyDown
     * again.
     */
    final void clearBookAnim() {
        LOG.I("bookAnim", "onAnimationEnd, before clearCache");
        opening = false;
        openBookView.clearCache();
        LOG.I("bookAnim", "onAnimationEnd, after clearCache");
    }

    private View.OnClickListener toolbarClick = new ToolbarClickListener(this);

    /**
     * Leaves any edit mode. In Normal mode the button does nothing.
     */
    private View.OnClickListener editClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (shelfMode != EditMode.Normal) {
                exitEditMode(null);
            }
        }
    };

    /**
     * Adds the record to the edit selection, not to the database, and updates the detail icon,
     * which shows only for one selected book.
     */
    void addBookToShelf(BookRecord r) {
        BookshelfManager.getInstance().addBook(r);
        // 刷新一下详情按钮状态
        refreshTopBarDetail();
    }

    /**
     * Same as addBookToShelf for a record loaded by id; the long id is narrowed to int for the
     * query.
     */
    private void addBookById(Long id) {
        BookshelfManager.getInstance().addBook(DBAdapter.getInstance().queryBookWithHolder(id.intValue()));
        refreshTopBarDetail();
    }

    void showNewFolderDialog(Activity activity) {
        BookShelfDialogs.getInstance().showInputDialog(activity, R.array.alert_btn_d,
                APP.getString(R.string.add_new_folder_name),
                folderCreateCallback);
    }

    private OnFolderCreateListener folderCreateCallback = new FolderCreateListener(this);

    /**
     * Returns true when this call comes less than refreshInterval after the last one. The time is
     * stored on every call, so a series of quick taps keeps being rejected. For example, with 500
     * ms, calls at 1000 and 1300 give true and the next must come after 1800.
     */
    public boolean isRapidClick(long millis) {
        if (millis != -1) {
            refreshInterval = millis;
        }
        if ((System.currentTimeMillis() - lastActionTime) < refreshInterval) {
            lastActionTime = System.currentTimeMillis();
            return true;
        } else {
            lastActionTime = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * true restores the normal header: edit icons and finish button hidden, title shown. false
     * shows the edit header: delete icon and finish button, with the detail icon depending on the
     * selection. The left button is only enabled again on the true branch.
     */
    private void setTopBarVisible(boolean visible) {
        if (visible) {
            deleteIcon.setVisibility(View.GONE);
            detailIcon.setVisibility(View.GONE);

            rightFinishView.setVisibility(View.GONE);
            leftButton.setEnabled(true);
            showCenterTitle();
        } else {
            deleteIcon.setVisibility(View.VISIBLE);
            refreshTopBarDetail();

            rightFinishView.setVisibility(View.VISIBLE);
            hideCenterTitle();
        }
    }

    /**
     * The detail icon shows only for a selection of exactly one book that has a bookId.
     */
    private void refreshTopBarDetail() {
        if (isSingleFinishedBook()) {
            detailIcon.setVisibility(View.VISIBLE);
        } else {
            detailIcon.setVisibility(View.GONE);
        }

    }

    /**
     * 是否是单选的书籍
     *
     * @return
     */
    private boolean isSingleFinishedBook() {
        // For example, one selected record with bookId 12 gives true; bookId 0, a null value or
        // two selected records give false.
        LinkedHashMap<Long, BookRecord> books = BookshelfManager.getInstance().getBookMap();
        if (books.size() == 1) {
            Iterator<Map.Entry<Long, BookRecord>> iterator = books.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, BookRecord> next = iterator.next();
                if (next.getValue() == null || next.getValue().bookId <= 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private void hideCenterTitle() {
        centerTitle.setVisibility(View.INVISIBLE);
    }

    private void showCenterTitle() {
        centerTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isFolderShown() {
        // Both of these read the view's isShown, so an overlay that is still attached but hidden
        // counts as not shown.
        return folderShelf != null && folderShelf.isShown();
    }

    @Override
    public boolean isFolderDragging() {
        ViewGridFolder folder = getCurrentFolder();
        return folder != null && folder.dragView != null
                && folder.dragView.isShown();
    }

    @Override
    public boolean isRenamingFolder() {
        return folderNameLayout != null
                && folderNameLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isDragging() {
        // True while a drag view is shown in the main grid or in the current folder page.
        return (bookShelfGrid != null && bookShelfGrid.dragView != null && bookShelfGrid.dragView
                .isShown())
                || (getCurrentFolder() != null && getCurrentFolder().dragView != null && getCurrentFolder().dragView
                .isShown());
    }

    TextDialog tipDialog;

    /**
     * Reuses the tip dialog while it exists and shows it only if it is hidden. The dismiss
     * listener clears the field, so the next tip makes a new dialog.
     */
    private void showTipDialog(String msg) {

        if (tipDialog == null) {
            tipDialog = new TextDialog(getActivity());
            tipDialog.setMessage(msg);
        } else {
            tipDialog.setMessage(msg);
        }
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }

        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                tipDialog = null;
            }
        });
    }

    /**
     * Refreshes on the fragment's handler at the next turn of the queue, without scheduleRefresh's
     * 50 ms delay.
     */
    final void postRefresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {

                refreshShelf();

            }
        });
    }

    public void setStateChangedListener(OnStateChangedListener listener) {
        stateChangedListener = listener;
    }

    OnDismissFolderListener bookDragListener = new OnDismissFolderListener() {

        @Override
        public void onDismissFolder(BookRecord r, BookDragView dragView) {
            moveToFolderAnimated(r, dragView);
        }
    };

    /**
     * A long press in either edit mode is consumed without effect. In Normal mode it starts drag
     * mode with the pressed book selected.
     */
    BookLongPressListener bookLongPressListener = new BookLongPressListener() {

        @Override
        public boolean onBookImageViewLongClick(final View v, MotionEvent event,
                                                final int position) {

            if (shelfMode == EditMode.Eidt_Drag
                    || shelfMode == EditMode.Edit_Normal) return true;

            setEditMode(EditMode.Eidt_Drag, (BookImageView) v, null);
            return true;
        }

    };

    /**
     * Reloads the current folder without closing it, even when the reload finds no books.
     */
    OnShelfNotifyListener folderRenameListener = new OnShelfNotifyListener() {
        @Override
        public void onNotify() {
            reloadFolderBooks(currentClass);
        }
    };

    /**
     * A tap on the move panel's top bar closes the panel.
     */
    private View.OnClickListener folderTopBarClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideMoveFolder(false, null);
        }
    };

    /**
     * Schedules a shelf refresh, then opens the import screen with request 0, which
     * onActivityResult ignores, using a slide-in transition.
     */
    private void openLocalBook() {
        scheduleRefresh();
        startActivityForResult(new Intent(getActivity(),
                ActivityLocalBook.class), 0);
        Util.overridePendingTransition(getActivity(),
                R.anim.push_left_in, R.anim.push_left_out);
    }

    WindowWifiSend wifiSend = null;

    /**
     * The transfer window opens only when Device.getNetType() returns 3; any other value shows the
     * no-connection dialog. Each call creates a new window, kept in wifiSend so received files
     * reach it.
     */
    public void showWifiSend() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (Device.getNetType() != 3) {
                WindowWifiSend.showNoConnectDialog();
            } else {
                wifiSend = new WindowWifiSend(activity);
                wifiSend.setListenerWindowStatus(new WifiWindowStatusListener(this));

                if (windowControl == null) {
                    ensureWindowControl();
                }
                windowControl.show(900000006, wifiSend);
            }
        }
    }

    @Override
    public void onWifiFileReceived(String newFileName) {
        if (wifiSend != null) {
            wifiSend.onFileReceived(newFileName);
        }
    }

    @Override
    public void updatePullState(UserInfo userInfo) {
        if (userInfo.getType() == 0) {
            pullLayout.setPullToRefreshEnabled(false);
        } else {
            pullLayout.setPullToRefreshEnabled(true);
            // canScrollVertically with -1 is false only when the grid cannot scroll further up,
            // that is, when it is at the top.
            boolean onTop = !ViewCompat.canScrollVertically(bookShelfGrid, -1);
            boolean inShelfMode = shelfMode == EditMode.Normal;
            if (onTop && inShelfMode && userInfo.getType() == 2) {
                pullLayout.setRefreshing(true);
            }
            pullLayout.setActiveBean(userInfo);
        }
    }

    /**
     * Registration failures are logged and ignored, so the shelf works without network-change
     * syncs.
     */
    final void registerNetReceiver() {
        Activity activity = getActivity();
        if (activity != null) {
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.torbedor.iReader.net.change");
                activity.registerReceiver(networkReceiver, intentFilter);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException; it is
     * caught and logged here.
     */
    final void unregisterNetReceiver() {
        Activity activity = getActivity();
        if (activity != null) {
            try {
                activity.unregisterReceiver(networkReceiver);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }

    /**
     * A network change starts a non-user sync, which skips the SD-card toast, once the order
     * handler is set.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (shelfOrderHandler != null) {
                requestSync(false);
            }
        }
    };

    /**
     * Any non-null broadcast reloads the shelf.
     */
    private BroadcastReceiver msgCenterReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                refreshShelf();
            }
        }
    };

    /**
     * The one-element array lets the dialog write the check box's state into a value the confirm
     * callback reads afterwards. Without isShowDeleteCacheChoice no check box text is passed.
     */
    void showDeleteConfirm(final Activity activity,
            final boolean isShowDeleteCacheChoice, int deleteBookId) {
        // On request a check box offers to delete the books' files as well.
        final boolean[] deleteFiles = new boolean[1];
        BookShelfDialogs.getInstance().showConfirmDialog(activity, R.array.alert_btn_d,
                APP.getString(R.string.local_item_delete), APP.getString(deleteBookId),
                isShowDeleteCacheChoice ? APP.getString(R.string.bookshelf_dialog_delete_files) : null, deleteFiles,
                new BookShelfDialogs.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        new DeleteBookListener(BookShelfFragment.this, true).onEvent(1, true, deleteFiles[0], 0);
                    }
                }, true);
    }

    /**
     * A user pull with no SD card only shows a toast. Automatic syncs go to the handler whatever
     * the card state.
     */
    private void requestSync(boolean isUser) {
        if (!SDCARD.isAvailable() && isUser) {
            APP.showToast(APP.getString(R.string.tip_sdcard_file_not_can));
        } else {
            shelfOrderHandler.refresh(isUser);
        }
    }

    /**
     * Inflates the move panel once, with the application context. Its content takes 80% of the
     * display height, and shadow and top-bar taps close it.
     */
    private void ensureMoveFolder() {
        if (moveFolderShelf == null) {
            LayoutInflater inflater = (LayoutInflater) APP
                    .getAppContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);

            moveFolderShelf = (BookShelfFrameLayout) inflater.inflate(
                    R.layout.bookshelf_folder_only, null, false);

            folderOnlyLayout = (RelativeLayout) moveFolderShelf
                    .findViewById(R.id.bookshelf_folder_only_ll);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) folderOnlyLayout
                    .getLayoutParams();
            // For example, a display 2000 pixels high gives 1600.
            params.height = (int) (DeviceInfor.DisplayHeight() * 0.8f);
            folderOnlyLayout.setLayoutParams(params);
            moveFolderShelf
                    .setmIClickShadowAreaListener(shadowAreaClickListener);

            folderTopBar = (RelativeLayout) folderOnlyLayout
                    .findViewById(R.id.folder_only_top_bar);
            folderTopBar
                    .setOnClickListener(folderTopBarClick);
        }

    }

    /**
     * Rejects system class names, the without-category label and any existing class, each with the
     * same toast. Returns true when the name is taken.
     */
    final boolean isFolderNameTaken(String newName) {
        if (DBAdapter.isSystemClassName(newName)) {
            APP.showToast(getResources().getString(
                    R.string.bookshelf__general__file_name_exist));
            return true;
        }
        String removed = getResources().getString(
                R.string.bookshelf__general__without_category);
        if (newName.equals(removed)) {
            APP.showToast(getResources().getString(
                    R.string.bookshelf__general__file_name_exist));
            return true;
        }
        boolean isTaken = false;
        LinkedList<String> classLst = DBAdapter.getInstance()
                .queryAllClassfy();
        for (int i = 0; i < classLst.size(); i++) {
            if (newName.equals(classLst.get(i))) {
                APP.showToast(getResources().getString(
                        R.string.bookshelf__general__file_name_exist));
                isTaken = true;
                break;
            }
        }
        return isTaken;
    }

    /**
     * Exceptions are logged, so a failed query leaves the shelf as it was instead of crashing the
     * caller.
     */
    @Override
    public void refreshShelf() {
        try {
            loadShelfCursor();
            updateEmptyView();
        } catch (Exception e) {
            ErrorLogger.logException(e);
            LOG.I("LOG", " book shelf changeCursor Exception");
        }
    }

    private void reloadFolderIfShown() {
        if (folderShelf != null
                && folderShelf.getVisibility() == View.VISIBLE) {
            loadFolderBooks(currentClass, true);
        }
    }

    /**
     * When the adapter holds only the add item, the empty view appears and the grid becomes
     * INVISIBLE, keeping its layout. The stub is inflated once and kept.
     */
    private void updateEmptyView() {
        if (bookShelfAdapter.isSinglePlusItem()) {
            if (emptyView == null) {
                emptyView = ((ViewStub) findView(R.id.bookshelf_empty)).inflate();

                toStoreButton = emptyView.findViewById(R.id.btn_to_store);
                toStoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            emptyView.setVisibility(View.VISIBLE);
            bookShelfGrid.setVisibility(View.INVISIBLE);
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (!bookShelfGrid.isShown()) {
                bookShelfGrid.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The first call creates the adapter and attaches it to the grid; later calls only swap its
     * cursor. Rows of types 3 and 4 are left out, and the order is shelfItemOrder, the same order
     * moveToFolderAnimated walks.
     */
    final void loadShelfCursor() {
        Cursor data = DBAdapter.getInstance().execRawQuery(
                "select * from shelfitem where shelfItemType <> 3 and shelfItemType <> 4 order by shelfItemOrder");
        if (bookShelfAdapter == null) {
            bookShelfAdapter = new BookshelfGridAdapter(APP.getAppContext(), data);
            bookShelfGrid.setAdapter(bookShelfAdapter);

            APP.disableClip(bookShelfGrid);

            bookShelfGrid.setiNotifyListener(new OnShelfNotifyListener() {
                @Override
                public void onNotify() {
                    // The order changed (a drop, a folder made): the shelf shows it at once.
                    refreshShelf();
                    updateSelectAllButton();
                }
            });
        } else {
            bookShelfAdapter.changeCursor(data);
        }
    }

    /**
     * The folder overlay is added to the activity's content below the header (header height +
     * MENU_HEAD_HEI). Its panel is as wide as the display and 80% as high, at the bottom.
     */
    private void createFolderView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View fd = inflater.inflate(R.layout.bookshelf_folder_layout, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT
        );

        params.topMargin = getActivity().getResources()
                .getDimensionPixelOffset(R.dimen.default_public_top_hei) + IMenu.MENU_HEAD_HEI;
        getActivity().addContentView(fd, params);

        selectAllButton = (TextView) fd.findViewById(R.id.tv_folder_select_all);
        selectAllButton.setOnClickListener(selectAllClick);

        folderNameView = (TextView) fd.findViewById(R.id.tv_folder_name);
        folderNameView.setOnClickListener(titleClickListener);

        folderNameEdit = (EditText) fd.findViewById(R.id.etv_folder_name);

        folderNameLayout = (LinearLayout) fd.findViewById(R.id.ll_folder_name);

        folderNameIcon = (ImageView) fd.findViewById(R.id.iv_folder_name);

        folderShelf = (BookShelfFrameLayout) fd.findViewById(R.id.bookshelf_folder);
        folderShelf.setmIClickShadowAreaListener(shadowAreaClickListener);

        folderContent = (LinearLayout) fd.findViewById(R.id.bookshelf_folder_ll);
        FrameLayout.LayoutParams folderContentParmas = new FrameLayout.LayoutParams(
                DeviceInfor.DisplayWidth(),
                (int) (DeviceInfor.DisplayHeight() * 0.8f), Gravity.BOTTOM);
        folderContent.setLayoutParams(folderContentParmas);

    }

    private int openFailCode;
    private String openFailMessage;

    /**
     * Shows the folder pager again from its first class when time sort is on and the folder
     * overlay is open.
     */
    private void refreshTimeSort() {
        if (BookSHUtil.isTimeSort()
                && folderShelf != null
                && folderShelf.getVisibility() == View.VISIBLE) {
            showClass((String) null);
        }
    }



    /**
     * Handles the reader and menu results. Launch state goes back to 0 and the open-book view is
     * hidden first. Request 4 and 6 keep the reader's failure code and message and may play the
     * close animation. Request 9 sets resultCode and request 19 refreshes for time sort.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.resultCode = 0;
        super.onActivityResult(requestCode, resultCode, data);
        try {

            LaunchStateManager.setLaunchState(0);
            if (openBookView.getVisibility() == View.VISIBLE) {
                openBookView.clearAnimation();
                openBookView.setVisibility(View.INVISIBLE);
            }
            switch (requestCode) {

                // After an animated open (request 4) the close animation plays when the animation
                // setting is on or the book finished opening; otherwise opening is simply cleared.
                case 4:
                    if (openBookView != null) {
                        if (ConfigMgr.getInstance().getGeneralConfig().openBookAnim
                                || (openingBook != null && openingBook.opened)) {
                            if (data != null) {
                                openFailCode = data.getIntExtra("OpenFailCode", 0);
                                openFailMessage = data.getStringExtra("OpenFailMessage");
                            } else {
                                openFailCode = 0;
                                openFailMessage = null;
                            }
                            opening = true;
                            animationDelay = 850;
                            openBookView.startCloseAnim(new OpenBookView.BookAnimEndListener() {
                                @Override
                                public void onShowBookAnimEnd() {
                                    clearBookAnim();
                                }
                            }, openingBook, pullLayout.getCurrentOffset());
                        } else {
                            opening = false;
                            if (data != null) {
                                openFailCode = data.getIntExtra("OpenFailCode", 0);
                                openFailMessage = data.getStringExtra("OpenFailMessage");
                            } else {
                                openFailCode = 0;
                                openFailMessage = null;
                            }
                        }
                    }
                    if (searchWindow != null && searchWindow.isShowing()) {
                        searchWindow.refreshList();
                    }
                    break;

                // After a plain open (request 6) the close animation plays only when the setting
                // is on and the book finished opening. The folder overlay is then closed.
                case 6:
                    if (data != null) {
                        openFailCode = data.getIntExtra("OpenFailCode", 0);
                        openFailMessage = data.getStringExtra("OpenFailMessage");
                    } else {
                        openFailCode = 0;
                        openFailMessage = null;
                    }
                    if (ConfigMgr.getInstance().getGeneralConfig().openBookAnim
                            && openingBook != null && openingBook.opened) {
                        opening = true;
                        animationDelay = 850;
                        openBookView.startCloseAnim(new OpenBookView.BookAnimEndListener() {

                            @Override
                            public void onShowBookAnimEnd() {
                                clearBookAnim();
                            }
                        }, openingBook, pullLayout.getCurrentOffset());
                        moveToFolderAnimated(null, null);
                    }
                    break;

                case 9:
                    this.resultCode = 9;
                    break;

                case 19:
                    refreshTimeSort();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            opening = false;
        }
    }

    private int animationDelay = 0;

    /**
     * Sends the page-start event when visible, re-enables drawing, reopens the database and
     * reloads the shelf and any open folder. When the last opened book has a cache file, the open
     * view's cache is cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden())
            BEvent.umOnPageStart(getPageName());

        bookShelfGrid.setDrawingCacheEnabled(true);
        DBAdapter.getInstance().open();
        refreshShelf();
        if (folderShelf != null
                && folderShelf.getVisibility() == View.VISIBLE) {
            loadFolderBooks(currentClass, true);
        }

        if (!isHidden()) {
            LaunchStateManager.setLaunchState(0);
        }
        if (currentRecord != null) {
            LocalBookFile book = new LocalBookFile(new File(currentRecord.filePath));
            if(FILE.isExist(PATH.getCacheFileFor(book.getPath()))){
                openBookView.clearCache();
            }
        }
    }

    /**
     * Back is handled in order: blocked during a drag or by backKeyBlocked, then it closes the
     * move panel, commits a rename, closes the folder, or leaves edit mode. Every other key, and
     * back with none of these, returns opening, so keys are consumed only during the animation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isDragging() || backKeyBlocked) {
                return true;
            } else {
                if (moveFolderShelf != null && moveFolderShelf.isShown()) {
                    hideMoveFolder(false, null);
                    return true;
                }
                if (folderNameLayout != null && folderNameLayout.isShown()) {
                    commitFolderRename();
                    return true;
                }
                if (folderShelf != null && folderShelf.isShown()) {
                    // close folder
                    moveToFolderAnimated(null, null);
                    return true;
                }

                if (rightFinishView != null && rightFinishView.isShown()) {
                    // exit edit mode
                    refreshAfterAnim(null, false);
                    return true;
                }
            }
        }
        return opening;
    }

    /**
     * The receiver was registered only when setupShelf bound the grid, so unregistering depends on
     * the same condition.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bookShelfGrid != null) {
            getActivity().unregisterReceiver(msgCenterReceiver);
        }

        if (!isHidden()) {

        }

    }

    /**
     * Page events fire only when visibility really changes, tracked in resumed. Becoming visible
     * also reloads the shelf.
     */
    @Override
    public void onVisibilityChanged(boolean show) {
        if (show && !resumed) {
            BEvent.umOnPageStart(getPageName());
        } else if (!show && resumed) {
            BEvent.umOnPageEnd(getPageName());
        }
        resumed = show;

        if (show) {
            refreshShelf();
        }

    }

    @Override
    public boolean isAnimating() {
        return opening;
    }

    @Override
    public String getPageId() {
        return getPageName();
    }

    @Override
    public String getPageName() {
        return "bookshelf_home_page";
    }

    /**
     * The recommended digest fetched by the order handler goes into the pull-down header: a book's
     * snippet (digest type 1) as its active item, an activity's text (type 2) as its default one.
     */
    public void showDigest(BookDetail digest) {
        // The digest's chapter index becomes the header type, which updatePullState uses to turn
        // pull on and, for type 2, to start refreshing.
        UserInfo header = new UserInfo();
        header.setType(digest.getChapterIndex());
        if (digest.getExtended() != null) {
            header.setActiveItem(new UserInfo.Item(digest.getExtended().getTranslator()));
        }
        if (digest.getPrimary() != null) {
            header.setDefaultItem(new UserInfo.Item(digest.getPrimary().getIsbn()));
        }
        updatePullState(header);
    }

    /** Set while selected books are moved into a folder; further folder clicks wait for it. */
    boolean busy;
    /** Cleared when the move's progress dialog is dismissed, which stops the move. */
    volatile boolean moving;

    /** Takes a book off the selection of the edit mode. */
    void deselectBook(long id) {
        BookshelfManager.getInstance().removeBook(id);
        refreshTopBarDetail();
    }

    /**
     * Deletes the selected books, and their files when asked, in the background; the handler then
     * returns the shelf to the normal mode.
     */
    void deleteBook_inner(boolean deleteFiles) {
        shelfOrderHandler.refresh(deleteFiles);
    }

    /** Sorts the shelf in the background in the given mode (1 name, 2 folders first, 3 time...). */
    void setSortMode(int sortMode) {
        new Thread(new SortShelfTask(this, sortMode)).start();
    }

    /** Renames the open folder, with the same checks as the name field. */
    void renameFolder(String newName) {
        folderNameEdit.setText(newName);
        applyFolderName();
    }

    /** Opens the shelf search; a book picked from its results opens as a tap on the shelf would. */
    void showSearch() {
        // The search dialog is created once. Its select listener is set again on each show, and a
        // picked book closes the search before openRecord runs its checks.
        if (searchWindow == null) {
            searchWindow = new SearchLocalBookDialog(getActivity(), R.style.search_Dialog);
        }
        searchWindow.show();
        searchWindow.setItemSelectListener(new BookSelectListener() {
            @Override
            public void onItemSelected(BookRecord book) {
                exitSearch();
                openRecord(book);
            }
        });
    }

    boolean isSearching() {
        return searchWindow != null && searchWindow.isShowing();
    }

    void exitSearch() {
        if (searchWindow != null) {
            searchWindow.dismiss();
        }
    }

    /** Opens the shelf book stored under this path, as a tap on it would without the animation. */
    public void openBook(String path, boolean fromShelf) {
        // Does nothing when no book is stored under the path. fromShelf is not read.
        BookItem item = DBAdapter.getInstance().queryBook(path);
        if (item != null) {
            openRecord(DBAdapter.getInstance().queryBookWithHolder(item.mID));
        }
    }

}
