/*
 * Edits one of the user's own book lists (extras bookListId and bookListName): its name and
 * description through the edit window, whether others may add books and whether it is public
 * through a two-answer dialog, and its books: each book's description (one at a time through the
 * edit window, or all rows at once in edit status), books removed, books added. Every change goes
 * to the server as one update of the whole list. The detail screen reloads when it gets the
 * result 65543 back.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.online.ui.booklist.ActivityBookListAddBook;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import com.torbedor.iReader.ui.window.WindowBookListEdit;
import com.torbedor.iReader.ui.window.WindowUtil;
import com.torbedor.net.OnHttpsEventListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class ActivityDetailEdit extends ActivityBase {
    public enum EditStatus {
        STATUS_NORMAR, STATUS_EDIT
    }

    /** The list being edited: its own fields and its books. */
    public static class EditData {
        public BookSource.Info bookListInfo;
        public ArrayList<LocalBookSortUtil> bookItems;
    }

    /** Set when the list changed here, so the screens showing it load it again. */
    public static boolean needRefresh;
    public static boolean dataChanged;

    String bookListId;
    EditData detailData;
    boolean isUpdating;
    private EditStatus editStatus = EditStatus.STATUS_NORMAR;
    TextView nameView;
    TextView descriptionView;
    View allowAddView;
    View publicStateView;
    TextView allowAddText;
    TextView publicStateText;
    Button editButton;
    ListView listView;
    BookListDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booklist_detail_edit);
        bookListId = getIntent().getStringExtra("bookListId");
        ZYTitleBar titleBar = (ZYTitleBar) findViewById(R.id.public_title);
        titleBar.setIcon(R.drawable.online_selector_return_button);
        titleBar.setTitleText(getString(R.string.booklist_edit_title));
        titleBar.setIconOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        nameView = (TextView) findViewById(R.id.booklist_edit_name_tv);
        nameView.setText(getIntent().getStringExtra("bookListName"));
        descriptionView = (TextView) findViewById(R.id.booklist_edit_description_tv);
        allowAddView = findViewById(R.id.booklist_edit_allow_add_ll);
        allowAddText = (TextView) findViewById(R.id.booklist_edit_allow_add_tv);
        publicStateView = findViewById(R.id.booklist_edit_public_ll);
        publicStateText = (TextView) findViewById(R.id.booklist_edit_public_tv);
        editButton = (Button) findViewById(R.id.booklist_edit_status_bt);
        listView = (ListView) findViewById(R.id.booklist_edit_list);
        View.OnClickListener click = new View.OnClickListener() {
            public void onClick(View v) {
                onViewClick(v);
            }
        };
        findViewById(R.id.booklist_edit_info_ll).setOnClickListener(click);
        findViewById(R.id.booklist_edit_add_book).setOnClickListener(click);
        allowAddView.setOnClickListener(click);
        publicStateView.setOnClickListener(click);
        editButton.setOnClickListener(click);
        refreshBookList();
    }

    void onViewClick(View v) {
        if (detailData == null) {
            APP.showToast(R.string.tip_net_error);
        } else if (v.getId() == R.id.booklist_edit_info_ll) {
            WindowBookListEdit window = new WindowBookListEdit(this, 1);
            window.setTexts(detailData.bookListInfo.name, detailData.bookListInfo.description);
            window.setOnEditListener(new WindowBookListEdit.OnEditListener() {
                public void onConfirm(WindowBookListEdit.BookListEntryNameOnly data) {
                    WindowBookListEdit.BookListEntryWithDesc entry = (WindowBookListEdit.BookListEntryWithDesc) data;
                    saveBookList(entry.name, entry.desc);
                }

                public void onCancel() {
                    onEditWindowCancel();
                }
            });
            mControl.show(WindowUtil.ID_WINDOW_BOOKLIST_NAME_EDIT, window);
        } else if (v == allowAddView || v == publicStateView) {
            boolean allowAdd = v == allowAddView;
            PostMessageRunnable dialog = new PostMessageRunnable(this,
                    getString(allowAdd ? R.string.booklist_edit_allow_add : R.string.booklist_edit_public),
                    getString(allowAdd ? R.string.booklist_edit_allow_add_yes : R.string.booklist_edit_public_yes),
                    getString(allowAdd ? R.string.booklist_edit_allow_add_no : R.string.booklist_edit_public_no));
            dialog.setOnChoiceListener(new DialogChoiceListener(this, dialog, v));
            dialog.show();
        } else if (v == editButton) {
            setEditState(editStatus == EditStatus.STATUS_NORMAR);
        } else if (v.getId() == R.id.booklist_edit_add_book) {
            Intent intent = new Intent(this, ActivityBookListAddBook.class);
            intent.putExtra("BOOK_LIST_ID", Integer.parseInt(bookListId));
            intent.putExtra("FROM_SOURCE", 3);
            intent.putExtra("BOOK_LIST_NAME", detailData.bookListInfo.name);
            startActivityForResult(intent, 65543);
        }
    }

    /** Loads the list from the server and shows it. */
    void refreshBookList() {
        new CommentApi().getBookListDetail(bookListId, "true", new OnHttpsEventListener() {
            public void onHttpEvent(int event, Object data) {
                if (event != 5 || data == null) {
                    return;
                }
                try {
                    JSONObject body = new JSONObject((String) data).getJSONObject("body");
                    BookSource source = SortButtonListener.parseDetail(body);
                    final EditData edit = new EditData();
                    edit.bookListInfo = source.info;
                    edit.bookListInfo.id = bookListId;
                    edit.bookItems = SortButtonListener.parseBooks(body.optJSONArray("books"));
                    mHandler.post(new Runnable() {
                        public void run() {
                            detailData = edit;
                            showBookListInfo(edit.bookListInfo.name, edit.bookListInfo.description);
                            showSettings();
                            adapter = new BookListDetailAdapter(edit.bookItems, ActivityDetailEdit.this, true, bookListId);
                            listView.setAdapter(adapter);
                        }
                    });
                } catch (Exception e) {
                    logging.ErrorLogger.log(e);
                }
            }
        });
    }

    public EditStatus getEditStatus() {
        return editStatus;
    }

    /**
     * Edit status shows an edit field on every row. Leaving it applies the rows' edits to the
     * descriptions and saves those that changed.
     */
    void setEditState(boolean editing) {
        editStatus = editing ? EditStatus.STATUS_EDIT : EditStatus.STATUS_NORMAR;
        editButton.setText(editing ? R.string.booklist_edit_done : R.string.booklist_edit_status);
        if (!editing && adapter != null) {
            for (LocalBookSortUtil item : detailData.bookItems) {
                if (item.editState.changed) {
                    item.remark.modified = true;
                    item.remark.content = item.editState.text;
                }
            }
            adapter.setEditable(true);
            showBookListInfo(detailData.bookListInfo.name, detailData.bookListInfo.description);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Opens the window that edits one book's description. */
    void editBookDescription(LocalBookSortUtil item) {
        WindowBookListEdit window = new WindowBookListEdit(this, 2);
        window.setTexts(item.name, item.description);
        window.setOnEditListener(new BookListEditCallback(this, window, item));
        mControl.show(WindowUtil.ID_WINDOW_BOOKLIST_NAME_EDIT, window);
    }

    /** Shows the list's name and description; book descriptions edited since are saved with them. */
    void showBookListInfo(String name, String description) {
        nameView.setText(name);
        descriptionView.setText(description);
        for (LocalBookSortUtil item : detailData.bookItems) {
            if (item.remark.modified) {
                saveBookList(name, description);
                return;
            }
        }
    }

    void showSettings() {
        allowAddText.setText("yes".equalsIgnoreCase(detailData.bookListInfo.allowAdd) ? R.string.booklist_edit_allow_add_yes
                : R.string.booklist_edit_allow_add_no);
        publicStateText.setText("private".equalsIgnoreCase(detailData.bookListInfo.publicState) ? R.string.booklist_edit_public_no
                : R.string.booklist_edit_public_yes);
    }

    void onAllowAddChosen(PostMessageRunnable dialog) {
        showSettings();
    }

    void onPublicStateChosen(PostMessageRunnable dialog) {
        showSettings();
    }

    /** Sends the list with name and description; BookListUpdateListener applies them on success. */
    void saveBookList(String name, String description) {
        if (isUpdating) {
            return;
        }
        isUpdating = true;
        showProgressDialog(getString(R.string.booklist_detail_sumbit), null, null);
        EditData data = new EditData();
        data.bookListInfo = new BookSource.Info();
        data.bookListInfo.id = bookListId;
        data.bookListInfo.name = name;
        data.bookListInfo.description = description;
        data.bookListInfo.allowAdd = detailData.bookListInfo.allowAdd;
        data.bookListInfo.publicState = detailData.bookListInfo.publicState;
        data.bookItems = detailData.bookItems;
        new CommentApi().updateBookList(data, new BookListUpdateListener(this, name, description));
    }

    /** The server kept the update: the texts and the edited descriptions are shown as saved. */
    void updateBookListInfo(String title, String content) {
        detailData.bookListInfo.name = title;
        detailData.bookListInfo.description = content;
        for (LocalBookSortUtil item : detailData.bookItems) {
            if (item.remark.modified) {
                item.description = item.remark.content;
                item.remark.modified = false;
            }
        }
        nameView.setText(title);
        descriptionView.setText(content);
        dataChanged = true;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        mHandler.post(new DismissEditWindowTask(this));
        mHandler.post(new ResetEditStateTask(this));
    }

    void onEditWindowCancel() {
        mHandler.post(new DismissEditWindowTask(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 65543) {
            dataChanged = true;
            refreshBookList();
        }
    }

    @Override
    public void finish() {
        if (dataChanged || needRefresh) {
            setResult(65543);
        }
        dataChanged = false;
        needRefresh = false;
        super.finish();
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }
}
