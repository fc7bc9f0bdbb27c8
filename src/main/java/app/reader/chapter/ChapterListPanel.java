/*
 * Shows the reader's chapter list in a pop-up window and handles what users do from it and from
 * the bookmark and note menus. showChapList and showMarkList build the window once, bind an
 * adapter to the inflated list page through bindChapAdapter, and reuse both on later calls. They
 * also store the book data that the later actions read, so one of them must run before deleting,
 * exporting or downloading. Deleting a bookmark or highlight removes it from the database and
 * sends its key to cloud sync. The other helpers write notes to a text file, share text through a
 * chooser and fill an HTML note page from a raw template.
 */
package app.reader.chapter;

import android.app.Activity;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Share.UIShareEdit;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.read.Book.BookFactory;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.OnlineBook;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Core.RenderConfig;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.tools.PathResolver;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;
import com.torbedor.iReader.ui.extension.pop.ZYMenuPopWindow;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.ui.window.WindowControl;
import com.torbedor.iReader.ui.window.WindowUIChapList;

import cloud.sync.CloudHelper;
import cloud.sync.CloudSyncManager;
import app.image.StringUtils;
import catalog.ChapterData;
import download.ChapDownloadManager;
import com.torbedor.iReader.tools.LOG;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ChapterListPanel {

    /**
     * Holds the pop-up from the most recent showMarkMenu or showNoteMenu call; the edit, delete
     * and confirm paths dismiss it if it is set.
     */
    private ZYMenuPopWindow menuPopWindow;
    /**
     * Holds the inflated page with the list view and its empty-state views; it is created together
     * with chapList and searched again on later showChapList calls.
     */
    ViewGroup listContainer;

    /**
     * Per-note HTML fragment with $$chaptername$$, $$time$$, $$source$$ and $$note$$ placeholders,
     * in the $$-delimited form that buildNoteHtml passes to PathResolver.parseTags.
     */
    private String noteTemplateHtml = "<div style=\"font-size:10pt;padding:0 1em;\"><div style=\"border-bottom:1px dotted #ebebeb; padding:0.6em 0\"><div style=\"color:#999; font-size:9pt; margin-left:-11px; margin-bottom:5px; position:relative\"><em style=\"color:#e8554d; font-style:normal; margin-right:3px; font-size:9pt\">●</em>$$chaptername$$<span class=\"time\" style=\"position:absolute; right:0; top:2px;font-size:9pt\">$$time$$</span></div><div><div style=\"display:table-cell; padding:5px 0; vertical-align:top\"><span style=\"width:3em; color:#999;\">原文：</span>$$source$$</div></div><div><div style=\"display:table-cell; padding:5px 0; vertical-align:top\"><span style=\"width:3em; color:#999;\">笔记：</span>$$note$$</div></div></div></div>";

    /**
     * Set only by showChapList; bindChapAdapter and bindMarkListeners read the font color from it.
     */
    private RenderConfig renderConfig;
    private ListenerWindowStatus windowStatusListener;
    /**
     * Both callbacks are attached to the window by setListeners once, when showChapList first
     * creates it.
     */
    private ChapScrollListener scrollListener = new ChapScrollCallback(this);
    private WindowUIChapList.ChapSelectListener chapClickListener = new ChapClickCallback(this);

    /**
     * Package-visible flag that bindMarkListeners clears before it posts the scroll-restore task.
     */
    boolean scrollPending = false;

    /**
     * These four fields are package-visible so that the listener classes built with this panel can
     * read the listener, window, adapter and book data at event time.
     */
    AdapterClickListener chapListener;
    WindowUIChapList chapList;
    ListItemKind chapAdapter;
    BookFactory bookReadData;
    private ExpandableItem markAdapter;

    /**
     * The listener gets each tapped item after ChapterItemClickListener has decided whether to
     * close the window; it may stay null.
     */
    public void setChapListener(AdapterClickListener adapterClickListener) {

        this.chapListener = adapterClickListener;
    }

    /**
     * The stored listener is applied to the window on every showChapList or showMarkList call, so
     * setting it after the window exists takes effect on the next show.
     */
    public void setListenerWindowStatus(ListenerWindowStatus chapListWindowStatus) {
        windowStatusListener = chapListWindowStatus;
    }

    /**
     * On the first call this creates the window and its single list page; on later calls it reuses
     * them and, when the list still holds a ChapListAdapter, moves to the current chapter and
     * replaces the items. It is synchronized, like showMarkList, so two calls cannot both see
     * chapList as null and build two windows.
     */
    public synchronized void showChapList(WindowControl readWindowControl, BookFactory readData, core coreModel, RenderConfig renderConfig) {
        this.bookReadData = readData;
        this.renderConfig = renderConfig;
        LayoutInflater inflater = (LayoutInflater) APP.getAppContext().getSystemService(
                Service.LAYOUT_INFLATER_SERVICE);

        // The flat chapter list is fetched again on every call so that a reused adapter gets
        // current items.
        ArrayList<ChapterItem> chapListFlat = readData.getChapterList(true);
        ChapterItem currentChapter = coreModel.getCatalogItemCur();

        if (chapList == null) {
            int bookType = readData.getBookItem().mType;
            chapList = new WindowUIChapList(APP.getAppContext(), readData);

            List<View> pagers = new ArrayList<View>();

            listContainer = (ViewGroup) inflater.inflate(
                    R.layout.pop_read_chap_list_pager_ext, null);
            bindChapAdapter(readData, currentChapter, chapListFlat, listContainer);
            pagers.add(listContainer);

            chapList.setPagers(pagers);

            // A background image path is passed only when the render config says to use one.
            chapList.setStyle(renderConfig.getBgColor(), renderConfig.getFontColor(), renderConfig.isUseBgImg() ? renderConfig.getBgImagePath() : "");
            chapList.setTabTitles(R.string.read_chap);
            chapList.setBookName(readData.getBookItem().mName);
            chapList.setBookAuthorName((readData).getBookItem().mAuthor);
            // The first show happens here, before the listeners are attached; the isShowing check
            // at the end then skips a second show.
            readWindowControl.show(900000008, chapList);

            chapList.setListeners(scrollListener, chapClickListener);
        } else {

            // The adapter is read back from the list view, not from the field, so an adapter of
            // any other kind leaves the list untouched.
            ListView listCurrentOue = (ListView) listContainer.findViewById(R.id.list_id);
            ListItemKind tempAdapter = (ListItemKind) listCurrentOue.getAdapter();
            if (tempAdapter instanceof ChapListAdapter) {
                // 处理章节索引
                int chapIndex = findCurrentChapIndex(currentChapter, chapListFlat);
                listCurrentOue.setSelection(chapIndex);
                chapAdapter.setItems(chapListFlat);
                chapAdapter.notifyDataSetChanged();
            }

            // This runs whether or not the items were replaced, so the empty view matches the
            // adapter's current count.
            updateEmptyView(chapAdapter, listContainer);
        }
        chapList.setListenerWindowStatus(windowStatusListener);
        // The window is shown only if it is not already showing under the same id, so repeated
        // calls do not show it twice.
        if (!readWindowControl.isShowing(900000008)) {
            readWindowControl.show(900000008, chapList);
        }
    }

    /**
     * Creates the window with fixed resource colors instead of the reader's, with bookmark and
     * chapter tab titles and one page listing top-level chapters. If the window already exists it
     * is only reattached to the status listener and shown.
     */
    public synchronized void showMarkList(WindowControl readWindowControl, BookFactory readData, ChapterData chapter) {
        this.bookReadData = readData;
        LayoutInflater inflater = (LayoutInflater) APP.getAppContext().getSystemService(
                Service.LAYOUT_INFLATER_SERVICE);

        if (chapList == null) {
            chapList = new WindowUIChapList(APP.getAppContext(), readData);
            listContainer = (ViewGroup) inflater.inflate(R.layout.pop_read_chap_list_pager, null);
            List<View> pagers = new ArrayList<View>();
            pagers.add(listContainer);
            // Only level-0 entries are listed here, so nested chapters do not appear on this page.
            bindChapAdapter(readData, chapter, filterTopLevelChaps(readData.getChapterList(true)), listContainer);
            chapList.setPagers(pagers);
            chapList.setStyle(APP.getResources().getColor(R.color.color_list_bg),
                    APP.getResources().getColor(
                            R.color.color_font_default_hint), "");
            chapList.setTabTitles(R.string.read_mark, R.string.read_chap);

            chapList.setBookName(readData.getBookItem().mName);
            chapList.setBookAuthorName((readData).getBookItem().mAuthor);
        }
        chapList.setListenerWindowStatus(windowStatusListener);
        if (!readWindowControl.isShowing(900000008)) {
            readWindowControl.show(900000008, chapList);
        }
    }

    /**
     * @param currentChapterItem
     *            当前章节
     */
    private void bindChapAdapter(BookFactory readData, ChapterItem currentChapterItem, ArrayList list,
                                 ViewGroup layout)

    {
        // For book type 10 the entries are copied into a new ArrayList (left empty if the list is
        // null), so the adapter does not share the caller's list; other types pass the list
        // through as it is.
        ArrayList tempChapListFlat = list;
        if (readData.getBookItem().mType == 10) {
            tempChapListFlat = new ArrayList();
            if (list != null)
                tempChapListFlat.addAll(list);
        }
        // Type 3 gets an ExpandableItem, on which taps on group rows leave the window open; every
        // other type gets a ChapListAdapter.
        if (readData.getBookItem().mType == 3)
            chapAdapter = new ExpandableItem(tempChapListFlat,
                    currentChapterItem);
        else {

            // The color handed to ChapListAdapter is 0 for types 3, 4 and 12, and the reader's
            // font color otherwise.
            int curChapNames = ((readData.getBookItem().mType == 3 || readData.getBookItem().mType == 4 || readData
                    .getBookItem().mType == 12) ? 0 :
                    renderConfig.getFontColor());
            chapAdapter = new ChapListAdapter(tempChapListFlat,
                    currentChapterItem, curChapNames, bookReadData);
        }

        ListView listView = (ListView) layout.findViewById(R.id.list_id);
        listView.setAdapter(chapAdapter);
        chapAdapter.notifyDataSetChanged();
        // The adapter is also stored as the page's tag, so code that holds only the layout can
        // reach it.
        layout.setTag(chapAdapter);
        // New listener objects are attached on each bind; they read the panel's fields at tap
        // time, so a later adapter change is seen.
        listView.setOnItemClickListener(new ChapterItemClickListener(this));
        listView.setOnItemLongClickListener(new NoopItemLongClickListener(this));
        // The index is looked up in the original list, not the copy; both hold the same items in
        // the same order. When nothing matches, the list opens at row 0.
        int chapIndex = findCurrentChapIndex(currentChapterItem, list);
        listView.setSelection(chapIndex);
        // updateEmptyView ends with chapList.refresh, so chapList must exist before binding; both
        // callers create it first.
        updateEmptyView(chapAdapter, layout);
    }

    /**
     * Attaches the bookmark-list click, long-click and scroll listeners, then posts
     * ScrollRestoreRunnable to the application handler, so the restore runs on a later turn of
     * that handler's queue rather than inline.
     */
    private void bindMarkListeners(BookFactory readData, ArrayList list,
                               ViewGroup layout) {

        int foreColor = ((readData.getBookItem().mType == 3 || readData.getBookItem().mType == 4 || readData
                .getBookItem().mType == 12) ?
                APP.getResources().getColor(R.color.color_font_default_hint)
                : renderConfig.getFontColor());
        ListView listView = (ListView) layout.findViewById(R.id.list_id);

        scrollPending = false;
        listView.setOnItemClickListener(new CloseOnItemClickListener(this));
        listView.setOnItemLongClickListener(new ItemLongClickOpener(this));
        listView.setOnScrollListener(new ScrollPositionSaver(this));

        IreaderApplication.getInstance().getHandler().post(new ScrollRestoreRunnable(this, listView));
    }

    /**
     * Moves the list to the index and top offset held in WindowUIChapList's static fields before
     * it attaches the note-list listeners, so the position carries over when the page is rebuilt.
     */
    private void bindNoteListeners(BookFactory readData, ArrayList list,
                               ViewGroup layout) {

        ListView listView = (ListView) layout.findViewById(R.id.list_id);
        listView.setSelectionFromTop(WindowUIChapList.savedFirstIndex2, WindowUIChapList.savedFirstTop2);
        listView.setOnItemClickListener(new CloseAfterItemClickListener(this));
        listView.setOnItemLongClickListener(new NoopItemLongClickListener2(this));
        listView.setOnScrollListener(new ScrollPositionTracker(this));
    }

    /**
     * Switches between the list and the empty-state block by the adapter's row count and picks the
     * icon and text by adapter kind. An adapter of none of the three kinds shows the block with
     * whatever image and text it already had.
     */
    private void updateEmptyView(ListItemKind ListItemKind,
                                 ViewGroup currentListView) {
        TextView txtEmpty = (TextView) currentListView
                .findViewById(R.id.list_null_show_content_id);
        ImageView imgEmpty = (ImageView) currentListView
                .findViewById(R.id.list_null_show_img_id);

        // With zero rows, for example a book with no chapters, the list is hidden and the empty
        // block is shown.
        if (ListItemKind.getCount() == 0) {
            currentListView.findViewById(R.id.list_id).setVisibility(View.GONE);
            currentListView.findViewById(R.id.list_scrooll).setVisibility(
                    View.VISIBLE);
            // Only the bookmark and highlight cases set a content description on the empty text;
            // the chapter case sets none.
            if (ListItemKind instanceof BookmarkKind) {
                imgEmpty.setImageResource(R.drawable.bookmarks_empty_icon);
                txtEmpty.setText(R.string.tip_book_no_mark);
                Util.setContentDesc(txtEmpty, "bookmark_list_null");
            } else if (ListItemKind instanceof HighlightKind) {
                imgEmpty.setImageResource(R.drawable.book_description_empty_icon);
                txtEmpty.setText(R.string.tip_book_no_bz);
                Util.setContentDesc(txtEmpty, "notes_list_null");
            } else if (ListItemKind instanceof ChapListAdapter) {
                imgEmpty.setImageResource(R.drawable.book_directory_empty_icon);
                txtEmpty.setText(R.string.tip_book_no_chap);
            }
        } else {
            currentListView.findViewById(R.id.list_id)
                    .setVisibility(View.VISIBLE);
            currentListView.findViewById(R.id.list_scrooll).setVisibility(
                    View.GONE);
        }

        chapList.refresh();
    }

    /**
     * Finds the row to select. For ChapterData the result is the last group row at or before the
     * row whose key matches, so a match inside a group selects its header: with a group at 2 and
     * the match at 5 the result is 2, and with no earlier group it is 0. For other items it is the
     * first row with the same id. Null input or no match gives 0.
     */
    private int findCurrentChapIndex(ChapterItem currentChapterItem,
                                     ArrayList<ChapterItem> listFlat) {
        int chapIndex = 0;
        if (currentChapterItem == null || listFlat == null)
            return chapIndex;

        int sizeList = listFlat.size();
        for (int i = 0; i < sizeList; i++) {

            // The branch depends on the type of the current item, not of the row, so a ChapterData
            // current item needs every row to be ChapterData for the cast to succeed.
            if (currentChapterItem instanceof ChapterData) {

                ChapterData tmepCur = (ChapterData) currentChapterItem;
                ChapterData tempChapter = (ChapterData) listFlat.get(i);
                // 记录最近的分组位置
                if (tempChapter.isGroup()) {
                    chapIndex = i;
                }

                // A row with a null key never matches.
                if (tempChapter.getKey() != null
                        && tempChapter.getKey()
                        .equals(tmepCur.getKey())) {
                    return chapIndex;
                }
            } else {
                if (listFlat.get(i).getId() == currentChapterItem.getId()) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Opens the bookmark menu anchored at view; DeleteAllItemClickListener gets the menu tap
     * together with the given mark or highlight.
     */
    public void showMarkMenu(Activity act, Object markOrHighLight, View view) {
        menuPopWindow = new ZYMenuPopWindow(act);
        menuPopWindow.setMenus(IMenu.initMenuMark());
        menuPopWindow.setOnItemClick(new DeleteAllItemClickListener(this, markOrHighLight));
        menuPopWindow.show(view);
    }

    /**
     * Works like showMarkMenu but uses the note menu items and a listener that also gets the
     * activity.
     */
    public void showNoteMenu(Activity act, Object markOrHighLight, View view) {
        menuPopWindow = new ZYMenuPopWindow(act);
        Util.setContentDesc(menuPopWindow.menuLayout, "notes_menu_items");
        menuPopWindow.setMenus(IMenu.initMenuNote());
        menuPopWindow
                .setOnItemClick(new NoteMenuItemClickListener(this, act, markOrHighLight));
        menuPopWindow.show(view);
    }

    /**
     * Dismisses any open menu, then opens a share-edit dialog filled with the highlight's summary
     * and remark; HighLightEditListener gets the dialog's button taps. A null note returns right
     * after the dismiss.
     */
    void editHighLightNote(Activity act, Object note) {
        if (menuPopWindow != null) {
            menuPopWindow.dismiss();
        }
        final BookHighLight hightLight = (BookHighLight) note;
        if (hightLight == null) {
            return;
        }

        String temp = hightLight.summary;
        // 繁简转体处理
        if (ConfigMgr.getInstance().getReadConfig().mLanguage
                && !TextUtils.isEmpty(temp)) {
            temp = core.convertStrFanJian(temp,
                    1);
        }
        Bundle bundle = UIShareEdit.initBundle(APP.getString(R.string.read_bz),
                "", temp, "", "",
                StringUtils.isEmptyOrNull(hightLight.remark) ? "" : hightLight.remark,
                false);
        UIShareEdit uiShareEdit = new UIShareEdit(APP.getCurrActivity(),
                R.array.alert_btn_light_note, new HighLightEditListener(this,
                hightLight), bundle);
        uiShareEdit
                .setIconSummaryText(APP.getString(R.string.note_edit_content_title));
        uiShareEdit.show();

        setShareEditDescriptions(uiShareEdit);
    }

    /**
     * Sets descriptions on the title, the back icon and, when the unselected button group has at
     * least two children, its first two buttons as cancel and save; with fewer children the
     * buttons get no description.
     */
    private void setShareEditDescriptions(UIShareEdit uiShareEdit) {
        Util.setContentDesc(uiShareEdit.getTitleBar().getTitleView(),
                "notes_title");
        Util.setContentDesc(uiShareEdit.getTitleBar().getLeftIconView(),
                "back_button");
        if (uiShareEdit.getGroupButtonUnSelected().getLayout().getChildCount() >= 2) {
            Util.setContentDesc(uiShareEdit.getGroupButtonUnSelected()
                    .getLayout().getChildAt(0), "cancel_button");
            Util.setContentDesc(uiShareEdit.getGroupButtonUnSelected()
                    .getLayout().getChildAt(1), "save_button");
        }
    }

    /**
     * Deletes at once, with no confirmation. For a bookmark it sends the cloud delete, removes the
     * database row and sends message 309. For a highlight it sends the cloud delete, removes the
     * row and drops it from the book's highlights. Message 300 is sent in every case, including
     * for an object of neither type, which deletes nothing.
     */
    void deleteMarkOrHighLight(Object markOrHighLight) {
        if (menuPopWindow != null) {
            menuPopWindow.dismiss();
        }
        if (markOrHighLight instanceof com.torbedor.iReader.read.Book.BookMark) {
            com.torbedor.iReader.read.Book.BookMark mark = (com.torbedor.iReader.read.Book.BookMark) markOrHighLight;
            deleteBookMarkNote(mark);
            DBAdapter.getInstance().deleteBookMark(mark.id);
            APP.sendEmptyMessage(309);
        } else if (markOrHighLight instanceof BookHighLight) {
            BookHighLight hightLight = (BookHighLight) markOrHighLight;
            deleteHighLightNote(hightLight);
            DBAdapter.getInstance().deleteHighLight(hightLight.id);
            bookReadData.deleteHighlight(hightLight);
        }
        APP.sendEmptyMessage(300);
    }

    void confirmDelete(Object markOrHighLight, String msg) {

        if (menuPopWindow != null) {
            menuPopWindow.dismiss();
        }
        // Nothing is deleted here; ButtonDialog receives markOrHighLight and acts on the user's choice.
        APP.showDialog_custom(APP.getString(R.string.tanks_tip), msg,
                R.array.alert_btn_d, new DeleteConfirmListener(this, markOrHighLight), false,
                null);
    }

    /**
     * Returns a new list of the level-0 entries in their original order; empty input gives an
     * empty list and the input is left unchanged.
     */
    private ArrayList<ChapterItem> filterTopLevelChaps(
            ArrayList<ChapterItem> listFlat) {

        ArrayList<ChapterItem> topChapList = new ArrayList<ChapterItem>();

        for (ChapterItem chapterItem : listFlat) {
            if (chapterItem.mLevel == 0) {
                topChapList.add(chapterItem);
            }
        }
        return topChapList;
    }

    /**
     * Sends a one-key delete to cloud sync, keyed by the book's MD5 and the mark's position. It is
     * skipped for book types 3 and 4 and when no MD5 is available. The code passes kind 1 here and
     * kind 2 in deleteHighLightNote.
     */
    private void deleteBookMarkNote(com.torbedor.iReader.read.Book.BookMark mark) {
        if (bookReadData.getBookItem().mType != 3
                && bookReadData.getBookItem().mType != 4) {
            String bookMd5= CloudHelper.getBookMd5(bookReadData.getBookItem());
            if (!StringUtils.isEmpty(bookMd5)) {
                String key = CloudHelper.combineKey(bookMd5, mark.position);
                ArrayList<String> itemKeys = new ArrayList<String>();
                itemKeys.add(key);
                CloudSyncManager.getInstance().syncDeleteMarks(1,
                        bookMd5, itemKeys);
            }
        }
    }

    /**
     * Works like deleteBookMarkNote for a highlight, whose key joins the MD5 with both the start
     * and the end position.
     */
    private void deleteHighLightNote(BookHighLight hightLight) {
        if (bookReadData.getBookItem().mType != 3
                && bookReadData.getBookItem().mType != 4) {
            String bookMd5 = CloudHelper.getBookMd5(bookReadData.getBookItem());
            if (!StringUtils.isEmpty(bookMd5)) {
                String markKey = CloudHelper.combineKey3(bookMd5,
                        hightLight.positionS, hightLight.positionE);
                ArrayList<String> itemKeys = new ArrayList<String>();
                itemKeys.add(markKey);
                CloudSyncManager.getInstance().syncDeleteMarks(2, bookMd5,
                        itemKeys);
            }
        }
    }

    /**
     * Builds a cloud key for every bookmark of this book in the database and passes the whole list
     * to syncDeleteNotes with kind 1. A null query result gives an empty key list, which is still
     * sent. It is skipped for types 3 and 4 and when there is no MD5.
     */
    final void exportBookMarks() {
        if (bookReadData.getBookItem().mType != 3
                && bookReadData.getBookItem().mType != 4) {
            String bookMd5 = CloudHelper.getBookMd5(bookReadData.getBookItem());
            if (!StringUtils.isEmpty(bookMd5)) {
                ArrayList<String> itemKeys = new ArrayList<String>();
                ArrayList<com.torbedor.iReader.read.Book.BookMark> markList = DBAdapter
                        .getInstance().queryBookMarksA(
                                bookReadData.getBookItem().mID);
                int sizeMark = markList == null ? 0 : markList.size();
                for (int i = 0; i < sizeMark; i++) {
                    com.torbedor.iReader.read.Book.BookMark mark = markList.get(i);
                    String key = CloudHelper.combineKey(bookMd5,
                            mark.position);
                    itemKeys.add(key);
                }
                CloudSyncManager.getInstance().syncDeleteNotes(bookMd5, 1,
                        itemKeys);
            }
        }
    }

    /**
     * Highlight counterpart of exportBookMarks, with kind 2 and start-end keys.
     */
    final void exportHighLights() {

        if (bookReadData.getBookItem().mType != 3
                && bookReadData.getBookItem().mType != 4) {
            String bookMd5 = CloudHelper.getBookMd5(bookReadData.getBookItem());
            if (!StringUtils.isEmpty(bookMd5)) {
                ArrayList<String> itemKeys = new ArrayList<String>();
                ArrayList<BookHighLight> hightLightList = DBAdapter
                        .getInstance()
                        .queryHighLightsList(bookReadData.getBookItem().mID);
                int sizebookHighLight = hightLightList == null ? 0
                        : hightLightList.size();
                for (int i = 0; i < sizebookHighLight; i++) {
                    BookHighLight hightLight = hightLightList.get(i);
                    String markKey = CloudHelper.combineKey3(bookMd5,
                            hightLight.positionS, hightLight.positionE);
                    itemKeys.add(markKey);
                }

                CloudSyncManager.getInstance().syncDeleteNotes(bookMd5, 2,
                        itemKeys);
            }
        }
    }

    /**
     * Shows a toast if this book file is already downloading. Otherwise, only for an OnlineBook,
     * it downloads from the first chapter at or after the reading position that needs caching. For
     * example, with the position in chapter 4, chapters 4 and 5 cached and 6 not, the download
     * starts at 6. If no chapter needs caching, the index ends at the catalog count. Other books
     * do nothing.
     */
    final void downloadChapters() {
        BookItem book = bookReadData.getBookItem();

        int idForBody = book.mBookID;
        if (ChapDownloadManager.getInstance().isDownloading(book.mFile)) {
            APP.showToast(R.string.chap_download_ing);
        } else {
            String position = bookReadData.getPosition();
            if (bookReadData instanceof OnlineBook) {
                // A null or empty position starts the search at chapter 0.
                int chapIndex = StringUtils.isEmptyOrNull(position) ? 0 : core
                        .getPositionChapIndex(position);
                // 从当前章节开始找到第一个需要缓存的章节
                while (true) {
                    if (chapIndex >= bookReadData.getCatalogCount()) {
                        break;
                    }
                    if (((OnlineBook) bookReadData).needsCache(chapIndex))
                        break;
                    chapIndex++;
                }
                ChapDownloadManager.getInstance().download(idForBody, chapIndex, book.mFile,
                        bookReadData.getCatalogCount());
            }
        }
    }

    /**
     * Records an event with the book's id and name, then builds a context menu whose taps go to
     * SlideMenuClickListener.
     */
    final void showExportMenu() {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("bid", String.valueOf(bookReadData.getBookItem().mBookID));
        args.put("name", bookReadData.getBookItem().mName);
        BEvent.event("bkmu090101", args);
        ZYContextMenu zymContextMenu = new ZYContextMenu(APP.getCurrActivity());
        zymContextMenu.build(IMenu.initAliquotDAOCHU(),
                19, new SlideMenuClickListener(this, zymContextMenu));
    }

    final String getEmptyString() {
        return new StringBuilder().toString();
    }


    /**
     * Writes the text into a .txt file in the notebook directory, creating the directory if
     * needed, named after the book file without its extension plus the note label, then shows a
     * dialog with the relative path. createNewFile leaves an existing file in place and the stream
     * then overwrites it. Any exception is only logged, and the stream is closed in finally.
     */
    void exportNotesToFile(String spannableList) {
        FileOutputStream fout = null;
        try {
            if (StringUtils.isEmpty(spannableList)) {
                return;
            }
            String bookNoteName = "";
            String path = PATH.getNoteBook();
            if (!FILE.isDirExist(path)) {
                FILE.createDir(path);
            }
            String name = FILE.getNameNoPostfix(bookReadData.getBookItem().mFile);
            bookNoteName = name + "-" + APP.getString(R.string.read_bz);
            String realPath = path + bookNoteName + ".txt";
            File noteFile = new File(realPath);
            noteFile.createNewFile();
            fout = new FileOutputStream(noteFile);
            // The text is encoded as UTF-8 bytes so the file does not depend on the platform's
            // default charset.
            byte[] bytes = spannableList.getBytes("UTF-8");
            fout.write(bytes);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("FenAi/NoteBook/");
            stringBuilder.append(bookNoteName);
            String note = stringBuilder.toString();
            String sucTip = String.format(
                    APP.getString(R.string.cloud_my_notebook_Export_SUC),
                    note);
            APP.showDialog_OK(
                    APP.getString(R.string.cloud_my_notebook_edit_daochu), sucTip,
                    null, null);
        } catch (Exception e) {
            Exception err = e;
            LOG.printExc(err);
        } finally {
            FILE.close(fout);
        }
    }

    /**
     * Builds one plain-text ACTION_SEND intent for each app that can receive it. Apps whose
     * package, activity name or task affinity contains "bluetooth" or "mms" are skipped. The
     * remaining intents open in a chooser. Empty text, no receiving app, or every app filtered out
     * shows nothing, and launch errors are swallowed.
     */
    void shareText(String title, String text) {
        if (!StringUtils.isEmpty(text)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            PackageManager pManager = APP.getAppContext().getPackageManager();
            List<ResolveInfo> appList = pManager.queryIntentActivities(intent, 0);
            if (appList.isEmpty())
                return;
            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            Iterator<ResolveInfo> it = appList.iterator();
            while (it.hasNext()) {
                ResolveInfo resol = it.next();
                Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);
                targetedShareIntent.setType("text/plain");
                ActivityInfo activity = resol.activityInfo;
                targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                // 排除蓝牙和短信
                if (activity.packageName.contains("bluetooth")
                        || activity.name.contains("bluetooth")
                        || (activity.taskAffinity != null && activity.taskAffinity
                        .contains("bluetooth"))
                        || activity.packageName.contains("mms")
                        || activity.name.contains("mms")
                        || (activity.taskAffinity != null && activity.taskAffinity
                        .contains("mms"))) {
                    continue;
                } else {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, text);
                    targetedShareIntent.setPackage(activity.packageName);
                    targetedShareIntents.add(targetedShareIntent);
                }
            }
            // The first intent is removed from the list so that it is not offered twice, once as
            // the chooser's target and again among the initial intents.
            if (!targetedShareIntents.isEmpty()) {
                Intent chooserIntent = Intent.createChooser(
                        targetedShareIntents.remove(0),
                        APP.getString(R.string.choose_title));
                if (chooserIntent == null) {
                    return;
                }
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetedShareIntents.toArray(new Parcelable[]{}));
                try {
                    APP.getCurrActivity().startActivity(chooserIntent);
                } catch (ActivityNotFoundException ex) {
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Only reports problems, by toast: a device code of -1 shows the network error, otherwise an
     * empty plain or HTML list shows the export failure. With no current activity nothing happens,
     * and nothing is returned to the caller.
     */
    final void checkExportable(String spannableList, String spannableHtmlList) {
        Activity activity = APP.getCurrActivity();
        if (activity != null) {
            int type = Device.getDeviceCode(activity);
            if (type == -1) {
                APP.showToast(R.string.tip_net_error);
            } else if (TextUtils.isEmpty(spannableList)
                    || TextUtils.isEmpty(spannableHtmlList)) {
                APP.showToast(R.string.export_fail);
            }
        }
    }

    /**
     * Reads the raw HTML template, fills its bookname, author and content tags through
     * PathResolver.fillTags and returns the result. The book name is passed through
     * Util.getClearBookName. It returns null when the resource stream is null or when reading or
     * filling throws.
     */
    final String buildNoteHtml() {
        PathResolver.parseTags(noteTemplateHtml, "$$");
        HashMap<String, String> tags = new HashMap<String, String>();

        StringBuilder spannableHtmlList = new StringBuilder();
        String html = null;
        Resources res = APP.getAppContext().getResources();
        InputStream in = res
                .openRawResource(R.raw.youdaonote_templete);
        if (in != null) {
            try {
                html = Util.readString(in);
                if (!TextUtils.isEmpty(html)) {
                    tags.clear();
                    tags.put("bookname", Util.getClearBookName(bookReadData
                            .getBookItem().mName));
                    tags.put("author", bookReadData.getBookItem().mAuthor);
                    tags.put("content", spannableHtmlList.toString());
                }
                // An empty template still reaches fillTags, with an empty tag map.
                return PathResolver.fillTags(html, tags);
            } catch (Exception e) {
            } finally {
                try {
                    // The stream is closed in finally whether filling succeeded or threw; errors
                    // on close are ignored.
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

}
