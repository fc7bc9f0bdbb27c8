/*
 * Makes a new book list: the user types a name (and a description), or taps one of the ready-made
 * titles below. A created list is opened for adding books (or, from a ready-made title, opened
 * itself); a name the server refuses (codes 31213 to 31220) is shown under the name, or on the
 * ready-made row, whose button then offers to change the title.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.online.ui.booklist.BookListApi.BookListCallbacks;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import java.util.ArrayList;

public class ActivityBookListCreater extends ActivityBase {
    /** The outcome of one create, for the control that started it. */
    interface CreateCallback {
        void onError(int code, String message);

        void onSuccess();
    }

    /** A ready-made row with a refused name: its prompt, and whether its button now updates. */
    class ExistingEntry {
        int itemIndex;
        int updateIndex = -1;
        int promptIndex = -1;
        String promptText;

        @Override
        public boolean equals(Object o) {
            return o instanceof ExistingEntry && ((ExistingEntry) o).itemIndex == itemIndex;
        }

        @Override
        public int hashCode() {
            return itemIndex;
        }
    }

    EditText nameEdit;
    EditText titleEdit;
    EditText descriptionEdit;
    /** The line under the name that shows why the server refused it. */
    TextView nameInputView;
    ListView autoCreateListView;
    String[] autoCreateTitles;
    ArrayList<ExistingEntry> existingEntries;
    boolean creating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booklist_create);
        ZYTitleBar titleBar = (ZYTitleBar) findViewById(R.id.public_title);
        titleBar.setIcon(R.drawable.online_selector_return_button);
        titleBar.setTitleText(getString(R.string.booklist_create_title));
        titleBar.setIconOnClickListener(new BackClickListener(this));
        nameEdit = (EditText) findViewById(R.id.booklist_create_name_et);
        titleEdit = nameEdit;
        descriptionEdit = (EditText) findViewById(R.id.booklist_create_desc_et);
        nameInputView = (TextView) findViewById(R.id.booklist_create_name_prompt);
        nameEdit.setOnEditorActionListener(new CreateEditorActionListener(this));
        findViewById(R.id.booklist_create_name_clear).setOnClickListener(new ClearNameClickListener(this));
        findViewById(R.id.booklist_create_bt).setOnClickListener(new CreateClickListener(this));
        findViewById(R.id.booklist_create_cancel).setOnClickListener(new SortButtonListener(this));
        autoCreateTitles = getResources().getStringArray(R.array.booklist_auto_create_titles);
        autoCreateListView = (ListView) findViewById(R.id.booklist_create_auto_list);
        autoCreateListView.setAdapter(new LocalBookSortUtil(this));
        autoCreateListView.setOnItemClickListener(new PasswordNewPwdWatcher(this));
    }

    /**
     * Sends a new list named title with the typed description. name is what the add-book screen
     * calls it; openAfterCreate opens the list instead of that screen.
     */
    void createBookList(String title, String name, boolean openAfterCreate, CreateCallback callback) {
        if (creating) {
            return;
        }
        creating = true;
        nameInputView.setVisibility(View.GONE);
        APP.showProgressDialog(getString(R.string.bksh_dialog_processing));
        BookListCallbacks.getInstance().createBookList(1, title, descriptionEdit.getText().toString().trim(), null,
                new BookOpener(this, callback, openAfterCreate, name));
    }

    /** The form's own submit: the title and description as typed. */
    void submitBookList(String title, String description) {
        if (title.trim().length() == 0) {
            APP.showToast(R.string.book_list_general__input_null);
            return;
        }
        createBookList(title.trim(), title.trim(), false, null);
    }

    void showNameError(View view, String message) {
        if (view instanceof TextView) {
            view.setVisibility(View.VISIBLE);
            ((TextView) view).setText(message);
        }
    }

    /** Marks ready-made row position with message; its button then offers to change the title. */
    void showItemError(String message, int position) {
        ExistingEntry entry = new ExistingEntry();
        entry.itemIndex = position;
        entry.updateIndex = position;
        entry.promptIndex = position;
        entry.promptText = message;
        existingEntries.remove(entry);
        existingEntries.add(entry);
        ((BaseAdapter) autoCreateListView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void finish() {
        super.finish();
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }
}
