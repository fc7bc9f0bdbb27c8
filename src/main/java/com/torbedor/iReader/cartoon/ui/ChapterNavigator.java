package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.cartoon.CartoonHeader;

import java.util.List;

/**
 * Moves between the pages and chapters of a cartoon.
 */
public interface ChapterNavigator {
    
    /**
     * These equal Integer.MIN_VALUE and Integer.MAX_VALUE.
     */
    int MIN_VALUE = -2147483648;
    int MAX_VALUE = 2147483647;

    void onNext();
    
    void onPrevious();
    
    void onFirst();
    
    void onLast();
    
    void setItems(List<CartoonHeader.CartoonPageInfo> list);
    
    void addItems(List<CartoonHeader.CartoonPageInfo> list);
    
    void replaceItems(List<CartoonHeader.CartoonPageInfo> list);

    CartoonHeader.CartoonPageInfo getChapterAt(int pos);
    
    int getCurrentIndex();
    
    int getCount();
    
    int getFirstChapterIndex();
    
    int getPageIndex();
    
    int findChapterIndex(int chapterId, int pageIndex);
    
    List<CartoonHeader.CartoonPageInfo> getItems();
}
