/*
 * Bottom panel for editing a book list: its name and description (type 1), or the remark on one
 * of its books (type 2). Counters show the characters left, and the filter prompts show the
 * server's reason when it refuses a text. Submit and cancel go to the edit listener.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jhq.fenai.R;

public class WindowBookListEdit extends WindowBase {

    public interface OnEditListener {
        void onConfirm(BookListEntryNameOnly data);

        void onCancel();
    }

    /** What a type 2 edit gives back: the remark text. */
    public class BookListEntryNameOnly {
        public String content;
    }

    /** What a type 1 edit gives back: the list's name and description. */
    public class BookListEntryWithDesc extends BookListEntryNameOnly {
        public String name;
        public String desc;
    }

    final int editType;
    OnEditListener editListener;
    EditText nameEdit;
    EditText descEdit;
    TextView nameCountView;
    TextView descCountView;
    View nameTip;
    View descTip;
    View submitButton;
    View cancelButton;
    private TextView titleFilterPrompt;
    private TextView contentFilterPrompt;
    private String name;
    private String desc;

    public WindowBookListEdit(Context context, int editType) {
        super(context);
        this.editType = editType;
    }

    public void setOnEditListener(OnEditListener listener) {
        editListener = listener;
    }

    /** The texts the fields start with. */
    public void setTexts(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public int getCurrentType() {
        return editType;
    }

    public TextView getTitlefilterPromptTv() {
        return titleFilterPrompt;
    }

    public TextView getContentfilterPromptTv() {
        return contentFilterPrompt;
    }

    @Override
    public void build(int id) {
        super.build(id);
        enableAnimation();
        ViewGroup view = (ViewGroup) mInflater.inflate(R.layout.pop_booklist_edit, null);
        nameEdit = (EditText) view.findViewById(R.id.booklist_edit_name);
        descEdit = (EditText) view.findViewById(R.id.booklist_edit_desc);
        nameCountView = (TextView) view.findViewById(R.id.booklist_edit_name_count);
        descCountView = (TextView) view.findViewById(R.id.booklist_edit_desc_count);
        nameTip = view.findViewById(R.id.booklist_edit_name_tip);
        descTip = view.findViewById(R.id.booklist_edit_desc_tip);
        titleFilterPrompt = (TextView) view.findViewById(R.id.booklist_edit_name_filter);
        contentFilterPrompt = (TextView) view.findViewById(R.id.booklist_edit_desc_filter);
        submitButton = view.findViewById(R.id.booklist_edit_submit);
        cancelButton = view.findViewById(R.id.booklist_edit_cancel);
        if (editType != 1) {
            view.findViewById(R.id.booklist_edit_name_row).setVisibility(View.GONE);
        }
        nameEdit.addTextChangedListener(new BookListNameWatcher(this));
        descEdit.addTextChangedListener(new BookListDescWatcher(this));
        nameEdit.setText(name);
        descEdit.setText(desc);
        View.OnClickListener click = new BookListEditClickListener(this);
        submitButton.setOnClickListener(click);
        cancelButton.setOnClickListener(click);
        addButtom(view);
    }
}
