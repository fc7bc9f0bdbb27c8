/*
 * Holds a book's pricing fields (unit price, base price, fee unit, chapter price unit, free and
 * promotion flags, book type) along with its name, author, description, corner, forbid flag and
 * starting chapter. fromJson fills all of them from one JSON object. Every field except
 * chapterBegin has a setter; chapterBegin is assigned directly inside fromJson and is read-only to
 * other classes.
 */
package com.torbedor.iReader.nativeBookStore.model;

import org.json.JSONObject;

public class BookPriceInfo {
    /**
     * Price fields are plain ints with no unit conversion here, so whatever the JSON holds is
     * stored as read.
     */
    private int pricePerUnit;
    private int basePrice;
    private int feeUnit;
    private int chapterPriceUnit;
    private boolean free;
    private int promoType;
    private int bookType;
    private String fullName;
    private String description;
    private String author;
    private int corner;
    private boolean krForbid;
    /**
     * The chapter a list's download button opens the book at ("chapter_begin").
     */
    private int chapterBegin;

    public int getChapterBegin() {
        return chapterBegin;
    }
    
    public int getCorner() {
        return corner;
    }
    
    public void setCorner(int corner) {
        this.corner = corner;
    }
    
    public void setAuthor(String author) {
        this.author = author;
    }
    
    public void setFree(boolean free) {
        this.free = free;
    }
    
    public void setBasePrice(int basePrice) {
        this.basePrice = basePrice;
    }
    
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
    
    public void setKrForbid(boolean krForbid) {
        this.krForbid = krForbid;
    }
    
    public int getBasePrice() {
        return basePrice;
    }
    
    public String getAuthor() {
        return author;
    }
    
    public void setChapterPriceUnit(int chapterPriceUnit) {
        this.chapterPriceUnit = chapterPriceUnit;
    }
    
    /**
     * Removes every CR and LF outright rather than converting them, so both "a\r\nb" and "a\nb"
     * become "ab". A null argument throws NullPointerException.
     */
    public void setDescription(String description) {
        this.description = description.replaceAll("\r|\n", "");
    }
    
    public int getChapterPriceUnit() {
        return chapterPriceUnit;
    }
    
    public void setPricePerUnit(int pricePerUnit) {
        this.pricePerUnit = pricePerUnit;
    }
    
    public String getFullName() {
        return fullName;
    }
    
    public void setFeeUnit(int feeUnit) {
        this.feeUnit = feeUnit;
    }
    
    public int getPricePerUnit() {
        return pricePerUnit;
    }
    
    public void setBookType(int bookType) {
        this.bookType = bookType;
    }
    
    public int getFeeUnit() {
        return feeUnit;
    }
    
    public void setPromoType(int promoType) {
        this.promoType = promoType;
    }
    
    public int getBookType() {
        return bookType;
    }
    
    public boolean isFree() {
        return free;
    }
    
    public int getPromoType() {
        return promoType;
    }
    
    public String getDescription() {
        return description;
    }
    
    public boolean isKrForbid() {
        return krForbid;
    }
    
    /**
     * The method declares throws Exception, so callers must catch or propagate it even though each
     * read uses opt methods. A missing numeric key gives 0, a missing boolean false and a missing
     * string an empty string, which keeps setDescription from receiving null.
     */
    public static BookPriceInfo fromJson(JSONObject json) throws Exception {
        BookPriceInfo priceInfo = new BookPriceInfo();
        priceInfo.setAuthor(json.optString("author"));
        priceInfo.setBasePrice(json.optInt("base_price"));
        priceInfo.setFeeUnit(json.optInt("fee_unit"));
        priceInfo.setPricePerUnit(json.optInt("price_per_unit"));
        priceInfo.setFullName(json.optString("full_name"));
        priceInfo.setChapterPriceUnit(json.optInt("chapter_price_unit"));
        priceInfo.setBookType(json.optInt("book_type"));
        priceInfo.setPromoType(json.optInt("promo_type"));
        priceInfo.setFree(json.optBoolean("is_free"));
        priceInfo.setDescription(json.optString("description"));
        priceInfo.setCorner(json.optInt("corner"));
        priceInfo.setKrForbid(json.optBoolean("is_kr_forbid"));
        // Assigned directly because the class has no setter for this field.
        priceInfo.chapterBegin = json.optInt("chapter_begin");
        return priceInfo;
    }
}
