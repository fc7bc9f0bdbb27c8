package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.cartoon.CartoonHeader;

import java.util.List;

/**
 * Declares moving between chapters or pages and setting, adding, replacing and reading the list of
 * page infos behind them. MIN_VALUE and MAX_VALUE equal the int bounds and are shared by all
 * implementations.
 */
public interface ChapterNavigator {
    
    int MIN_VALUE = Integer.MIN_VALUE;
    int MAX_VALUE = Integer.MAX_VALUE;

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
