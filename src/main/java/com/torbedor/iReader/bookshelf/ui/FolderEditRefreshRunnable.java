/*
 * Dismisses the folder's popup whenever a refresh is requested.
 */
package com.torbedor.iReader.bookshelf.ui;

import app.shelfmode.ShelfOrderListener;

// 编辑监听器
class FolderEditRefreshRunnable implements ShelfOrderListener.OnRefreshListener
{
    final ViewGridFolder folder;

    FolderEditRefreshRunnable(ViewGridFolder folder)
    {
        this.folder = folder;
    }

    @Override
    public void onRefresh()
    {
        folder.dismissPopup();
    }
}
