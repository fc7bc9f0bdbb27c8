/*
 * Responds to a clear request from the download task by dropping the download info of the matching
 * chapter in the activity's adapter.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.cartoon.ChapterDownloadTask;

class ChapterCacheClearListener implements ChapterDownloadTask.ClearCallback {

    private final ActivityCartoonDownloadNew activity;

    ChapterCacheClearListener(ActivityCartoonDownloadNew activity) {
        this.activity = activity;
    }

    /**
     * 清理章节缓存
     * @param id 章节索引
     */
    @Override
    public void clearChapterCache(int id) {
        // Does nothing when the adapter is not yet set or no chapter matches the id.
        if (activity.adapter != null) {
            CartoonChapter chapter = activity.adapter.getChapterByKey(id);
            if (chapter != null) {
                // 清空该章节的缓存信息
                chapter.downloadInfo = null;
            }
        }
    }
}
