/*
 * Posted to the note screen's handler after a load succeeds. It reaches that screen through the
 * callback's owning runnable and only hides the loading view.
 */
package com.torbedor.iReader.cloud3.ui;

/**
 * 加载成功后修改UI
 *
 */
class NoteListReloadTask implements Runnable
{
    /** 父类对象 */
    final NoteListLoadCallback parent;

    /** 构造函数 */
    NoteListReloadTask(NoteListLoadCallback parent)
    {
        this.parent = parent;
    }

    // NF: 加载成功
    @Override
    public void run()
    {
        parent.parent.activity.hideLoading();
    }

}
