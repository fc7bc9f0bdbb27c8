/*
 * A click listener that passes the creater's title and description fields to submitBookList as
 * they are, without trimming.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class PhonePwdWatcher implements View.OnClickListener
{
    final ActivityBookListCreater creater;
    
    PhonePwdWatcher(ActivityBookListCreater creater)
    {
        this.creater = creater;
    }
    
    @Override
    public void onClick(View v)
    {
        creater.submitBookList(creater.titleEdit.getText().toString(), creater.descriptionEdit.getText().toString());
    }
}
