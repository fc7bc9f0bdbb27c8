package com.torbedor.iReader.online.ui.booklist.detail;

/**
 * Plain holder for a title, subtitle and image URL, and the id of the entry; all fields start null.
 */
public class BookListTextInfo {
    public String id;
    public String imageUrl;
    public String subtitle;
    public String title;
    
    public BookListTextInfo() {
    }
}
