/*
 * Holds one comic book's catalog data (id, names, author, cover URL, chapter total, version) plus
 * its chapter list, which parseCartoonInfo fills in this package. Each method that touches the
 * list synchronizes on the list itself.
 */
package com.torbedor.iReader.cartoon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartoonInfo implements Serializable {
    String author;
	String coverUrl; 
	String bookId;
	public String bookName; 
	public String displayName;
    int totalChapters;
    int version;
    List<CartoonChapter> chapters = new ArrayList<CartoonChapter>();
    
    protected CartoonInfo() {
    	
    }
    
    protected void addChapter(CartoonChapter chapter) {
    	synchronized (chapters) {
    		chapters.add(chapter);
    	}
    }
    
    /**
     * index must lie in 0..size, otherwise addAll throws IndexOutOfBoundsException.
     */
    protected void addChapters(int index, List<CartoonChapter> chapterList) {
    	synchronized (chapters) {
    		chapters.addAll(index, chapterList);
    	}
    }
    
    
	public List<CartoonChapter> getChapters() {
    	synchronized (chapters) {
    		return chapters;
    	}		
	}
    
    public int getChapterCount() {
    	synchronized (chapters) {
    		return chapters.size();
    	}
    }
}
