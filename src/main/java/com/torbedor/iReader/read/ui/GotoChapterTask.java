package com.torbedor.iReader.read.ui;

class GotoChapterTask implements Runnable {

    final ChapterSelectListener owner;
    final int position;

    GotoChapterTask(ChapterSelectListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        // The fee dialog appears only if the current page is an HTML fee page when this task runs.
        if (owner.activity.layoutCore.isHtmlFeePageCur()) {
            // The mode is 3 for serialized books or when sourceType is 10, and 1 otherwise.
            int sourceMode = owner.activity.book.isFineBook() ? 3 : 1;
            sourceMode = owner.activity.sourceType != 10 ? sourceMode : 3;
            owner.activity.openOrder(position, sourceMode);
        }
    }
}
