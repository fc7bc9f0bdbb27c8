/*
 * Holds one chapter's index, title, price info, content and summary, plus public url, cover url
 * and chapter id fields, on top of what SelectableItem provides.
 */
package com.torbedor.iReader.nativeBookStore.model;

public class ChapterInfo extends SelectableItem {
    private int index;
    private String title;
    /**
     * Holds a BookPriceInfo by reference, so one price object set on several chapters is shared
     * among them.
     */
    private BookPriceInfo priceInfo;
    private String content;
    private String summary;
    public String url;
    public String coverUrl;
    /**
     * Public, yet also reached through getChapterId and setChapterId, which touch the same field.
     */
    public String chapterId;
    
    public void setIndex(int index) {
        this.index = index;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setPriceInfo(BookPriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public void setSummary(String summary) {
        this.summary = summary;
    }
    
    public int getIndex() {
        return index;
    }
    
    public String getTitle() {
        return title;
    }

    public BookPriceInfo getPriceInfo() {
        return priceInfo;
    }
    
    public String getContent() {
        return content;
    }
    
    public String getSummary() {
        return summary;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }
}
