/*
 * A click listener that closes the book-list creater activity by calling finish() on it.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final ActivityBookListCreater creater;
    BackClickListener(ActivityBookListCreater creater)
    {
        this.creater = creater;
    }
    
    @Override
    public void onClick(View v)
    {
        creater.finish();
    }
}
