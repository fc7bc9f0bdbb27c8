/*
 * ButtonDialog whose center content is an inflated EditText. showWithText shows the dialog, fills
 * in the text, puts the caret at its end capped at the edit_Length resource, then posts a task
 * that opens the soft keyboard. dismiss hides the keyboard before closing.
 */
package com.torbedor.iReader.ui.extension.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jhq.fenai.R;

public class EditDialog extends ButtonDialog {

    InputMethodManager  inputMethodManager;
    EditText            editText;

    public EditDialog(Context context) {
        super(context);
    }

    @Override
    protected void onInitView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        editText = (EditText)inflater.inflate(R.layout.alert_simple_edit_confirm, null);
        setCenterContentDefault(editText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show, so before that inputMethodManager is null, and dismiss
        // skips hiding the keyboard.
        inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void showWithText(String str) {
        super.show();
        editText.setText(str);
        int length;
        if (str == null) {
            length = 0;
        } else {
            length = str.length();
        }
        // The caret is capped; for example, with a cap of 20 and a 30-character text it is placed
        // at 20.
        if (length > getContext().getResources().getInteger(R.integer.edit_Length)) {
            length = getContext().getResources().getInteger(R.integer.edit_Length);
        }
        editText.setSelection(length);
        showKeyboard();
    }

    @Override
    public void dismiss() {
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        super.dismiss();
    }

    public String getInputText() {
        return editText.getText().toString();
    }

    public EditText getEditText() {
        return editText;
    }

    private void showKeyboard() {
        // Posting delays the keyboard request until after show() has attached the edit text to the
        // window.
        editText.post(new ShowSoftInputTask(this));
    }
}
