/*
 * Forwards each recommendation result to the owning reader's native core, which inserts the text
 * at the target position; results are dropped while no core exists.
 */
package com.torbedor.iReader.read.Book;

import recommend.RecommendManager;

class BookRecommendListener implements RecommendManager.RecommendListener {
    final BookReaderBase owner;

    BookRecommendListener(BookReaderBase bookReaderBase) {
        this.owner = bookReaderBase;
    }

    @Override
    public void onRecommend(String recText, int recType, int targetPos) {
        if (owner.mCore != null) {
            owner.mCore.insertRecomend(recText, recType, targetPos);
        }
    }
}
