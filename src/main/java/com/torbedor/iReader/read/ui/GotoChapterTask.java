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
        // When the jump landed on an HTML fee page, the book's price is asked again and the fee
        // page refreshed with it. Nothing is ordered here; the page's own links order.
        if (owner.activity.layoutCore.isHtmlFeePageCur()) {
            owner.activity.requestBookPrice(owner.activity.book.getBookItem().mBookID);
        }
    }
}
