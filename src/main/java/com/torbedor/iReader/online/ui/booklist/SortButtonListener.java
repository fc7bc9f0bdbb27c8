/*
 * A click listener that ends the book-list creater activity with finish() and changes no other
 * state.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class SortButtonListener implements View.OnClickListener
{
    final ActivityBookListCreater creater;
    SortButtonListener(ActivityBookListCreater creater)
    {
        this.creater = creater;
    }
    
    @Override
    public void onClick(View v)
    {
        creater.finish();
    }
}
