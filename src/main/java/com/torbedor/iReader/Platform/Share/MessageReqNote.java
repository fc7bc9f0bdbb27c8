/*
 * Shares a book excerpt with an image, plus the book's name, author and icon path, which are
 * supplied after construction.
 */
package com.torbedor.iReader.Platform.Share;

/**
 * 分享书摘 包含书摘 标题 图片
 */
public class MessageReqNote extends MessageReqImage {
    public String mIconPath;
    public String mBookName;
    public String mAuthor;
    
    public MessageReqNote(String title, String content, String summary, String pos, String msgType, String imageURL) {
    
        super(title, content, summary, pos, msgType, imageURL);
    }
    
    /**
     * Nothing here is set by the constructor, so the getters return null until this runs.
     */
    public void setBookInfor(String bookName, String author, String iconPath) {
        mBookName = bookName;
        mAuthor = author;
        mIconPath = iconPath;
    }
    
    public String getBookName() {
        return mBookName;
    }
    
    public String getAuthor() {
        return mAuthor;
    }
    
}
