/*
 * A book chosen to go with a comment: its name, author, id and cover, then the comment id and the
 * commenter's nickname once the comment is posted. Serializable so a list of them can travel in an
 * intent.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import java.io.Serializable;

public class TinyBookInfo implements Serializable {
    public String bookName;
    public String author;
    public String bookId;
    public String coverUrl;
    public String commentId;
    public String nickName;
}
