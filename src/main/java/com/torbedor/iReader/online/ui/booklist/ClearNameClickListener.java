/*
 * A click listener that empties the creater's name field by setting its text to the empty string.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class ClearNameClickListener implements View.OnClickListener
{
    final ActivityBookListCreater creater;

    ClearNameClickListener(ActivityBookListCreater creater)
    {
        this.creater = creater;
    }

    @Override
    public void onClick(View v)
    {
        creater.nameEdit.setText("");
    }
}
