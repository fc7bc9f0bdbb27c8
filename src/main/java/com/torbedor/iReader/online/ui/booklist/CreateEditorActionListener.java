/*
 * Lets the keyboard's Done action on the name field create a book list, using the same checks as
 * the create button.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jhq.fenai.R;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.UiUtil;

class CreateEditorActionListener implements TextView.OnEditorActionListener
{
    final ActivityBookListCreater creater;

    CreateEditorActionListener(ActivityBookListCreater creater)
    {
        this.creater = creater;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Only Done is handled here, and returning false leaves every other action to its default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            String titleStr = creater.nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(titleStr))
            {
                APP.showToast(R.string.book_list_general__input_null);
                // True is returned even for an empty title, so the action still counts as handled.
                return true;
            }
            UiUtil.hideVirtualKeyboard(creater, creater.nameEdit);
            // The trimmed title fills both name arguments, and CreateNameCallback reports any
            // error.
            creater.createBookList(titleStr, titleStr, false, new CreateNameCallback(this));
            return true;
        }
        return false;
    }
}
