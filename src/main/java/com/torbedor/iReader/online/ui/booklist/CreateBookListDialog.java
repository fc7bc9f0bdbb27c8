/*
 * Shows a dialog where a name for a new book list is typed, and sends the create request with the
 * given names array. The helper classes work through the package-private fields. InputTextWatcher
 * hides promptView. SubmitClickListener uses submitting to block duplicate requests. The create
 * runnables either dismiss the dialog on success or reset submitting and show errors, and report
 * through callback.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.ui.extension.dialog.CustomDialog;

/**
 * 创建书单
 */
public class CreateBookListDialog extends CustomDialog {

    public CreateBookListDialog(Context context, String[] names, BookListCallback callback) {
        super(context, R.style.book_list__dialog_default);
        this.callback = callback;
        setSize(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.names = names;
        // The content is built at once, so inputView and promptView are set before any listener
        // can fire.
        notifyUserInteraction();
    }

    /**
     * Hides the base dialog's bar and bottom areas and makes the inflated layout the center view.
     * Each listener receives this dialog so it can reach the shared fields.
     */
    private void notifyUserInteraction() {
        barLayout.setVisibility(View.GONE);
        buttomLayout.setVisibility(View.GONE);
        setAnimation(R.style.Animation_menuAnim);
        LinearLayout linearlayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.book_list__create_book_list_dialog, null, false);
        ((ImageView) linearlayout.findViewById(R.id.book_list__create_book_list_dialog__close)).setOnClickListener(new CloseDialogClickListener2(this));
        inputView = (EditText) linearlayout.findViewById(R.id.book_list__create_book_list_dialog__input_view);
        inputView.addTextChangedListener(new InputTextWatcher(this));
        submitView = linearlayout.findViewById(R.id.book_list__create_book_list_dialog__submit);
        promptView = (TextView) linearlayout.findViewById(R.id.booklist_filter_prompt_create_booklist_dialog);
        submitView.setOnClickListener(new SubmitClickListener(this));
        setCenterViewDefault(linearlayout);
    }

    EditText inputView;
    TextView promptView;
    /**
     * Passed unchanged to the create request.
     */
    String[] names;
    /**
     * Set when a request is sent and cleared only by the failure path; success dismisses the
     * dialog instead.
     */
    boolean submitting;
    /**
     * May be null; every shown use checks it before calling.
     */
    final BookListCallback callback;
    private View submitView;

}
