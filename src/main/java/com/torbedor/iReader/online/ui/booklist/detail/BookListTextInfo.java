package com.torbedor.iReader.online.ui.booklist.detail;

/**
 * Plain holder for a title, subtitle and image URL; all fields start null.
 */
public class BookListTextInfo {
    public String imageUrl;
    public String subtitle;
    public String title;
    
    public BookListTextInfo() {
    }
}
