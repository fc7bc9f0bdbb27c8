/*
 * Handles the download menu by position: 0 starts all downloads after a network check, 1 pauses
 * the book's downloads, and 2 asks to delete. The tasks are read first so that start and pause can
 * be refused with a toast when the book has no download tasks. Delete gathers the ids of the
 * selected chapters and of every queued task and shows the clear dialog.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import java.util.ArrayList;

import cartoondownload.CartoonDownloadManager;
import cartoondownload.DownloadTask2;

class DownloadMenuItemClickListener implements AdapterView.OnItemClickListener {

    private final ActivityCartoonDownloadNew activity;

    DownloadMenuItemClickListener(ActivityCartoonDownloadNew activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looked up per tap, so the check reflects the queue at that moment.
        ArrayList<DownloadTask2> tasks =
                CartoonDownloadManager.getInstance().getTasks(activity.bookId);
        
        // 检查：如果当前没有下载任务且position为0(开始下载)或1(暂停下载)，则提示无内容可下载
        if ((tasks == null || tasks.size() == 0) && (position == 0 || position == 1)) {
            APP.showToast(R.string.cartoon_no_download_tip);
            return;
        }

        switch (position) {
            case 0:
                // 开始下载（先检查网络状态）
                activity.downloadAllWithNetCheck();
                break;

            case 1:
                // 暂停下载
                CartoonDownloadManager.getInstance().pauseDownload(
                        activity.bookId);
                break;

            // Delete is not blocked by the empty-task check and may run with no tasks.
            case 2: {
                // 删除：先询问确认后再删除
                ArrayList<DownloadTask2> ls =
                        CartoonDownloadManager.getInstance().getTasks(activity.bookId);
                // Only the list's starting capacity; it grows as needed.
                int size = ls == null ? 0 : ls.size() + activity.selectedIds.size();

                ArrayList<Integer> selIds = new ArrayList<Integer>(size);
                for (int i = 0; i < activity.selectedIds.size(); i++) {
                    // Selected keys go first, then task chapter ids; an id present in both appears
                    // twice.
                    selIds.add(activity.selectedIds.keyAt(i));
                }

                if (ls != null) {
                    for (DownloadTask2 item : ls) {
                        selIds.add(item.chapterId);
                    }
                }
                // 显示删除确认对话框
                activity.showClearDialog(selIds, true);
                break;
            }
        }
    }
}
