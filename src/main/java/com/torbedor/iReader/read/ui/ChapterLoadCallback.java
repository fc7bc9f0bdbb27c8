package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.core;

import java.util.ArrayList;

import app.image.StringUtils;
import cloudmodel.BookNoteData;
import cloudmodel.BookmarkQueryCallback;

class ChapterLoadCallback implements BookmarkQueryCallback {
    final Activity_BookBrowser_TXT activity;
    final boolean autoJump;

    ChapterLoadCallback(Activity_BookBrowser_TXT activity, boolean paramBoolean) {
        this.activity = activity;
        this.autoJump = paramBoolean;
    }

    @Override
    public void onFail(int paramInt) {
    }

    @Override
    public void onSuccess(ArrayList paramArrayList1) {
        this.activity.mHandler.post(new BookMarkRefresher(this));
        int i = 0;
        if (paramArrayList1 == null) i = 0;
        else
            i = paramArrayList1.size();
        if ((this.activity.layoutCore != null) && (this.activity.book != null) && (i > 0)) {
            BookNoteData localBookNoteData = (BookNoteData) paramArrayList1.get(0);
            if (this.activity.mHandler != null)
                this.activity.mHandler.sendEmptyMessage(2006);
            if ((!this.activity.layoutCore.isTempChapterPosition(localBookNoteData.position)) && (!StringUtils.isEmpty(localBookNoteData.position))) {
                int j = core.comparePosition(this.activity.layoutCore.getPosition(), localBookNoteData.position);
                if ((!this.activity.layoutCore.isPositionInCurPage(localBookNoteData.position)) && (j < 0)) {
                    this.activity.postPageRefresh();
                    this.activity.menuBarHelper = localBookNoteData;
                }
            }
        }
    }
}
