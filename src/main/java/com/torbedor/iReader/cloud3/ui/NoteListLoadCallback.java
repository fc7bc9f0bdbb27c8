/*
 * Receives the result of a note query and passes it to the note screen. On success it posts a task
 * that hides the loading view, then passes the list to showNotes. On failure it shows a network
 * error toast and posts the error task.
 */
package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.app.APP;
import com.jhq.fenai.R;
import cloudmodel.BookmarkQueryCallback;

import java.util.ArrayList;

/**
 * 加载笔记列表的回调
 *
 */
class NoteListLoadCallback implements BookmarkQueryCallback
{
    /** 父类对象 */
    final LoadNotesRunnable parent;

    /** 构造函数 */
    NoteListLoadCallback(LoadNotesRunnable parent)
    {
        this.parent = parent;
    }

    // NF: 加载完成
    @Override
    public void onSuccess(ArrayList list)
    {
        // 在主线程中修改UI
        parent.activity.mHandler.post(new NoteListReloadTask(this));

        // 设置数据
        parent.activity.showNotes(list);
        
        // Message 4 is sent after the posted task on both success and failure. Both are queued for
        // the same time, so the handler runs the UI task first.
        parent.activity.mHandler.sendEmptyMessage(4);
    }

    // NF: 加载失败
    @Override
    public void onFail(int err)
    {
        // 提示消息
        APP.showToast(R.string.tip_net_error);
        
        // 在主线程中修改UI
        parent.activity.mHandler.post(new NoteListErrorTask(this));
        
        parent.activity.mHandler.sendEmptyMessage(4);
    }

}
