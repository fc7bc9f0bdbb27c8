/*
 * A click listener that closes the book-list creater activity by calling finish() on it. Built for
 * the add-book screen, it is the back button handler that hands control to that activity's goBack.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final ActivityBookListCreater creater;
    BackClickListener(ActivityBookListCreater creater)
    {
        this.creater = creater;
        this.activity = null;
    }

    /**
     * 返回按钮的事件监听
     * 
     */
    final ActivityBookListAddBook activity;

    BackClickListener(ActivityBookListAddBook activity){
        this.activity = activity;
        this.creater = null;
    }
    
    @Override
    public void onClick(View v)
    {
        if (activity != null) {
            activity.goBack();
            return;
        }
        creater.finish();
    }
}
