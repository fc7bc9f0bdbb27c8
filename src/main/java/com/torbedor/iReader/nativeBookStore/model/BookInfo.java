/*
 * Holds a book's id, name, author, description, cover, corner value and forbid flag, and builds
 * one from a JSON object or a JSON string. fromJsonString parses the text and hands the object to
 * fromJson. If either step throws, it logs the exception through ErrorLogger and returns null
 * instead of throwing.
 */
package com.torbedor.iReader.nativeBookStore.model;

import org.json.JSONObject;

import logging.ErrorLogger;

public class BookInfo {
    private int id;
    private String name;
    private String author;
    private String description;
    private String cover;
    private int corner;
    private boolean krForbid;
    
    public int getCorner() {
        return corner;
    }
    
    public void setCorner(int corner) {
        this.corner = corner;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public String getAuthor() {
        return author;
    }
    
    public void setAuthor(String author) {
        this.author = author;
    }
    
    public String getDescription() {
        return description;
    }
    
    /**
     * Turns each CRLF pair into a single newline, so "a\r\nb" becomes "a\nb". A lone CR or LF is
     * kept, and a null argument throws NullPointerException.
     */
    public void setDescription(String description) {
        this.description = description.replaceAll("\r\n", "\n");
    }
    
    public String getCover() {
        return cover;
    }
    
    public void setCover(String cover) {
        this.cover = cover;
    }
    
    public boolean isKrForbid() {
        return krForbid;
    }
    
    public void setKrForbid(boolean krForbid) {
        this.krForbid = krForbid;
    }
    
    /**
     * Missing keys give 0, an empty string or false, so the description setter never receives null
     * from this path.
     */
    public static BookInfo fromJson(JSONObject json) {
        try {
            BookInfo bookInfo = new BookInfo();
            bookInfo.setId(json.optInt("id"));
            bookInfo.setName(json.optString("name"));
            bookInfo.setAuthor(json.optString("author"));
            bookInfo.setDescription(json.optString("description"));
            bookInfo.setCover(json.optString("cover"));
            bookInfo.setCorner(json.optInt("corner"));
            bookInfo.setKrForbid(json.optBoolean("is_kr_forbid"));
            return bookInfo;
        }
        catch (Exception e) {
        	ErrorLogger.logException(e);
            return null;
        }
    }
    
    /**
     * Malformed JSON fails in the JSONObject constructor and is logged here, so callers must
     * handle a null return.
     */
    public static BookInfo fromJsonString(String json) {
        try {
            return fromJson(new JSONObject(json));
        }
        catch (Exception e) {
        	ErrorLogger.logException(e);
            return null;
        }
    }
}
