/*
 * Posted to the note screen's handler when a note load fails. It reaches that screen through the
 * load callback's owning runnable.
 */
package com.torbedor.iReader.cloud3.ui;

/**
 * 加载失败后修改UI
 *
 */
class NoteListErrorTask implements Runnable
{
    /** 父类对象 */
    final NoteListLoadCallback parent;

    /** 构造函数 */
    NoteListErrorTask(NoteListLoadCallback parent)
    {
        this.parent = parent;
    }

    // NF: 加载失败
    @Override
    public void run()
    {
        // 填入加载失败的提示
        parent.parent.activity.clearCurrentActivity();

        // 显示加载失败界面
        parent.parent.activity.showLoadingError();
    }

}
