/*
 * Receives the result of loading one shelf slot's cover and passes the bitmap to the BookImageView
 * only if it still matches that slot's book. When no bitmap arrives, the default cover is sent to
 * the color extractor, but only for books whose pageCount is at most 0. A matching bitmap is sent
 * under the same condition.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.graphics.BitmapFactory;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import app.bookmodel.BookRecord;
import app.bookshelf.builtin.BookColorExtractor;
import app.image.BitmapUtil;
import com.jhq.fenai.R;

class CoverImageListener implements ImageListener {

    CoverImageListener(BookImageView imageView, BookRecord book, int position) {
	super();
	this.view = imageView;
	this.item = book;
	this.index = position;
    }

    final BookImageView view;
    final BookRecord item;
    final int index;
    
    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
    	if(BitmapUtil.isEmpty(response.bitmap)){
    		if(item.pageCount <= 0){
                BookColorExtractor.getInstance().addBookCover(BitmapFactory.decodeResource(view.getResources(), R.drawable.cover_default_new), item);
    		}
    	}else{
    		BookRecord book;
    		// Slot index 10 reads record 0 from the view, while setCover still receives index 10.
    		if (index == 10) {
    		    book = view.getRecord(0);
    		} else {
    		    book = view.getRecord(index);
    		}
    		
    		// Comparing the cache key with the book's coverPath drops late responses whose slot
    		// now holds a different book.
    		if (response != null && response.cacheKey != null && book != null && response.cacheKey.equals(book.coverPath)) {
    			if (!BitmapUtil.isEmpty(response.bitmap)) {
        			view.setCover(index, response.bitmap, true);
        			if (book.pageCount <= 0) {
                        BookColorExtractor.getInstance().addBookCover(response.bitmap, book);
        			}
    			}
    		}
    	}
    }
    
    @Override
    public void onErrorResponse(ErrorVolley error) {
    }
    
}
