/*
 * Handles the create button. It trims the name field and toasts a prompt when the result is empty.
 * Otherwise it hides the keyboard and starts creation.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.text.TextUtils;
import android.view.View;

import com.jhq.fenai.R;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.UiUtil;

class CreateClickListener implements View.OnClickListener
{
    final ActivityBookListCreater creater;

    CreateClickListener(ActivityBookListCreater creater)
    {

        this.creater = creater;
    }

    @Override
    public void onClick(View v)
    {
        String titleStr = creater.nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(titleStr))
        {
            APP.showToast(R.string.book_list_general__input_null);
        }
        else
        {
            UiUtil.hideVirtualKeyboard(creater, creater.nameEdit);
            // The title is used for both name arguments, and CreateClickCallback handles the
            // outcome.
            creater.createBookList(titleStr, titleStr, false, new CreateClickCallback(this));
        }
    }
}
