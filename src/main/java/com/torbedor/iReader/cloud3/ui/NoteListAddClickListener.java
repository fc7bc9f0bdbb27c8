package com.torbedor.iReader.cloud3.ui;

import android.view.View;

/**
 * 点击添加按钮事件
 *
 */
class NoteListAddClickListener implements View.OnClickListener {

    /** 父类对象 */  
    final ActivityMyCloudNoteList activity;

    /** 构造函数 */    
    NoteListAddClickListener(ActivityMyCloudNoteList activity)
    {
        this.activity = activity;
    }

    /** NF: 点击添加按钮 */
    @Override
    public void onClick(View v)
    {
        // loadTask is only queued here, while showLoadingProgress below runs at once, ahead of it if
        // the handler uses this thread.
        activity.mHandler.post(activity.loadTask);
        activity.showLoadingProgress();
    }

}
